/*
 * Once the MediaPlayer is ready, seeks the activity's videoView to its saved playTime and starts
 * playback. A playTime of 0 or less seeks to 1 ms instead, e.g. playTime 0 gives seekTo(1).
 */
package app.download.ui;

import android.media.MediaPlayer;

import com.downloader.likeeDownloaderapp.UI_Classes.VideoPlayerActivity;

public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    public final VideoPlayerActivity activity;

    public VideoPreparedListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Start video when the MediaPlayer is prepared.
        activity.videoView.seekTo(activity.playTime > 0 ? activity.playTime : 1);
        activity.videoView.start();
    }
}
