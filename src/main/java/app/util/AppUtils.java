/*
 * Static helpers read three settings from the private PREF_MAIN preferences and pull the
 * clipboard's first item as text. They also look up a post's video address over HTTP, and find or
 * create the download folder on external storage, list its .mp4 files newest first and share one
 * of them. findPostVideoUrl depends on the shared static postInfoUrl being set first. listVideos
 * and shareVideo are meant for files in the folder that getDownloadDir returns.
 */
package app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import app.share.ShareScanListener;
import app.video.parse.LinkParser;
import app.video.model.FileAgeComparator;
import app.videolist.VideoItem;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

// The app's helpers: settings, clipboard, downloads folder, video list, share, post-id lookup.
public class AppUtils {
    // Post-info address; findPostVideoUrl asks address + "?postId=" + URL-encoded id. Null: no lookup.
    public static String postInfoUrl = null;

    /**
     * Defaults to true when the key was never stored, so notifications are on until the user turns
     * them off.
     */
    public static boolean isNotificationEnabled(Context context) {
        return context.getSharedPreferences("PREF_MAIN", Context.MODE_PRIVATE).getBoolean("prefer_Show_Notification", true);
    }

    /**
     * Defaults to false, so auto download stays off until the key is stored as true.
     */
    public static boolean isAutoDownloadEnabled(Context context) {
        return context.getSharedPreferences("PREF_MAIN", Context.MODE_PRIVATE).getBoolean("prefer_Auto_Download", false);
    }

    public static String getWatermarkMarker(Context context) {
        return context.getSharedPreferences("PREF_MAIN", Context.MODE_PRIVATE).getString("pref_Auto_Down2", "");
    }

    public static String getClipboardText(Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // A missing clipboard service, an empty clip and a clip with zero items all end in null
        // rather than an exception.
        ClipData clip = manager == null ? null : manager.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        // Only the first item is read; coerceToText turns a non-text item, such as a URI, into
        // text where it can.
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? null : text.toString();
    }

    public static String findPostVideoUrl(String postId) {
        if (postInfoUrl == null) {
            return null;
        }
        try {
            // The id is URL-encoded as UTF-8 so spaces, & or = in it can't break the query string.
            Request request = new Request.Builder().url(postInfoUrl + "?postId=" + URLEncoder.encode(postId, "UTF-8")).build();
            String body;
            // try-with-resources closes the response even when reading the body throws; the whole
            // body is read into one string.
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                body = response.body().string();
            }
            Matcher matcher = LinkParser.URL_PATTERN.matcher(body);
            while (matcher.find()) {
                String url = matcher.group();
                if (url.contains(".mp4")) {
                    return url.replace("\\/", "/");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static File getDownloadDir() {
        // The folder sits at the root of external storage under this exact name. It is created on
        // the first call if absent, and later calls return the same path.
        File dir = new File(Environment.getExternalStorageDirectory(), "0123 LikeeDownlaod");
        if (!dir.exists()) {
            dir.mkdir();
        }
        return dir;
    }

    public static List<VideoItem> listVideos(File dir) {
        List<VideoItem> items = new ArrayList<>();
        // listFiles returns null when dir doesn't exist or isn't a directory, and that becomes an
        // empty list instead of an exception.
        File[] files = dir.listFiles();
        if (files == null) {
            return items;
        }
        // Sorting comes before filtering so the kept videos stay newest first. For example, files
        // modified at 1000, 3000 and 2000 come out in the order 3000, 2000, 1000.
        Arrays.sort(files, new FileAgeComparator());
        for (File file : files) {
            // Only regular files whose names end in .mp4, in any letter case, are kept. The size
            // is the file's byte length, and the third argument is always 0.
            if (file.isFile() && file.getName().toLowerCase().endsWith(".mp4")) {
                items.add(new VideoItem(file.getName(), file.length(), 0, file.getAbsolutePath()));
            }
        }
        return items;
    }

    public static void shareVideo(Context context, String label, String path) {
        // The scan registers the file with the media store. ShareScanListener gets the file name,
        // context and label, so the share can start once the scanner reports the file's content
        // uri.
        MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{"video/mp4"},
                new ShareScanListener(new File(path).getName(), context, label));
    }
}
