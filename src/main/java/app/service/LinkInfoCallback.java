/*
 * Reacts to link-parsing results for one download notification. The builder and id given at
 * construction are reused, so a failure replaces that same notification through the service's
 * notification manager. The start of loading is only logged. On error the notification becomes a
 * failure message whose tap reopens the page link, and the error is logged locally and to
 * Crashlytics.
 */
package app.service;

import android.util.Log;

import androidx.core.app.NotificationCompat;

import app.video.model.VideoInfo;
import app.video.parse.base.ParseCallback;

import com.crashlytics.android.Crashlytics;

import com.downloader.likeeDownloaderapp.App_Service_Classes.Monitor_Service_Class;

public class LinkInfoCallback implements ParseCallback {
    public final int notificationId;
    public final NotificationCompat.Builder builder;

    public final Monitor_Service_Class service;

    public LinkInfoCallback(Monitor_Service_Class service, int notificationId, NotificationCompat.Builder builder) {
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
        builder.setContentText(new StringBuilder("Error.... Get Url Link").append(videoInfo.pageUrl).toString());
        builder.setContentIntent(this.service.notificationHelper.createLinkPendingIntent(videoInfo.pageUrl));
        builder.setDefaults(16);
        builder.setContentTitle("Download Failed.");
        builder.setTicker(" download failed.");
        // A max and progress of zero with indeterminate false removes the progress bar left over
        // from the loading state.
        builder.setProgress(0, 0, false);
        service.notificationManager.notify(this.notificationId, this.builder.build());
        Log.e("loadLinkInfo", "Ereor " + videoInfo.errorMessage);
        Crashlytics.log("loadLinkInfo OnError" + videoInfo.errorMessage);
        Crashlytics.logException(new Exception(videoInfo.errorMessage));
    }
}
