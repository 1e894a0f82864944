/*
 * Runs a long-lived Android service that watches the clipboard for video links, resolves them with
 * a link parser and downloads the resulting files, showing each download's state in a
 * notification. Clipboard changes either post a link notification or send an action intent back to
 * this same service. onStartCommand handles the start, get-link and stop actions and hands every
 * other action to handleIntentAction, which cancels, pauses or starts downloads. Downloads sit in
 * the shared DownloadRequestQueue map under an id hashed from their URL, so cancel and pause
 * intents must carry that id as their tag.
 */
package com.downloader.likeeDownloaderapp.App_Service_Classes;

import android.app.PendingIntent;
import android.app.Service;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.util.AppUtils;
import app.service.DownloadInfo;
import app.service.LinkInfoCallback;
import app.service.NotificationHelper;
import app.video.model.VideoInfo;
import app.video.parse.LinkParser;
import app.video.parse.base.AbstractParser;

import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.Progress;
import com.downloader.Status;
import com.downloader.core.Core;
import com.downloader.internal.DownloadRequestQueue;
import com.downloader.internal.DownloadRunnable;
import com.downloader.request.CancelEvent;
import com.downloader.request.DownloadRequest;
import com.downloader.request.DownloadRequestBuilder;
import com.downloader.utils.CancelledDownloadCleanup;
import com.downloader.utils.Utils;

import com.crashlytics.android.Crashlytics;
import com.downloader.likeeDownloaderapp.UI_Classes.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Map;

import omq.downloader.video.socialmedia.R;

/**
 * Acts both as the started service and as its own clipboard listener, so registering it with the
 * ClipboardManager makes onPrimaryClipChanged run on every clip change while the service lives.
 */
public class Monitor_Service_Class extends Service implements ClipboardManager.OnPrimaryClipChangedListener {
    /**
     * Refreshed from AppUtils in onCreate and on every onStartCommand, and handed to each
     * LinkParser so parsing uses the latest value.
     */
    public String watermarkMarker = "";
    /**
     * Posts the running-service, link and per-download notifications, and is shared with every
     * DownloadNotifier created by startDownload.
     */
    public NotificationManagerCompat notificationManager;
    /**
     * Stays null until startListener runs, and the stop and destroy paths only unregister and
     * reset listenerStarted when it is non-null.
     */
    public ClipboardManager clipboardManager;
    public NotificationHelper notificationHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        FirebaseAnalytics.getInstance(this);
        Log.d("ClipManager", "onCreate1");
        Crashlytics.log("onCreate1");
        notificationHelper = new NotificationHelper(this);
        notificationManager = NotificationManagerCompat.from(getApplicationContext());
        // Records the SDK level as a Crashlytics key so that crash reports can be grouped by
        // platform version.
        int sdkInt = Build.VERSION.SDK_INT;
        Crashlytics.checkInitialized();
        Crashlytics.getInstance().core.setInt("SDK_INT", sdkInt);
        // On Android O and later a service started with startForegroundService must call
        // startForeground soon after; notification id 223 is reused for this in onStartCommand and
        // is cancelled by id in the pre-O stop path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(223, notificationHelper.createRunningServiceNotification(this).build());
            Crashlytics.log("startForeground");
        }

        // The flag is static, so it is shared across service instances and keeps a re-created
        // service from adding a second clipboard listener while one is still registered.
        if (!listenerStarted) {
            Log.d("ClipManager", "Start " + String.valueOf(listenerStarted));
            listenerStarted = true;
            startListener();
        }

        watermarkMarker = AppUtils.getWatermarkMarker(this);

        // Sets downloadDir, which startDownload reads, so it must run before any download action
        // reaches this instance.
        initDownloadDir();
    }

    /**
     * Set to true before registration and set back to false only when a non-null clipboardManager
     * unregisters the listener.
     */
    public static boolean listenerStarted = false;

    public final void startListener() {
        Log.d("ClipManager", "startListener1");
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            clipboardManager.addPrimaryClipChangedListener(this);
        }
    }

    @Override
    public void onPrimaryClipChanged() {
        Log.d("ClipManager", "onPrimaryClip_Changed");
        Crashlytics.log("onPrimaryClip_Changed");
        if (AppUtils.isNotificationEnabled(this)) {
            String clipboard = AppUtils.getClipboardText(this);
            if (!LinkParser.isVideoLink(clipboard)) {
                return;
            }
            if (AppUtils.isAutoDownloadEnabled(this)) {
                sendGetLinkAction(this, clipboard);
            } else {
                NotificationCompat.Builder linkNotification = notificationHelper.createNewLinkNotification(this, clipboard);
                notificationManager.notify(NotificationHelper.randomNotificationId(), linkNotification.build());
            }
        } else {
            Log.d("ClipManager", "isShow_Note false");
        }
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    /**
     * Re-calls startForeground on every start, which also meets the foreground-start requirement
     * for the stop action, since sendStopAction uses startForegroundService on O and later. The
     * start, get-link and stop actions return here; any other action, including a null intent or
     * action, falls through to handleIntentAction.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        watermarkMarker = AppUtils.getWatermarkMarker(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //Starting service in foreground by showing a temporary notification
            startForeground(223, notificationHelper.createRunningServiceNotification(this).build());
            Crashlytics.log("onStartCommand");
        }
        if (intent != null) {
            String action = intent.getAction();
            Log.d("ClipManager", "onStartCommand");
            if (action != null) {
                switch (action) {
                    case "com.OMQ.DownloaderLikee.isdemo:action_start_service":
                        // parseClipboardLink ignores a null argument, so this action only brings
                        // the service up, in the foreground on O and later, without parsing
                        // anything.
                        parseClipboardLink(null);
                        return START_STICKY;
                    case "com.OMQ.DownloaderLikee.isdemo:action_get_link":
                        parseClipboardLink(intent.getStringExtra("extra_tag"));
                        return START_STICKY;
                    // Stops in three steps: mark every queued download as paused, unregister the
                    // clipboard listener, then leave the foreground and stop the service. Each try
                    // block swallows its own failure, so a pause error does not block the
                    // shutdown.
                    case "com.OMQ.DownloaderLikee.isdemo:action_stop":
                        Log.d("ClipManager", "stopSarvce ");
                        Crashlytics.log("stopSarvce");
                        try {
                            pauseAllDownloads();
                        } catch (Exception e) {

                        }
                        try {
                            Log.d("ClipManager", "stopListener00");
                            if (clipboardManager != null) {
                                clipboardManager.removePrimaryClipChangedListener(this);
                                listenerStarted = false;
                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Crashlytics.log("stopForeground");
                                stopForeground(true);
                                stopSelf();
                            } else {
                                Crashlytics.log("stop cancel");
                                notificationManager.cancel(223);
                                stopSelf();
                            }
                        } catch (Exception e) {
                        }
                        return START_STICKY;
                    default:
                        break;
                }
            }
        }
        return handleIntentAction(intent);
    }

    /*init Download Path*/

    public void initDownloadDir() {
       // With external storage mounted, a single folder is created under the storage root with
       // mkdir, which makes no parent directories. Otherwise a Downloads folder under the app's
       // files directory is chosen but not created here.
       File rootPathDir;
       if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
           File extStore = Environment.getExternalStorageDirectory();
           rootPathDir = new File(extStore, "0123 LikeeDownlaod");
           if (!rootPathDir.exists())
               rootPathDir.mkdir();
           Log.d("RootPathDir", rootPathDir.getAbsolutePath());
       }else{
           // Environment.DIRECTORY_DOWNLOADS is a directory name, not a path, so it is taken under
           // the app's own files folder.
           File myNewFolder = new File(getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
           Log.d("MyFolderName", myNewFolder.getAbsolutePath());
           rootPathDir= new File(getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
       }
       // downloadDir is built from the absolute path, so startDownload always works with a full
       // path for both the request and the notifier title.
       downloadDir = new File(rootPathDir.getAbsolutePath());
    }
    public File downloadDir;

    /**
     * Reads the tag extra for every action. For cancel and pause it must be the decimal form of
     * the request's downloadId, because it is parsed with Integer.valueOf and used as the
     * currentRequestMap key; unknown ids are ignored.
     */
    public int handleIntentAction(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            String tag = intent.getStringExtra("extra_tag");
            if (action != null) {
                switch (action) {
                    // Cancel marks the request CANCELLED, interrupts its running future, posts a
                    // CancelEvent on the main-thread executor, queues removal of the partial file
                    // at dirPath/fileName on the background executor, and finally drops the
                    // request from the queue map.
                    case "com.OMQ.DownloaderLikee.isdemo:action_cancel": {
                        int id = Integer.valueOf(tag);
                        DownloadRequestQueue requestQueue = DownloadRequestQueue.getInstance();
                        DownloadRequest task = requestQueue.currentRequestMap.get(id);
                        if (task != null) {
                            task.status = Status.CANCELLED;
                            if (task.future != null) {
                                task.future.cancel(true);
                            }

                            Core.getInstance().executorSupplier.mainThreadExecutor.execute(new CancelEvent(task));

                            String filePath = Utils.getPath(task.dirPath, task.fileName);
                            int taskId = task.downloadId;
                            CancelledDownloadCleanup taskInfo = new CancelledDownloadCleanup(taskId, filePath);
                            Core.getInstance().executorSupplier.backgroundExecutor.execute(taskInfo);

                            requestQueue.currentRequestMap.remove(task.downloadId);
                        }
                    }
                    break;
                    // Pause only changes the request's status: the future keeps running, and the
                    // entry stays in the map so a later cancel can still find it.
                    case "com.OMQ.DownloaderLikee.isdemo:action_pause": {
                        int id = Integer.valueOf(tag);
                        DownloadRequestQueue requestQueue = DownloadRequestQueue.getInstance();
                        DownloadRequest task = requestQueue.currentRequestMap.get(id);
                        if (task != null) {
                            task.status = Status.PAUSED;
                        }
                    }
                    break;
                    case "com.OMQ.DownloaderLikee.isdemo:action_download":
                        // The download action needs a DownloadInfo in extra_app_info. The
                        // watermark marker is read fresh from AppUtils rather than taken from the
                        // field.
                        DownloadInfo appInfo = (DownloadInfo) intent.getSerializableExtra("extra_app_info");
                        Log.d("ACTION_DOWNLOAD",appInfo.url);
                        startDownload(appInfo,AppUtils.getWatermarkMarker(this));
                        break;
                    case "com.OMQ.DownloaderLikee.isdemo:action_pause_all":
                        pauseAllDownloads();
                        break;
                    case "com.OMQ.DownloaderLikee.isdemo:action_cancel_all":

                        break;
                    case "com.OMQ.DownloaderLikee.isdemo:action_resum_all":

                        break;
                    default:
                        break;
                }
            }
        }
        return START_STICKY;
    }

    /**
     * Builds a request whose URL is appInfo.filePath with every occurrence of the watermark marker
     * removed. The saved file name comes from the Java hashCode of the MD5 hex of the unstripped
     * filePath, with a minus sign turned into an underscore; a hash of -12345 gives k_12345.mp4.
     * That same int becomes the notifier's notification id.
     */
    public final void startDownload(DownloadInfo appInfo, String watermarkMarker) {
        String fileTitle;
        String url = appInfo.filePath.replace(watermarkMarker, "");
        int filePathHash;

        filePathHash = hashUrl(appInfo.filePath).hashCode();
        appInfo.url = "k" + String.valueOf(filePathHash).replace("-", "_") + ".mp4";
        DownloadRequestBuilder requestBuilder = new DownloadRequestBuilder(url, downloadDir.getPath(),
                appInfo.url);

        DownloadRequest downloadData = new DownloadRequest(requestBuilder);
        // appInfo.title holds the full saved path, which DownloadNotifier later passes to the
        // media scanner when the download completes.
        fileTitle = downloadDir.getPath() + "/" + appInfo.url;
        appInfo.title = fileTitle;
        Log.d("downloadId_One", appInfo.filePath);
        // A single DownloadNotifier receives every callback type for this request, so they all
        // update one notification builder and one notification id.
        DownloadNotifier listener = new DownloadNotifier(filePathHash, appInfo, notificationManager, this, notificationHelper.createDownloadNotification(this));
        downloadData.userAgent = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/535.21 (KHTML, like Gecko) Chrome/19.0.1042.0 Safari/535.21";
        downloadData.onProgressListener = listener;
        downloadData.onDownloadListener = listener;
        downloadData.onCancelListener = listener;
        downloadData.onStartOrResumeListener = listener;
        downloadData.onPauseListener = listener;
        // The queue key comes from the request's url, not from filePath, so it can differ from the
        // notification id; cancel and pause tags must use this key.
        downloadData.downloadId = hashUrl(downloadData.url).hashCode();

        // register the request in the queue and hand it to the download executor
        DownloadRequestQueue requestQueue = DownloadRequestQueue.getInstance();
        // Registering in currentRequestMap before submitting lets cancel, pause and pause-all
        // intents find the request while it is queued or running; the sequence number comes from
        // the queue's shared counter.
        requestQueue.currentRequestMap.put(downloadData.downloadId, downloadData);
        downloadData.status = Status.QUEUED;
        downloadData.sequenceNumber = requestQueue.sequenceGenerator.incrementAndGet();
        downloadData.future = Core.getInstance().executorSupplier.downloadExecutor.submit(new DownloadRunnable(downloadData));
    }
    /**
     * Sets every request in the shared map to PAUSED. Nothing is removed and no future is
     * cancelled, so entries stay available to later cancel lookups.
     */
    public final void pauseAllDownloads() {
        Map<Integer, DownloadRequest> map = DownloadRequestQueue.getInstance().currentRequestMap;
        Iterator<Map.Entry<Integer, DownloadRequest>> iter = map.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<Integer, DownloadRequest> entry = iter.next();
            DownloadRequest download = entry.getValue();
            download.status = Status.PAUSED;
        }
    }

    /**
     * A null link is ignored. Otherwise it builds a parser and a LinkInfoCallback tied to this
     * service, a random notification id and a downloading-notification builder, and the parse
     * result is delivered through that callback.
     */
    public final void parseClipboardLink(String clipboard) {
        if (clipboard != null) {
            Crashlytics.setString("type","onLoad_Data");
            int notificationId = NotificationHelper.randomNotificationId();
            NotificationCompat.Builder builder = notificationHelper.createDownloadingNotification(this);
            Log.d("ClipManager", "Notification get_Data");
            LinkParser linkParser = new LinkParser(clipboard);
            // The parser gets the current watermarkMarker, which onStartCommand refreshes on every
            // start.
            linkParser.watermarkMarker = watermarkMarker;
            // The clean marker is set to the empty string for every parse started here.
            linkParser.cleanMarker = "";
            LinkInfoCallback cb = new LinkInfoCallback(this, notificationId, builder);
            try {
                Log.d("parseLink ", linkParser.url);
                Crashlytics.log("parseLink");
                // pageUrl is set to the raw link first and then replaced by the normalized link
                // from extractLink. When the normalized link is rejected, it is reset to the
                // original clipboard text so the error shows what the user copied.
                linkParser.info.pageUrl = linkParser.url;
                linkParser.listener = cb;
                // The link is checked as given, and again after normalization. The downloading
                // notification is posted after the first check; a rejected normalized link turns it
                // into the failure notification. Exceptions in the whole sequence are swallowed.
                if (linkParser.isSupportedUrl(linkParser.url)) {
                    cb.service.notificationManager.notify(cb.notificationId, cb.builder.build());
                    cb.onPreLoad(linkParser.info);
                    if (TextUtils.isEmpty(linkParser.url)) {
                        linkParser.info.errorMessage = "Error >> Empty Link";
                        cb.onError(linkParser.info);
                    } else {
                        linkParser.url = AbstractParser.extractLink(linkParser.url);
                        linkParser.info.pageUrl = linkParser.url;
                        if (linkParser.isSupportedUrl(linkParser.url)) {
                            linkParser.new ParseTask().execute(new VideoInfo[]{linkParser.info});
                        } else {
                            linkParser.info.pageUrl = clipboard;
                            linkParser.info.errorMessage = "Error >> Unsupported Link";
                            cb.onError(linkParser.info);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onDestroy() {
        Log.d("ClipManager", "onDestroy");
        Crashlytics.log("onDestroy");
        if (clipboardManager != null) {
            clipboardManager.removePrimaryClipChangedListener(this);
            listenerStarted = false;
            Log.d("ClipManager", "stopListener1");
        }
        super.onDestroy();
    }

    /**
     * Keeps one download's notification up to date. It holds a single builder that each callback
     * changes and then re-posts under the same id, so every state replaces the previous one. It
     * also records the state in the shared DownloadInfo through setProgress, and stores the
     * percentage in appInfo.progress.
     */
    public static class DownloadNotifier implements OnStartOrResumeListener, OnPauseListener, OnProgressListener, OnDownloadListener, OnCancelListener {
        /**
         * Holds the int filePathHash from startDownload widened to long; updateNotification
         * converts it back through its decimal string, so the value always fits in an int.
         */
        public long downloadId;
        public NotificationManagerCompat notifyManager;
        public NotificationCompat.Builder builder;
        /**
         * Zero means no progress event has been seen yet; afterwards it holds the time of the last
         * visible notification update and drives the 500 ms throttle.
         */
        public long lastProgressTime;
        public Context context;
        public DownloadInfo appInfo;
        /**
         * Ensures the vibration pattern is set on at most one progress update per download.
         */
        public boolean vibrated = false;

        public DownloadNotifier(long downloadId, DownloadInfo appInfo, NotificationManagerCompat notifyManager, Context context, NotificationCompat.Builder builder) {
            this.downloadId = downloadId;
            this.appInfo = appInfo;
            this.notifyManager = notifyManager;
            LocalBroadcastManager.getInstance(context);
            this.context = context;
            this.builder = builder;
            // Auto-cancel stays off while the download runs so a tap does not dismiss the live
            // notification; completion and error switch it on.
            this.builder.setAutoCancel(false);
            this.builder.setDefaults(32);
        }

        @Override
        public void onStartOrResume() {
            try {
                Log.i("ClipManager", "onStart()");

                builder.setContentText(appInfo.url);
                builder.setAutoCancel(false);
                builder.setContentTitle(context.getString(R.string.lbl_Init_download));
                // An indeterminate progress bar is shown until the first throttled progress update
                // sets a real percentage.
                builder.setProgress(100, 0, true);
                builder.setSubText(context.getString(R.string.lbl_start_the_download) + appInfo.url);
                updateNotification(downloadId);
            } catch (Exception e) {
                Log.e("onProgress", e.getMessage());
            }
        }


        @Override
        public void onPause() {
            Log.d("ClipManager", "onDownloadPause");
            builder.setContentTitle(context.getString(R.string.lbl_download_is_Paused));
            builder.setSubText(appInfo.url + " " + context.getString(R.string.lbl_download_is_Paused));
            // Freezes the bar at the last percentage that onProgress stored in appInfo.progress.
            builder.setProgress(100, appInfo.progress, false);
            updateNotification(downloadId);
            appInfo.setProgress(4);
            upDateIntent();
        }


        @Override
        public void onProgress(Progress progressInfo) {
            try {
                if (lastProgressTime == 0) {
                    lastProgressTime = System.currentTimeMillis();
                }
                long percent = progressInfo.currentBytes * 100L / progressInfo.totalBytes;
                int progress = Integer.valueOf(String.valueOf(percent));
                appInfo.setProgress(3);
                appInfo.progress = Integer.valueOf(String.valueOf(percent));
                long time = System.currentTimeMillis();
                if (time - lastProgressTime > 500) {
                    Log.i("ClipManager", String.valueOf(downloadId) + " onProgress()  " + String.valueOf(percent) + "%");
                    builder.setContentTitle(context.getString(R.string.lbl_downloading_in_progress) + String.valueOf(percent) + "%");
                    builder.setProgress(100, progress, false);
                    upDateIntent();
                    lastProgressTime = time;
                    // The first throttled update above 1 percent sets a short vibration once;
                    // every other update clears the vibration so later refreshes stay silent.
                    if (percent > 1 && !vibrated) {
                        vibrated = true;
                        builder.setVibrate(new long[]{100L});
                    } else {
                        builder.setVibrate(null);
                        builder.setDefaults(16);
                    }
                    updateNotification(downloadId);
                }
            } catch (Exception e) {
                Log.e("onProgress", e.getMessage());
            }
        }

        @Override
        public void onDownloadComplete() {
            Log.i("ClipManager", "onComplete");
            builder.setContentTitle(context.getString(R.string.lbl_download_is_completed));
            // A maximum of zero removes the progress bar from the notification.
            builder.setProgress(0, 0, false);
            builder.setSubText(appInfo.url + " " + context.getString(R.string.lbl_download_is_completed));
            builder.setDefaults(16);

            Intent intent2 = new Intent(context, MainActivity.class);
            intent2.putExtra("file", "");
            // Tapping the finished notification opens MainActivity in a fresh task. The random
            // request code gives each completion its own PendingIntent rather than reusing an
            // earlier one.
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            int id = NotificationHelper.randomNotificationId();
            builder.setContentIntent(PendingIntent.getActivity(context, id, intent2, 0));
            builder.setAutoCancel(true);
            updateNotification(downloadId);
            // appInfo.title holds the full file path set in startDownload, so the scan registers
            // the saved video with the media store as an MP4.
            MediaScannerConnection.scanFile(context, new String[]{appInfo.title}, new String[]{"video/mp4"}, null);
            appInfo.setProgress(6);
            appInfo.progress = 100;
            upDateIntent();
        }

        @Override
        public void onError(com.downloader.Error appError) {
            // A connection error takes precedence over a server error; if neither flag is set, the
            // literal text "null" is logged and sent to Crashlytics as a non-fatal exception.
            String err="";
            if (appError.isConnectionError) {
                err = "isConnection Error " + String.valueOf(appError.isConnectionError);
            } else if (appError.isServerError) {
                err = "isServerError Error " + String.valueOf(appError.isServerError);
            } else {
                err = "null";
            }
            Log.e(" Error", err);
            Crashlytics.log(appInfo.filePath);
            Crashlytics.logException(new Exception(err));
            builder.setDefaults(16);
            builder.setContentTitle(context.getString(R.string.lbl_download_is_failed));
            builder.setSubText(appInfo.url + " " + context.getString(R.string.lbl_download_is_failed));
            // Keeps the bar at the last stored percentage so the failed notification shows how far
            // the download got.
            builder.setProgress(100, appInfo.progress, false);
            builder.setAutoCancel(true);
            updateNotification(downloadId);
            appInfo.setProgress(5);
            upDateIntent();
        }


        @Override
        public void onCancel() {
            Log.i("ClipManager", "onDownloadCancele)");
            builder.setContentTitle(context.getString(R.string.lbl_the_downloading_is_canceled));
            builder.setSubText(appInfo.url + " " + context.getString(R.string.lbl_the_downloading_is_canceled));
            updateNotification(downloadId);

            // The Handler is bound to the Looper of the calling thread; CancelEvent is posted on
            // the main-thread executor by the cancel action.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    notifyManager.cancel(Integer.valueOf(String.valueOf(downloadId)));
                }
            }, 1000);
            appInfo.setProgress(0);
            appInfo.progress = 0;
            appInfo.setTitle("");
            upDateIntent();
        }

        public final void updateNotification(long downloadId) {
            // Posting with the same id replaces the earlier notification for this download instead
            // of adding a new one.
            notifyManager.notify(Integer.valueOf(String.valueOf(downloadId)), builder.build());
        }

        private void upDateIntent() {
            new Intent();
        }
    }

    /**
     * Extras are filled with empty strings. On O and later this goes through
     * startForegroundService, which onStartCommand satisfies by calling startForeground before it
     * handles the stop action.
     */
    public static void sendStopAction(Context context) {
        Intent intent = new Intent(context, Monitor_Service_Class.class);
        intent.setAction("com.OMQ.DownloaderLikee.isdemo:action_stop");
        intent.putExtra("extra_tag", "");
        intent.putExtra("extra_app_info", "");
        startServiceCompat(context, intent);
    }

    /**
     * Only starts the service on O and later; on older versions this call does nothing, and
     * ensureRunning uses startServiceIntent there instead.
     */
    public static void sendStartAction(Context context, String tag, DownloadInfo appInfo) {
        Intent intent = new Intent(context, Monitor_Service_Class.class);
        intent.setAction("com.OMQ.DownloaderLikee.isdemo:action_start_service");
        intent.putExtra("extra_tag", tag);
        intent.putExtra("extra_app_info", appInfo);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        }
    }

    public static void startServiceIntent(Context context, String tag, DownloadInfo appInfo) {
        Intent intent = new Intent(context, Monitor_Service_Class.class);
        intent.setAction("com.OMQ.DownloaderLikee.isdemo:action_start_service");
        intent.putExtra("extra_tag", tag);
        intent.putExtra("extra_app_info", appInfo);
        startServiceCompat(context, intent);
    }

    /**
     * On O and later a background caller must use a foreground-service start; ContextCompat
     * performs it, and older versions use a plain startService.
     */
    public static void startServiceCompat(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.startForegroundService(context, intent);
        } else {
            context.startService(intent);
        }
    }


    /**
     * The link travels as the tag extra and is parsed by the get-link branch of onStartCommand.
     */
    public static void sendGetLinkAction(Context context, String tag) {
        Intent intent = new Intent(context, Monitor_Service_Class.class);
        intent.setAction("com.OMQ.DownloaderLikee.isdemo:action_get_link");
        intent.putExtra("extra_tag", tag);
        startServiceCompat(context, intent);
    }

    /**
     * On O and later the service is started only when notifications are enabled, and stopped only
     * when called for a reboot with notifications disabled. Before O it is always started, and a
     * disabled setting is then enforced by the check in onPrimaryClipChanged.
     */
    public static void ensureRunning(Context context, boolean isReboot) {
        if (context == null) {
            return;
        }
        boolean monitor = AppUtils.isNotificationEnabled(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (monitor) {
                sendStartAction(context, "", null);
            } else {
                if (isReboot) {
                    sendStopAction(context);
                }
            }
        } else {
            startServiceIntent(context, "", null);
        }
    }


    /**
     * Returns the MD5 digest of the UTF-8 bytes as 32 lowercase hex characters. Each byte is
     * masked to 0 to 255 and padded to two digits: byte 0x0A gives 10 and becomes "0a", and byte
     * -1 gives 255 and becomes "ff". Both checked exceptions are rethrown unchecked.
     */
    private String hashUrl(String url) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("NoSuchAlgorithmException", e);
        }
        try {
            messageDigest.update(url.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncodingException", e);
        }
        final byte[] resultByte = messageDigest.digest();
        final StringBuilder result = new StringBuilder(2 * resultByte.length);

        for (byte byteField : resultByte) {
            final int unsignedInt = (0x000000FF & byteField);
            if (unsignedInt < 0x10) {
                result.append("0");
            }
            result.append(Integer.toHexString(unsignedInt));
        }

        return result.toString();
    }
}
