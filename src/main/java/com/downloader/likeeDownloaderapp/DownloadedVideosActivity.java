/*
 * Shows the downloaded videos in a grid. onCreate builds an empty list and adapter, attaches them
 * to the RecyclerView, then requests storage permission and loads files only once it is granted.
 * Deleting goes through a confirmation dialog whose callback reloads the list from disk. An
 * interstitial ad is loaded, reloaded by its listener after each failure or close, and shown on
 * back press.
 */
package com.downloader.likeeDownloaderapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;

import app.util.AppUtils;
import app.videolist.VideoListAdapter;
import app.videolist.VideoItem;
import app.share.FileActionListener;
import app.share.DeleteConfirmListener;
import app.ads.AdManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.crashlytics.android.Crashlytics;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.runtime.Permission;

import com.downloader.likeeDownloaderapp.UI_Classes.VideoPlayerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import omq.downloader.video.socialmedia.R;

public class DownloadedVideosActivity extends AppCompatActivity {

    /**
     * Created in onCreate before setupRecyclerView, which attaches it.
     */
    public VideoListAdapter adapter;
    /**
     * loadVideos replaces this with a new list, so adapter.items has to be repointed each time.
     */
    public List<VideoItem> videoList;
    /**
     * Assigned in onCreate; onBackPressed reads it without a null check.
     */
    public InterstitialAd interstitialAd;

    /**
     * The delete action sits on the negative button. The FileActionListener handed to
     * DeleteConfirmListener reloads the whole list when its doAction is called, rather than
     * removing one item.
     */
    public void deleteItem(Context context, VideoItem item) {
        File file = new File(item.path);
        FileActionListener listener = new FileActionListener() {
            @Override
            public void doAction() {
                loadVideos();
            }
        };
        AlertDialog.Builder builder =
                new AlertDialog.Builder(context);
        builder.setTitle(R.string.lbl_delete_the_file)
                .setMessage(file.getName())
                .setPositiveButton(R.string.lbl_cancel2, null)
                .setNegativeButton(R.string.btn_delete2,
                        new DeleteConfirmListener(file, listener));

        builder.show();
    }

    /**
     * Sends the file path as "link" with isSeen false. It starts the player from this activity;
     * the context argument only names the package for the intent.
     */
    public void playVideo(Context context, VideoItem item) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("link", item.path);
        intent.putExtra("isSeen", false);
        startActivity(intent);
    }

    public void shareVideo(Context context, String label, String path) {
        AppUtils.shareVideo(context, label, path);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // The ad is shown if ready, but super.onBackPressed still runs right after, so leaving
        // does not wait for the ad to close.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        super.onBackPressed();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloaded_videos);

        // The list and adapter must exist before setupRecyclerView attaches the adapter; until
        // permission is granted the grid stays empty.
        videoList = new ArrayList<>();
        adapter = new VideoListAdapter(this, this.videoList,
                new VideoActionHandler(this));

        setupRecyclerView();

        // Load the downloaded videos from the permission request callback
        AndPermission.with(this).runtime().permission(Permission.Group.STORAGE)
                .onGranted(new Action() {
                    @Override
                    public void onAction(Object data) {
                        refreshVideos(DownloadedVideosActivity.this);
                    }
                })
                .rationale(new Rationale() {
                    @Override
                    public void showRationale(Context context, Object data, RequestExecutor executor) {
                        executor.execute();
                    }
                })
                .start();
        new AdManager(this).loadAds();

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.Admob_Inter_ID));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // Both callbacks start a new load, so a fresh ad can be ready for the next back press.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    public void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        RecyclerView recyclerView = findViewById(R.id.recycler_view_DownloadedVideos);
        recyclerView.setLayoutManager(linearLayoutManager);

        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);
        recyclerView.setAdapter(adapter);
        // This grid of three columns replaces the linear manager set above, so the list is shown
        // as a three-column grid.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
    }

    /**
     * Reads the download directory again and swaps the result into the adapter. If listing throws,
     * the exception is sent to Crashlytics and the adapter is not notified.
     */
    public final void loadVideos() {
        Crashlytics.log("DownloadedVideosActivity fetch Items");
        // After the clear the loaded list replaces the old one, and the adapter is pointed at it
        // before notifyDataSetChanged() runs.
        videoList.clear();
        File downloadedVideo = AppUtils.getDownloadDir();
        Log.d("items_List", downloadedVideo.getAbsolutePath());

        try {
            this.videoList = AppUtils.listVideos(downloadedVideo);
            Log.d("items_List", String
                    .valueOf(videoList.size()));

            // The adapter still points at the cleared list, so it must be given the new one before
            // notifyDataSetChanged.
            this.adapter.items = this.videoList;
            this.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Static entry point used by the permission callback, which reaches the activity through
     * DownloadedVideosActivity.this.
     */
    public static void refreshVideos(DownloadedVideosActivity activity) {
        activity.loadVideos();
    }

    /**
     * The adapter's listener; the item click listeners reach the activity through its activity field.
     */
    public static class VideoActionHandler implements VideoListAdapter.VideoActionListener {
        /**
         * The activity that item actions are routed back to.
         */
        public final DownloadedVideosActivity activity;

        public VideoActionHandler(DownloadedVideosActivity activity) {
            this.activity = activity;
        }
    }
}
