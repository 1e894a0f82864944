/*
 * Tapping a row's overflow icon shares the video file. The adapter's listener is cast to
 * VideoActionHandler to reach the activity, which receives the share label string and the item's
 * file path.
 */
package app.videolist;

import android.view.View;

import com.downloader.likeeDownloaderapp.DownloadedVideosActivity;

import omq.downloader.video.socialmedia.R;

public class VideoShareClickListener implements View.OnClickListener {
    public final VideoListAdapter adapter;
    public final VideoItem item;

    public VideoShareClickListener(VideoListAdapter adapter, VideoItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        VideoListAdapter.VideoActionListener listener = this.adapter.listener;
        DownloadedVideosActivity activity = ((DownloadedVideosActivity.VideoActionHandler) listener).activity;
        activity.shareVideo(activity, activity.getString(R.string.lbl_share_file), this.item.path);
    }
}
