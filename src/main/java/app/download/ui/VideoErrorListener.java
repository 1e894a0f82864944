/*
 * On a MediaPlayer error, toasts the lbl_please_see_video_again string. Returning true marks the
 * error as handled, so MediaPlayer does not go on to call its completion listener as well.
 */
package app.download.ui;

import android.media.MediaPlayer;
import android.widget.Toast;

import com.downloader.likeeDownloaderapp.UI_Classes.VideoPlayerActivity;

import omq.downloader.video.socialmedia.R;

public class VideoErrorListener implements MediaPlayer.OnErrorListener {

    public final VideoPlayerActivity activity;

    public VideoErrorListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Show an error message and mark the error as handled
        Toast.makeText(activity, activity.getString(R.string.lbl_please_see_video_again), Toast.LENGTH_SHORT).show();
        return true;
    }
}
