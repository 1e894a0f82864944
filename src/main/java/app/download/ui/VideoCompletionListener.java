/*
 * At playback end, shows a short toast and seeks the activity's videoView back to 0, so a later
 * start plays from the beginning.
 */
package app.download.ui;

import android.media.MediaPlayer;
import android.widget.Toast;

import com.downloader.likeeDownloaderapp.UI_Classes.VideoPlayerActivity;

public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    public final VideoPlayerActivity activity;

    public VideoCompletionListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Playback completed
        Toast.makeText(activity, "Playback completed.", Toast.LENGTH_SHORT).show();
        activity.videoView.seekTo(0); // Reset position to the beginning
    }
}
