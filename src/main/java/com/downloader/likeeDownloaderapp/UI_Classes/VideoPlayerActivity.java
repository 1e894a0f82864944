/*
 * Plays a local video file, taken from the "link" extra, in a VideoView with a MediaController,
 * and offers share and delete buttons. The file URI is set in onStart and playback is stopped in
 * onStop, so each return to the foreground loads the file again. The playback position is saved
 * under "playtime" and read back into playTime when the activity is recreated. The isSeen extra
 * decides whether sharing first copies the file into the download directory as an .mp4. Prepared,
 * completion and error listeners each receive this activity.
 */
package com.downloader.likeeDownloaderapp.UI_Classes;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import app.util.AppUtils;
import app.download.ui.VideoCompletionListener;
import app.download.ui.VideoErrorListener;
import app.download.ui.VideoPreparedListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import omq.downloader.video.socialmedia.R;

public class VideoPlayerActivity extends AppCompatActivity {

    public VideoView videoView;
    public String videoPath;
    public int playTime=0;
    /**
     * Defaults to true, but when the intent has extras, a missing "isSeen" key reads as false.
     */
    public boolean isSeen=true;

    /**
     * "Cancel" is the positive button and has no listener; "Delete" is the negative button. The
     * activity finishes whenever the file existed at the moment of the tap, whatever delete()
     * returns.
     */
    public void showDeleteDialog(Context context, String filePath) {

        final File file = new File(filePath);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle("Delete this ?").setMessage(file.getName())
                .setPositiveButton("Cancel", null).setNegativeButton("Delete", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (file.exists()) {
                    file.delete();
                    finish();
                }
            }
        });

        alertDialog.show();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_video);

        videoView = findViewById(R.id.Player_Video_View);

        // Restores the position that onSaveInstanceState stored under "playtime".
        if (savedInstanceState != null) {
            playTime = savedInstanceState.getInt("playtime");
        }

        if (getIntent().getExtras() != null) {


            isSeen = getIntent().getExtras().getBoolean("isSeen");
            Log.d("isSeen", String.valueOf(isSeen));
        }

        MediaController mediaController = new MediaController(this) {

            @Override
            public void hide() {
                super.hide();
            }

            @Override
            public void show() {
                super.show();
            }

        };
        mediaController.setMediaPlayer(videoView);
        videoView.setMediaController(mediaController);

        setupButtons();


    }
    @Override
    public void onPause() {
        super.onPause();

        // Below API 24 (N) the video is paused here. On N and later nothing happens in onPause,
        // and playback continues until onStop calls stopPlayback.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            videoView.pause();
        }


    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // getCurrentPosition is in milliseconds.
        outState.putInt("playtime", videoView.getCurrentPosition());
    }

    @Override
    public void onStart() {
        super.onStart();


        // videoPath is set here rather than in onCreate, so the share and delete buttons use the
        // value from the latest onStart.
        if (getIntent().getExtras() != null) {
            videoPath = getIntent().getExtras().getString("link");
            isSeen = getIntent().getExtras().getBoolean("isSeen");


            videoView.setVideoURI(Uri.fromFile(new File(videoPath)));

        }

        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
        videoView.setOnErrorListener(new VideoErrorListener(this));
    }

    @Override
    public void onStop() {
        super.onStop();

        // This releases playback, and onStart sets the URI again on return.
        videoView.stopPlayback();


    }



    public void setupButtons(){


        Button btnShare = findViewById(R.id.btnShare);
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String path = videoPath;

                // a seen video is copied out as .mp4 before it is shared
                if(isSeen) {

                    String name;
                    InputStream in = null;
                    OutputStream out = null;

                    File file = new File(path);
                    name = file.getName();

                    // ".mp4" is added only when it is missing, ignoring case. For example, "clip"
                    // becomes "clip.mp4", while "Clip.MP4" keeps its name.
                    if (!name.toLowerCase().endsWith(".mp4")) {
                        name = name + ".mp4";
                    }

                    try {
                        // A file with the same name in the download directory is overwritten,
                        // because FileOutputStream truncates it.
                        File outFile = new File(AppUtils.getDownloadDir() + "/" + name);

                        in = new FileInputStream(file);

                        out = new FileOutputStream(outFile);

                        byte[] buffer = new byte[1024];
                        int read;

                        // Copies 1024 bytes at a time until read signals the end of the file.
                        while ((read = in.read(buffer)) > 0) {
                            out.write(buffer, 0, read);
                        }

                        in.close();

                        out.close();

                        // path points to the copy only when the whole copy succeeded. On an
                        // IOException the original path is shared instead.
                        path = outFile.getPath();

                        // Registers the copy with the media store as video/mp4 so that other apps
                        // can find it.
                        MediaScannerConnection.scanFile(getBaseContext(), new String[]{outFile.getAbsolutePath()}, new String[]{"video/mp4"}, null);
                    } catch (IOException e) {

                        e.printStackTrace();
                    } finally {
                        // Closes the streams again on every path. This covers an exception thrown
                        // between opening and the explicit closes, and closing an already closed
                        // file stream does no harm.
                        try {
                            if (in != null) in.close();
                            if (out != null) out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                AppUtils.shareVideo(VideoPlayerActivity.this, "", path);

            }

        });



        Button btnDelete = findViewById(R.id.btnDelete);
        btnDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Uses videoPath from the latest onStart, and the confirmation dialog runs before
                // anything is deleted.
                showDeleteDialog(VideoPlayerActivity.this, videoPath);
            }
        });
    }

}
