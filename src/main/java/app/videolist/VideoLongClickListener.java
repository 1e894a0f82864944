/*
 * Long-pressing a row asks the owning DownloadedVideosActivity to delete its item, reached through
 * the adapter's listener cast to VideoActionHandler.
 */
package app.videolist;

import android.view.View;

import com.downloader.likeeDownloaderapp.DownloadedVideosActivity;

public class VideoLongClickListener implements View.OnLongClickListener {

    public final VideoListAdapter adapter;
    public final VideoItem item;
    public VideoLongClickListener(VideoListAdapter adapter, VideoItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View view) {
        VideoListAdapter.VideoActionListener listener = this.adapter.listener;
        DownloadedVideosActivity activity = ((DownloadedVideosActivity.VideoActionHandler) listener).activity;
        activity.deleteItem(activity, this.item);
        // Returning false leaves the long press unconsumed as far as the framework is concerned.
        return false;
    }
}
