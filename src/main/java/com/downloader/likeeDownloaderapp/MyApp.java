/*
 * Sets up process-wide services when the Application is created: Firebase analytics, Crashlytics
 * through Fabric, and PRDownloader's components with a custom config. It then stores a string
 * resource in the "PREF_MAIN" preferences. The config is built before ComponentHolder.init so the
 * downloader starts with these settings.
 */
package com.downloader.likeeDownloaderapp;

import android.app.Application;
import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.downloader.PRDownloaderConfig;
import com.downloader.internal.ComponentHolder;
import com.downloader.internal.DownloadRequestQueue;

import com.google.firebase.analytics.FirebaseAnalytics;

import io.fabric.sdk.android.Fabric;

import omq.downloader.video.socialmedia.R;

public class MyApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();


        //analytics
        FirebaseAnalytics.getInstance(this);


        Fabric.with(this, new Crashlytics());

        PRDownloaderConfig.Builder builder = new PRDownloaderConfig.Builder();
        builder.databaseEnabled = true;
        // Read and connect timeouts of 60000, one minute if counted in milliseconds.
        builder.readTimeout = 60000;
        builder.connectTimeout = 60000;
        builder.userAgent = "Mozilla/5.0 (X11; Linux x86_64) " +
                "AppleWebKit/535.21 (KHTML, like Gecko) Chrome/19.0.1042.0 Safari/535.21";
        PRDownloaderConfig config = new PRDownloaderConfig(builder, null);
        Context context = getApplicationContext();
        ComponentHolder.INSTANCE.init(context, config);
        // The returned queue is discarded; the call only performs whatever getInstance does on
        // first access.
        DownloadRequestQueue.getInstance();
        String mykey = getString(R.string.mykey);
        // commit writes at once and overwrites "pref_Auto_Down2" with the resource value on every
        // start.
        this.getSharedPreferences("PREF_MAIN", MODE_PRIVATE).edit().
                putString("pref_Auto_Down2", mykey).commit();

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
