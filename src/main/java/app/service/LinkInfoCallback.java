package app.service;

import android.util.Log;

import b.h.e.f_2;

import app.video.model.VideoInfo;
import app.video.parse.base.ParseCallback;

import c.c.a.a_2;

import com.downloader.likeeDownloaderapp.App_Service_Classes.Monitor_Service_Class;

/**
 * Reports a failed page parse on an existing link-lookup notification. notificationId must be that
 * notification's id for it to be replaced rather than added.
 */
public class LinkInfoCallback implements ParseCallback {
    public final int notificationId;
    public final f_2 builder;

    public final Monitor_Service_Class service;

    public LinkInfoCallback(Monitor_Service_Class service, int notificationId, f_2 builder) {
        this.service = service;
        this.notificationId = notificationId;
        this.builder = builder;
    }

    @Override
    public void onPreLoad(VideoInfo videoInfo) {
        Log.d("loadLinkInfo", "pre_Load");
    }

    @Override
    public void onError(VideoInfo videoInfo) {
        builder.b(new StringBuilder("Error.... Get Url Link").append(videoInfo.pageUrl).toString());
        // Tapping the failure notification reopens MainActivity with the page URL as the "link"
        // extra.
        builder.f = this.service.notificationHelper.createLinkPendingIntent(videoInfo.pageUrl);
        builder.a(16);
        builder.a("Download Failed.");
        builder.N.tickerText = f_2.d(" download failed.");
        builder.a(0, 0, false);
        // Posting under the same id replaces the in-progress notification.
        service.notificationManager.a(this.notificationId, this.builder.a());
        Log.e("loadLinkInfo", "Ereor " + videoInfo.errorMessage);
        // A null errorMessage is logged as the text "null".
        a_2.a("loadLinkInfo OnError" + videoInfo.errorMessage);
        a_2.a(new Exception(videoInfo.errorMessage));
    }
}
