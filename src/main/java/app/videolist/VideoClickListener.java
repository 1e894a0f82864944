/*
 * Opens the tapped downloaded video. The click reaches the adapter's listener, which must be a
 * DownloadedVideosActivity.VideoActionHandler or the cast throws, and that handler's activity
 * plays the bound item.
 */
package app.videolist;

import android.view.View;

import com.downloader.likeeDownloaderapp.DownloadedVideosActivity;

public class VideoClickListener implements View.OnClickListener {
    public final VideoListAdapter adapter;
    public final VideoItem item;

    public VideoClickListener(VideoListAdapter adapter, VideoItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        VideoListAdapter.VideoActionListener listener = this.adapter.listener;
        DownloadedVideosActivity activity = ((DownloadedVideosActivity.VideoActionHandler) listener).activity;
        activity.playVideo(activity, this.item);
    }
}
