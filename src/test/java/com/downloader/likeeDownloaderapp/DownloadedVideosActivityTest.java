/*
 * Robolectric tests drive the downloaded-videos list and the video player. They cover listing .mp4
 * files newest first, playing a file, deleting it through a confirm dialog, sharing it through a
 * media scan, and keeping the playback position across recreation. A custom scanner shadow keeps
 * the last completion listener, so shareChooser can finish a scan by hand and read the chooser
 * that follows. setUp clears that listener, mounts external storage and grants storage permission
 * before every test, and test files get sizes and modified times chosen to make the ordering
 * checkable.
 */
package com.downloader.likeeDownloaderapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.widget.VideoView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.video.model.FileAgeComparator;
import app.videolist.VideoItem;
import app.videolist.VideoListAdapter;
import app.util.AppUtils;
import com.downloader.likeeDownloaderapp.UI_Classes.VideoPlayerActivity;
import com.yanzhenjie.permission.runtime.Permission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import omq.downloader.video.socialmedia.R;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DownloadedVideosActivityTest.Scanner.class)
public class DownloadedVideosActivityTest {
    // The scanner as Android has it: keeps the listener so the test can report the scan's end.
    @Implements(MediaScannerConnection.class)
    public static class Scanner extends ShadowMediaScannerConnection {
        /**
         * Static, so it lives across calls and instances; setUp resets it to null before each
         * test.
         */
        static MediaScannerConnection.OnScanCompletedListener last;

        @Implementation
        protected static void scanFile(Context c, String[] paths, String[] types, MediaScannerConnection.OnScanCompletedListener l) {
            // The base shadow still records the path, so getSavedPaths checks keep working; only a
            // non-null listener replaces the stored one.
            ShadowMediaScannerConnection.scanFile(c, paths, types, l);
            if (l != null) last = l;
        }
    }

    @Before
    public void setUp() {
        Scanner.last = null;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permission.Group.STORAGE);
    }

    private static File file(File dir, String name, long modified) throws Exception {
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The file's size is its modified time in seconds; for example, 3000_000 ms gives a
            // 3000-byte file, so each test file also differs in length.
            out.write(new byte[(int) (modified / 1000)]);
        }
        // The time is set after writing, because writing would update the modified time.
        f.setLastModified(modified);
        return f;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Ends the pending scan with a content uri as the scanner would; returns the shared intent.
    private static Intent shareChooser(Activity a, String path, String title) {
        // A fixed content uri that the send intent must carry unchanged as its stream.
        Uri uri = Uri.parse("content://media/external/video/media/7");
        // Completes the scan started earlier; if no scan with a listener was started, last is null
        // and this throws.
        Scanner.last.onScanCompleted(path, uri);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
        return send;
    }

    private static void deleteWithDialog() {
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        // Clicking the negative button is what deletes the file. idle lets the posted delete work
        // finish before the checks.
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
    }

    @Test
    public void downloadedVideosListPlayDeleteShareBack() throws Exception {
        File dir = AppUtils.getDownloadDir();
        File a = file(dir, "a.mp4", 1000_000L);
        File b = file(dir, "b.mp4", 3000_000L);
        File c = file(dir, "c.mp4", 2000_000L);
        // A newer file that isn't a video must not appear in the list.
        file(dir, "notes.txt", 4000_000L);
        DownloadedVideosActivity act = Robolectric.buildActivity(DownloadedVideosActivity.class).setup().get();
        // Waits up to 200 rounds of 20 ms for the adapter to receive its items.
        for (int i = 0; i < 200 && act.adapter.getItemCount() == 0; i++) {
            idle();
            Thread.sleep(20);
        }
        List<String> names = new ArrayList<>();
        for (VideoItem it : act.adapter.items) names.add(it.name);
        // Newest first by modified time: b at 3000 s, c at 2000 s, then a at 1000 s.
        assertEquals(Arrays.asList("b.mp4", "c.mp4", "a.mp4"), names);

        RecyclerView rv = act.findViewById(R.id.recycler_view_DownloadedVideos);
        assertEquals(3, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        // Measuring and laying out by hand makes the recycler bind its rows, so the view holders
        // looked up next exist.
        rv.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 900, 1600);
        VideoListAdapter.VideoViewHolder first = (VideoListAdapter.VideoViewHolder) rv.findViewHolderForAdapterPosition(0);
        assertEquals("b.mp4", first.titleView.getText().toString());
        assertEquals(Formatter.formatFileSize(act, b.length()), first.sizeView.getText().toString());

        // A tap opens the player with the file path as link and isSeen set to false.
        first.itemView.performClick();
        Intent play = shadowOf(act).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(b.getAbsolutePath(), play.getStringExtra("link"));
        assertFalse(play.getBooleanExtra("isSeen", true));

        // Long-pressing the third row, a.mp4, asks to delete it. After confirming, the file is
        // gone, two rows remain and c.mp4 moves to index 1.
        rv.findViewHolderForAdapterPosition(2).itemView.performLongClick();
        deleteWithDialog();
        assertFalse(a.exists());
        assertEquals(2, act.adapter.getItemCount());
        assertEquals(c.getAbsolutePath(), act.adapter.items.get(1).path);

        // The overflow view on b.mp4 starts a scan of its path. Finishing that scan must open a
        // chooser titled with the share label, with the file name as text.
        first.overflowView.performClick();
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(b.getAbsolutePath()));
        Intent send = shareChooser(act, b.getAbsolutePath(), act.getString(R.string.lbl_share_file));
        assertEquals("b.mp4", send.getStringExtra(Intent.EXTRA_TEXT));

        act.onBackPressed();
        assertTrue(act.isFinishing());
    }

    @Test
    public void playerPlaysKeepsPositionSharesDeletesAndToasts() throws Exception {
        // The source lies outside the download folder and has no .mp4 extension; 5000 ms gives a
        // 5-byte file.
        File src = file(RuntimeEnvironment.getApplication().getCacheDir(), "clip", 5000L);
        Intent in = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra("link", src.getPath()).putExtra("isSeen", true);
        ActivityController<VideoPlayerActivity> ctl = Robolectric.buildActivity(VideoPlayerActivity.class, in).setup();
        VideoView vv = ctl.get().videoView;
        assertEquals(Uri.fromFile(src).toString(), shadowOf(vv).getVideoURIString());

        vv.seekTo(4321);
        // Recreating the activity after a seek to 4321 ms must carry that position into playTime,
        // and the new VideoView seeks there once it is prepared.
        ctl.recreate();
        VideoPlayerActivity p = ctl.get();
        assertEquals(4321, p.playTime);
        vv = p.videoView;
        shadowOf(vv).getOnPreparedListener().onPrepared(null);
        assertEquals(4321, vv.getCurrentPosition());

        // Sharing copies the file into the download folder as clip.mp4 and scans the copy. The
        // chooser then has an empty title and the copy's name as text.
        p.findViewById(R.id.btnShare).performClick();
        File copy = new File(AppUtils.getDownloadDir(), "clip.mp4");
        assertArrayEquals(Files.readAllBytes(src.toPath()), Files.readAllBytes(copy.toPath()));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(copy.getAbsolutePath()));
        assertEquals("clip.mp4", shareChooser(p, copy.getPath(), "").getStringExtra(Intent.EXTRA_TEXT));

        // Completion shows a toast and rewinds to 0. An error callback returns true, marking it
        // handled, and shows the see-again toast.
        shadowOf(vv).getOnCompletionListener().onCompletion(null);
        assertEquals("Playback completed.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, vv.getCurrentPosition());
        assertTrue(shadowOf(vv).getOnErrorListener().onError(null, 1, 0));
        assertEquals(p.getString(R.string.lbl_please_see_video_again), ShadowToast.getTextOfLatestToast());

        // Deleting through the dialog removes the source file and finishes the player.
        p.findViewById(R.id.btnDelete).performClick();
        deleteWithDialog();
        assertFalse(src.exists());
        assertTrue(p.isFinishing());
    }

    @Test
    public void newestFirstOrderAndMissingFolder() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // same has mid's modified time, so equal times can be checked to compare as 0.
        File old = file(dir, "o", 1000L), mid = file(dir, "m", 2000L), neu = file(dir, "n", 3000L), same = file(dir, "s", 2000L);
        File[] files = {old, neu, mid};
        Arrays.sort(files, new FileAgeComparator());
        assertArrayEquals(new File[]{neu, mid, old}, files);
        FileAgeComparator cmp = new FileAgeComparator();
        assertEquals(0, cmp.compare(mid, same));
        // The older file compares as greater, so sorting puts the newest file first.
        assertTrue(cmp.compare(old, neu) > 0 && cmp.compare(neu, old) < 0);
        // A folder that doesn't exist yields an empty list, not an exception.
        assertTrue(AppUtils.listVideos(new File(dir, "missing")).isEmpty());
    }
}
