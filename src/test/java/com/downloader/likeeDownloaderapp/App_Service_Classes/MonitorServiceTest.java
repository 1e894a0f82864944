/*
 * Robolectric tests run Monitor_Service_Class against a local HTTP server whose answer depends on
 * the request path. They check each action the service handles: turning a page into a download,
 * saving to the app folder, notifying about copied links, cancel, pause, pause all and stop. They
 * also check the notifier's progress throttling and error logging. setUp resets the service's
 * static listener flag and the shared download queue, because both outlive a single test. Results
 * are read back from the shadow notification manager by id or title, and poll waits for work
 * finished on background threads.
 */
package com.downloader.likeeDownloaderapp.App_Service_Classes;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import app.service.DownloadInfo;
import app.video.model.VideoInfo;
import app.video.parse.LinkParser;
import com.downloader.Progress;
import com.downloader.Status;
import com.downloader.internal.DownloadRequestQueue;
import com.downloader.request.DownloadRequest;
import com.downloader.likeeDownloaderapp.UI_Classes.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.jsoup.Jsoup;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import omq.downloader.video.socialmedia.R;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MonitorServiceTest {
    private static final String A = "com.OMQ.DownloaderLikee.isdemo:action_";
    /**
     * Holds back the rest of every slow response until a test counts it down; tearDown always
     * releases it so the server threads can finish.
     */
    private final CountDownLatch gate = new CountDownLatch(1);
    /**
     * Filled from a fixed seed, so a downloaded file can be compared byte for byte with what the
     * server sent.
     */
    private final byte[] video = new byte[20000];
    private HttpServer server;
    private String base;
    private Application app;
    private NotificationManager nm;
    private ClipboardManager cm;

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Static state shared by all service instances is reset, so an earlier test can't leave
        // the listener marked as started.
        Monitor_Service_Class.listenerStarted = false;
        // The queue is a process-wide singleton map, so requests left by an earlier test are
        // removed.
        queue().clear();
        new Random(1).nextBytes(video);
        // Port 0 lets the system pick a free port; base is built from the real port once the
        // server has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", ex -> {
            String p = ex.getRequestURI().toString();
            // Paths ending in /1 get HTML with a bare .mp4 address in text and a video tag whose
            // src has waterMark=1. Any .mp4 path gets the random video bytes, /rel gets a video
            // tag with only a relative src, and every other path gets a page with no video.
            byte[] body = p.endsWith("/1") ? ("<html><body><p>" + base + "/t.mp4</p><video src='" + base
                    + "/v.mp4?waterMark=1'></video></body></html>").getBytes() : p.contains(".mp4") ? video
                    : p.endsWith("/rel") ? "<video src='/v.mp4'></video>".getBytes()
                    : "<html><body>none</body></html>".getBytes();
            // Any path containing waterMark is answered with 404; a length of -1 tells HttpServer
            // that no body follows.
            if (p.contains("waterMark")) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            // /202 is answered with status 202 instead of 200, and the service must treat that
            // page as a failure.
            ex.sendResponseHeaders(p.endsWith("/202") ? 202 : 200, body.length);
            OutputStream out = ex.getResponseBody();
            // Slow paths send the first 4096 bytes and then block on the gate. The download stays
            // RUNNING with a partial file, so cancel and pause can act in the middle.
            int first = p.contains("slow") ? 4096 : body.length;
            out.write(body, 0, first);
            out.flush();
            if (first < body.length) {
                try {
                    gate.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    return;
                }
                out.write(body, first, body.length - first);
            }
            out.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        app = RuntimeEnvironment.getApplication();
        nm = app.getSystemService(NotificationManager.class);
        cm = app.getSystemService(ClipboardManager.class);
    }

    @After
    public void tearDown() {
        gate.countDown();
        server.stop(0);
    }

    @Test
    public void getLinkParsesPageDownloadsAndReportsFailure() throws Exception {
        // After parsing the page at /likee/video/1, the service must start itself with the
        // download action.
        Monitor_Service_Class s = start("get_link", base + "/likee/video/1");
        Intent dl = poll(() -> shadowOf(app).getNextStartedService());
        assertEquals(A + "download", dl.getAction());
        assertEquals("666", ((DownloadInfo) dl.getSerializableExtra("extra_app_info")).title);
        // This is the link the service downloads. Both the notification id and the file name come
        // from its hash.
        String link = base + "/v.mp4?";
        s.onStartCommand(dl, 0, 2);
        String done = app.getString(R.string.lbl_download_is_completed);
        // The notification id is hash(link), so its title changing to the completed text marks the
        // end of the download.
        poll(() -> done.equals(title(hash(link))));
        // The name is k followed by the hash with a minus sign turned into an underscore; for
        // example, a hash of -42 gives k_42.mp4.
        File f = new File(new File(Environment.getExternalStorageDirectory(), "0123 LikeeDownlaod"),
                "k" + String.valueOf(hash(link)).replace('-', '_') + ".mp4");
        assertArrayEquals(video, Files.readAllBytes(f.toPath()));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(f.getAbsolutePath()));

        // A page with no video, a 202 reply and a relative-only source must each end in a Download
        // Failed notification whose open intent carries that page. None of them may start a
        // download.
        for (String page : new String[]{"/likee/video/2", "/likee/video/202", "/likee/video/rel"}) {
            s.onStartCommand(intent("get_link", base + page), 0, 3);
            poll(() -> failed(base + page));
        }
        assertNull(shadowOf(app).getNextStartedService());

        LinkParser noScheme = new LinkParser("");
        VideoInfo info = new VideoInfo();
        info.pageUrl = base.substring(7) + "/likee/video/1";
        // doInBackground is called directly on this thread, so info.tag is set as soon as the call
        // returns.
        noScheme.new ParseTask().doInBackground(info);
        assertEquals(base + "/v.mp4?waterMark=0", info.tag);
    }

    @Test
    public void clipboardLinkNotifiesOrParses() throws Exception {
        // One instance is created and destroyed before the real start, so the listener must still
        // work after an earlier instance has gone.
        Robolectric.buildService(Monitor_Service_Class.class).create().destroy();
        start("start_service", null);
        int before = shadowOf(nm).size();
        copy("no link here");
        assertEquals(before, shadowOf(nm).size());
        String link = base + "/likee/video/3";
        // A copied page link adds exactly one notification, titled with the app name plus the
        // new-link text, whose open intent targets MainActivity with the link.
        copy(link);
        assertEquals(before + 1, shadowOf(nm).size());
        assertOpensApp(titled(app.getString(R.string.app_name) + app.getString(R.string.lbl_new_Link_is_found)), link);
        assertNull(shadowOf(app).getNextStartedService());

        // With auto download stored as on, a copied link sends get_link with that link instead of
        // adding another notification.
        app.getSharedPreferences("PREF_MAIN", 0).edit().putBoolean("prefer_Auto_Download", true).commit();
        copy(link + "4");
        Intent get = shadowOf(app).getNextStartedService();
        assertEquals(A + "get_link", get.getAction());
        assertEquals(link + "4", get.getStringExtra("extra_tag"));
        assertEquals(before + 1, shadowOf(nm).size());
    }

    @Test
    public void cancelPausePauseAllAndStop() throws Exception {
        Monitor_Service_Class s = start("start_service", null);
        // Three slow downloads each stall after 4096 bytes, leaving three running requests with
        // partial files.
        DownloadRequest a = download(s, "/slow1.mp4"), b = download(s, "/slow2.mp4"), c = download(s, "/slow3.mp4");
        File part = new File(c.dirPath, c.fileName);
        // Cancel passes the download id as the tag text. The request leaves the queue at once,
        // while the partial file's removal and the canceled title come later.
        s.onStartCommand(intent("cancel", "" + c.downloadId), 0, 4);
        assertFalse(queue().containsKey(c.downloadId));
        String canceled = app.getString(R.string.lbl_the_downloading_is_canceled);
        poll(() -> !part.exists() && canceled.equals(title(c.downloadId)));

        // Pausing one id leaves the other downloads running and keeps the paused request in the
        // queue.
        s.onStartCommand(intent("pause", "" + a.downloadId), 0, 5);
        assertEquals(Status.PAUSED, a.status);
        assertEquals(Status.RUNNING, b.status);
        assertTrue(queue().containsKey(a.downloadId));
        // pause_all then pauses whatever is still running, here b.
        s.onStartCommand(intent("pause_all", null), 0, 6);
        assertEquals(Status.PAUSED, b.status);
        // Releasing the gate lets the server send the remaining bytes; both paused downloads must
        // still end with the paused title, not completed.
        gate.countDown();
        String paused = app.getString(R.string.lbl_download_is_Paused);
        poll(() -> paused.equals(title(a.downloadId)) && paused.equals(title(b.downloadId)));

        // Stop clears the listener flag and leaves the foreground state. After that, a copied link
        // adds no notification and starts nothing.
        s.onStartCommand(intent("stop", ""), 0, 7);
        assertFalse(Monitor_Service_Class.listenerStarted);
        assertTrue(shadowOf(s).isForegroundStopped());
        int before = shadowOf(nm).size();
        copy(base + "/likee/video/5");
        assertEquals(before, shadowOf(nm).size());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void extractVideoUrlTakesSourcesInOrder() {
        // A bare .mp4 address in page text is shared by the first two cases below; the tags in
        // those cases must win over it.
        String mp4 = "<p>http://h/t.mp4</p>";
        // A video tag wins over the text address and the image, and its waterMark=1 comes back as
        // waterMark=0.
        assertEquals("http://h/v.mp4?waterMark=0",
                extract(mp4 + "<img src='i.png'><video src='http://h/v.mp4?waterMark=1'></video>"));
        // Without a video tag, a source tag's src is used.
        assertEquals("http://h/s.mp4", extract(mp4 + "<source src='http://h/s.mp4'>"));
        String vu = "<script>var v={\"video_url\":\"http:\\/\\/h\\/u\",\"x\":1};";
        // With no tags, an .mp4 address in a script, with its escaped slashes undone, wins over
        // the video_url field.
        assertEquals("http://h/t.mp4", extract(vu + "var m='http:\\/\\/h\\/t.mp4';</script>"));
        // video_url is the last fallback, and its escaped slashes are undone as well.
        assertEquals("http://h/u", extract(vu + "</script>"));
        // A page with no source at all makes the method throw NullPointerException with this
        // message instead of returning null.
        try {
            extract("<p>none</p>");
            fail();
        } catch (NullPointerException e) {
            assertEquals("Can Not Get Video link", e.getMessage());
        }
    }

    @Test
    public void fileNameIsMd5HashOfLink() throws Exception {
        String u = "https://l.likee.video/v/abc";
        LinkParser p = new LinkParser(u);
        // md5Hash equals the String hashCode of the 32-digit lowercase hex MD5. buildFileName
        // appends .mp4 to it and doesn't depend on the parser's own link.
        assertEquals(hash(u), LinkParser.md5Hash(u));
        assertEquals(hash(u) + ".mp4", p.buildFileName(u));
        assertEquals(p.buildFileName(u), new LinkParser("x").buildFileName(u));
        assertNotEquals(p.buildFileName(u), p.buildFileName(u + "d"));
    }

    @Test
    public void notifierThrottlesProgressAndReportsErrors() {
        Monitor_Service_Class s = start("start_service", null);
        DownloadInfo info = new DownloadInfo("", "f.mp4", "", "u");
        // A notifier for id 7 is built directly from the started service's notification manager
        // and helper.
        Monitor_Service_Class.DownloadNotifier n = new Monitor_Service_Class.DownloadNotifier(7, info,
                s.notificationManager, s, s.notificationHelper.createDownloadNotification(s));
        // 512 of 2048 gives 25 percent, which is stored at once, but nothing is posted because too
        // little time has passed since the last update.
        n.onProgress(new Progress(512, 2048));
        assertEquals(25, info.progress);
        assertNull(shadowOf(nm).getNotification(7));
        // Moving lastProgressTime back 600 ms passes the throttle, so 1024 of 2048 posts the
        // in-progress text with 50%.
        n.lastProgressTime -= 600;
        n.onProgress(new Progress(1024, 2048));
        assertEquals(app.getString(R.string.lbl_downloading_in_progress) + "50%", title(7));
        // A total of 0 leaves the stored progress at 50 instead of changing it.
        n.onProgress(new Progress(1, 0));
        assertEquals(50, info.progress);

        // Three errors are sent in turn: server plus connection, server only, and neither. Each
        // logs one line under the tag " Error", and the notification ends with the failed title.
        com.downloader.Error e = new com.downloader.Error();
        e.isServerError = e.isConnectionError = true;
        n.onError(e);
        e.isConnectionError = false;
        n.onError(e);
        e.isServerError = false;
        n.onError(e);
        assertEquals(app.getString(R.string.lbl_download_is_failed), title(7));
        List<String> msgs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(" Error")) {
            msgs.add(item.msg);
        }
        // The connection flag is reported ahead of the server flag, and an error with neither flag
        // logs the text null.
        assertEquals(Arrays.asList("isConnection Error true", "isServerError Error true", "null"), msgs);
    }

    private Monitor_Service_Class start(String action, String tag) {
        // Builds and creates the service, runs onStartCommand once with start id 1, and returns
        // the live instance for later direct calls.
        return Robolectric.buildService(Monitor_Service_Class.class, intent(action, tag)).create().startCommand(0, 1).get();
    }

    private Intent intent(String action, String tag) {
        // Each intent targets the service with the prefixed action and carries the tag, which may
        // be null, as extra_tag.
        return new Intent(app, Monitor_Service_Class.class).setAction(A + action).putExtra("extra_tag", tag);
    }

    private DownloadRequest download(Monitor_Service_Class s, String path) throws Exception {
        s.onStartCommand(intent("download", null).putExtra("extra_app_info", new DownloadInfo("", "", "", base + path)), 0, 3);
        // The queue is keyed by the hash of the full link, the same number used as the
        // notification id.
        DownloadRequest r = queue().get(hash(base + path));
        // Waits until the request is running and its file has its first bytes.
        poll(() -> r.status == Status.RUNNING && new File(r.dirPath, r.fileName).length() > 0);
        return r;
    }

    private void copy(String text) {
        // Idling after setting the clip lets the clipboard change reach the service before the
        // test checks its effect.
        cm.setPrimaryClip(ClipData.newPlainText("", text));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertOpensApp(Notification n, String link) {
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(link, open.getStringExtra("link"));
    }

    private static Map<Integer, DownloadRequest> queue() {
        return DownloadRequestQueue.getInstance().currentRequestMap;
    }

    private static String extract(String html) {
        LinkParser p = new LinkParser("x");
        p.document = Jsoup.parse(html);
        return p.extractVideoUrl();
    }

    /**
     * Builds the expected name: MD5 of the UTF-8 bytes written as 32 zero-padded lowercase hex
     * digits, then String.hashCode of that text.
     */
    private static int hash(String s) throws Exception {
        byte[] md5 = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        return String.format("%032x", new BigInteger(1, md5)).hashCode();
    }

    private String title(int id) {
        Notification n = shadowOf(nm).getNotification(id);
        // Returns null when no notification has that id; otherwise the title as text, which is the
        // string null when the title is absent.
        return n == null ? null : String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    private boolean failed(String link) {
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            // Both the failure title and the link in the notification's open intent must match, so
            // one page's failure can't be taken for another's.
            if ("Download Failed.".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))
                    && link.equals(shadowOf(n.contentIntent).getSavedIntent().getStringExtra("link"))) {
                return true;
            }
        }
        return false;
    }

    private Notification titled(String title) {
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                return n;
            }
        }
        return null;
    }

    /**
     * Runs up to 250 rounds of 20 ms, about 5 seconds. Null and FALSE both mean not yet, and
     * timing out throws instead of returning null.
     */
    private static <T> T poll(Callable<T> check) throws Exception {
        for (int k = 0; k < 250; k++) {
            shadowOf(Looper.getMainLooper()).idle();
            T t = check.call();
            if (t != null && !Boolean.FALSE.equals(t)) {
                return t;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
