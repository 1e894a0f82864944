// Stand-in for the download library's component holder (not served); see README.
package com.downloader.internal;

import android.content.Context;

import com.downloader.PRDownloaderConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class ComponentHolder {
    public static final ComponentHolder INSTANCE = new ComponentHolder();
    public String userAgent;
    public OkHttpClient httpClient;

    public void init(Context context, PRDownloaderConfig config) {
        // Ignores databaseEnabled, which makes the library keep downloads in a database.
        userAgent = config.userAgent;
        httpClient = new OkHttpClient.Builder()
                .readTimeout(config.readTimeout, TimeUnit.MILLISECONDS)
                .connectTimeout(config.connectTimeout, TimeUnit.MILLISECONDS)
                .build();
    }
}
