/*
 * Builds the app's notifications on three channels: a minimum-importance one for the running
 * monitor service, a low-importance one for downloads, and a high-importance one for link lookup
 * and new-link alerts. The constructor registers the channels on Android 8.0 and later. The four
 * create…Notification methods each register them again before building, which Android treats as a
 * no-op when a channel already exists with the same values. createBaseBuilder supplies the shared
 * icon, text, priority and defaults that the download and link builders then adjust, and the
 * content intents set here open MainActivity.
 */
package app.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.downloader.likeeDownloaderapp.App_Service_Classes.Monitor_Service_Class;
import com.downloader.likeeDownloaderapp.UI_Classes.MainActivity;

import java.util.Random;

import omq.downloader.video.socialmedia.R;

public class NotificationHelper {

    /**
     * Used as the context for the PendingIntents in createRunningServiceNotification and
     * createLinkPendingIntent, in place of any context argument.
     */
    public Service service;

    private static final String CHANNEL_SERVICE = "com.OMQ.DownloaderLikee.isdemo.service_2";

    private static final String CHANNEL_DOWNLOAD = "com.OMQ.DownloaderLikee.isdemo.download";

    private static final String CHANNEL_GET_LINK = "com.OMQ.DownloaderLikee.isdemo.download2";

    /**
     * Cached lazily by getNotificationManager from the first context it receives; later contexts
     * do not replace it.
     */
    public NotificationManager notificationManager;

    public NotificationHelper(Service service) {
        this.service = service;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannels(service);
        }
    }

    /**
     * Channel importance sets how intrusive each channel is: MIN for the service, LOW for
     * downloads and HIGH for link alerts.
     */
    public final void createNotificationChannels(Context context) {
        // create android channel
        NotificationChannel androidChannel = new NotificationChannel(CHANNEL_SERVICE,
                "SERVICE_CHANNEL_211", NotificationManager.IMPORTANCE_MIN);

        getNotificationManager(context).createNotificationChannel(androidChannel);
        NotificationChannel androidChannel2 = new NotificationChannel(CHANNEL_DOWNLOAD,
                "DownLoad_CHANNEL", NotificationManager.IMPORTANCE_LOW);

        getNotificationManager(context).createNotificationChannel(androidChannel2);


        NotificationChannel androidChannel3 = new NotificationChannel(CHANNEL_GET_LINK,
                "Get_Link_CHANNEL", NotificationManager.IMPORTANCE_HIGH);

        getNotificationManager(context).createNotificationChannel(androidChannel3);
    }

    public final NotificationManager getNotificationManager(Context context) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    /**
     * Builds the ongoing-service notification. Tapping it opens MainActivity as a fresh task with
     * an empty setting extra, and its Cancel action sends ACTION_STOP to Monitor_Service_Class.
     * Fixed request codes 123 and 55 with flags 0 mean repeated calls get back the same matching
     * PendingIntents.
     */
    public Notification.Builder createRunningServiceNotification(Context context) {

        Bitmap theBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon_mini);
        Intent lResultIntent = new Intent(context, MainActivity.class);
        lResultIntent.putExtra("setting", "");
        lResultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pAct = PendingIntent.getActivity(context, 123, lResultIntent, 0);
        createNotificationChannels(context);
        Notification.Builder channelBuilder = new Notification.Builder(context, CHANNEL_SERVICE)
                .setContentTitle(context.getString(R.string.app_name) + context.getString(R.string.lbl_it_is_running))
                .setContentText(context.getString(R.string.lbl_copy_the_Link_to_start_download))
                .setSmallIcon(R.drawable.ic_cloud_download_white_24dp)
                .setLargeIcon(theBitmap)
                .setOnlyAlertOnce(true);
        Intent intents = new Intent(service, Monitor_Service_Class.class);
        intents.setAction(ACTION_STOP);
        intents.putExtra("extra_tag", "");
        PendingIntent stopServicePandingIntent = PendingIntent.getService(service, 55, intents, 0);
        channelBuilder.addAction(new Notification.Action(R.drawable.ic_close_white_24dp, "Cancel", stopServicePandingIntent));
        channelBuilder.setContentIntent(pAct);
        return channelBuilder;
    }

    private static final String ACTION_STOP = "com.OMQ.DownloaderLikee.isdemo:action_stop";

    /**
     * Builder on the download channel that cancels itself when tapped and alerts only on its first
     * post, so repeated progress updates stay quiet.
     */
    public NotificationCompat.Builder createDownloadNotification(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannels(context);
        }
        NotificationCompat.Builder builder = createBaseBuilder(context, CHANNEL_DOWNLOAD);
        builder.setOnlyAlertOnce(true);
        builder.setAutoCancel(true);
        builder.setChannelId(CHANNEL_DOWNLOAD);
        return builder;
    }

    /**
     * High-priority builder for the lookup phase. setProgress(100, 0, true) shows an indeterminate
     * bar, so the max and value have no visible effect until a caller sets real progress.
     */
    public NotificationCompat.Builder createDownloadingNotification(Context context) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannels(context);
        }
        NotificationCompat.Builder builder = createBaseBuilder(context, CHANNEL_GET_LINK);
        builder.setContentTitle(context.getString(R.string.lbl_downloading_and_get_URL));
        builder.setChannelId(CHANNEL_GET_LINK);
        builder.setSubText(context.getString(R.string.lbl_loading_info));
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setProgress(100, 0, true);
        builder.setAutoCancel(true);
        return builder;
    }


    /**
     * Starts every builder from the given channel, with the small download icon, the app name as
     * text and default priority. decodeResource may return null; in that case scaling is skipped
     * and no large icon is set.
     */
    public final NotificationCompat.Builder createBaseBuilder(Context context, String Channel) {
        Bitmap lLarge = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon_mini);

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, Channel);
        builder.setSmallIcon(R.drawable.ic_cloud_download_white_24dp);
        builder.setContentText(context.getString(R.string.app_name));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1 && lLarge != null) {
            // Below API 27, scale the large icon down to the maximum notification icon size.
            final Resources res = builder.mContext.getResources();
            final int width = res.getDimensionPixelSize(
                    androidx.core.R.dimen.compat_notification_large_icon_max_width);
            final int height = res.getDimensionPixelSize(
                    androidx.core.R.dimen.compat_notification_large_icon_max_height);
            if (lLarge.getWidth() > width || lLarge.getHeight() > height) {
                // Taking the smaller ratio keeps the aspect ratio while fitting both limits, and
                // Math.max(1, …) avoids dividing by zero. Example: a 256×128 bitmap with 64×64
                // limits gives min(0.25, 0.5) = 0.25 and a 64×32 result, with ceil rounding
                // partial pixels up.
                final double shrinkFactor = Math.min(((double) width) / Math.max(1,
                        lLarge.getWidth()), ((double) height) / Math.max(1, lLarge.getHeight()));
                final int scaledWidth = (int) Math.ceil(lLarge.getWidth() * shrinkFactor);
                final int scaledHeight = (int) Math.ceil(lLarge.getHeight() * shrinkFactor);
                lLarge = Bitmap.createScaledBitmap(lLarge, scaledWidth, scaledHeight, true);
            }
        }
        builder.setLargeIcon(lLarge);
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        builder.setDefaults(19);
        return builder;
    }

    /**
     * The request code is the link's hash, so different links get separate PendingIntents rather
     * than sharing one that differs only in the "link" extra.
     */
    public PendingIntent createLinkPendingIntent(String link){
        Intent resultIntent = new Intent(this.service, MainActivity.class);
        resultIntent.putExtra("link",link);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // String.valueOf turns a null link into the text null, so hashCode does not throw. Links
        // whose hashes are equal share one PendingIntent, and because flags are 0 it keeps the
        // first link's extra.
        return PendingIntent.getActivity(this.service, String.valueOf(link).hashCode(), resultIntent, 0);
    }

    /**
     * Alert for a newly found link. Its text is the click prompt followed by the URL, and tapping
     * it opens MainActivity with that URL as the link extra through createLinkPendingIntent.
     */
    public NotificationCompat.Builder createNewLinkNotification(Context context, String videoUrl) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannels(context);
        }
        String tempUrl = context.getString(R.string.lbl_Click_to_download_the_video) + videoUrl;
        final String contenttitle = context.getString(R.string.app_name) + context.getString(R.string.lbl_new_Link_is_found);
        final NotificationCompat.Builder builder = this.createBaseBuilder(context, CHANNEL_GET_LINK);
        builder.setContentText(tempUrl);
        builder.setContentTitle(contenttitle);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setAutoCancel(true);
        builder.setContentIntent(this.createLinkPendingIntent(videoUrl));
        return builder;
    }


    /**
     * Returns 0 to 99999 from a new Random on each call. Values can repeat, and posting with a
     * repeated id replaces the earlier notification that has that id.
     */
    public static int randomNotificationId() {
        return (new Random()).nextInt(100000);
    }
}
