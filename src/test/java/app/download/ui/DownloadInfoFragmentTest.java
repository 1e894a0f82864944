/*
 * Robolectric tests launch MainActivity and drive its download screen fragment through the
 * binding's views. They check which service intents start and with what action and link, what the
 * input field holds afterwards, which dialogs and texts appear, and what is written to
 * preferences. Every screen test must call start() first, because it builds the activity, fetches
 * the fragment and clears any intents recorded during launch. The last test calls the link helpers
 * directly without a screen.
 */
package app.download.ui;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.downloader.likeeDownloaderapp.App_Service_Classes.Monitor_Service_Class;
import com.downloader.likeeDownloaderapp.DownloadedVideosActivity;
import com.downloader.likeeDownloaderapp.UI_Classes.MainActivity;
import com.yanzhenjie.permission.runtime.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.function.Supplier;

import app.video.parse.LinkParser;
import app.video.parse.base.AbstractParser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadInfoFragmentTest {
    /**
     * Shared prefix of the service actions; each test appends get_link, stop or start_service
     * before comparing.
     */
    private static final String ACTION = "com.OMQ.DownloaderLikee.isdemo:action_";
    private Application app;
    private ShadowApplication shadowApp;
    private ActivityController<MainActivity> controller;
    private DownloadInfoFragment fragment;

    private void start() {
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        // Storage permission is granted before the activity is built, so permission checks during
        // setup succeed.
        shadowApp.grantPermissions(Permission.Group.STORAGE);
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        // Runs posted main-looper work so the fragment is attached before it is looked up by its
        // tag.
        idle();
        fragment = (DownloadInfoFragment) controller.get().getSupportFragmentManager().findFragmentByTag("DownloadInfoFragment");
        // Launch may already start services or activities; clearing both makes each later getNext
        // call see only what the test itself caused.
        shadowApp.clearStartedServices();
        shadowApp.clearNextStartedActivities();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Tries up to 300 rounds, running queued main-thread work and then sleeping 20 ms each time,
     * about 6 seconds in all. It returns null when time runs out, so callers fail on that null.
     */
    private static <T> T poll(Supplier<T> s) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            idle();
            T t = s.get();
            if (t != null) {
                return t;
            }
            Thread.sleep(20);
        }
        return null;
    }

    private Intent nextService() throws InterruptedException {
        // If no service starts in time, the dereference throws NullPointerException. Otherwise it
        // asserts that the started service is always Monitor_Service_Class.
        Intent i = poll(shadowApp::getNextStartedService);
        assertEquals(Monitor_Service_Class.class.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Searches the view tree depth first for a TextView whose text matches exactly. Buttons count
     * too, since they are TextViews.
     */
    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private String input() {
        return fragment.binding.linkInput.getText().toString();
    }

    @Test
    public void downloadButtonSendsFirstUrlThenPasteChecksRejectText() throws Exception {
        start();
        // The input mixes plain words with an address. The extra that is sent holds only the
        // address, and the field is emptied after sending.
        fragment.binding.linkInput.setText("watch this https://l.likee.video/v/abc now");
        fragment.binding.downloadButton.performClick();
        Intent sent = nextService();
        assertEquals(ACTION + "get_link", sent.getAction());
        assertEquals("https://l.likee.video/v/abc", sent.getStringExtra("extra_tag"));
        assertEquals("", input());

        View decor = controller.get().getWindow().getDecorView();
        // Two rejected inputs, text with no address and an address on another site, must each show
        // their own message, start no service and leave the input unchanged.
        String[][] cases = {{"likee", "Please add correct link 'Copy Likee video link'"},
                {"https://example.com/v/abc", "error : Invalid link"}};
        for (String[] c : cases) {
            fragment.binding.linkInput.setText(c[0]);
            fragment.pasteLink();
            // Runs the looper so a posted message is on screen before the window is searched.
            idle();
            assertTrue(c[1], hasText(decor, c[1]));
            assertNull(shadowApp.getNextStartedService());
            assertEquals(c[0], input());
        }
    }

    @Test
    public void notificationSwitchSavesShowsDialogAndStopsOrStartsService() throws Exception {
        start();
        SharedPreferences prefs = app.getSharedPreferences("PREF_MAIN", 0);
        // The switch starts checked, matching the true default of the stored flag.
        assertTrue(fragment.binding.notificationSwitch.isChecked());
        // Unchecking must store false, disable the auto download switch, show a Stopping dialog
        // and send the stop action, all checked in that order.
        fragment.binding.notificationSwitch.setChecked(false);
        assertFalse(prefs.getBoolean("prefer_Show_Notification", true));
        assertFalse(fragment.binding.autoDownloadSwitch.isEnabled());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(hasText(dialog.getWindow().getDecorView(), "Stopping ..."));
        assertEquals(ACTION + "stop", nextService().getAction());

        fragment.binding.notificationSwitch.setChecked(true);
        assertTrue(prefs.getBoolean("prefer_Show_Notification", false));
        assertTrue(fragment.binding.autoDownloadSwitch.isEnabled());
        AlertDialog starting = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(hasText(starting.getWindow().getDecorView(), "Starting ..."));
        assertEquals(ACTION + "start_service", nextService().getAction());
        // Waits until the Starting dialog closes by itself; the lambda returns null while the
        // dialog still shows.
        assertEquals(Boolean.TRUE, poll(() -> starting.isShowing() ? null : true));

        // stored elsewhere, then restored by onResume: same value, so no task
        prefs.edit().putBoolean("prefer_Show_Notification", false).commit();
        controller.pause().resume();
        idle();
        // After resume the switch shows the stored false and the auto download switch is disabled
        // again.
        assertFalse(fragment.binding.notificationSwitch.isChecked());
        assertFalse(fragment.binding.autoDownloadSwitch.isEnabled());
        // The latest dialog is still the Starting one, so resuming opened no new dialog.
        assertSame(starting, ShadowDialog.getLatestDialog());
        // The sleep and idle give any delayed task time to run before the check that no service
        // started.
        Thread.sleep(100);
        idle();
        assertNull(shadowApp.getNextStartedService());
    }

    @Test
    public void openAppDownloadsAndClearButtons() {
        start();
        fragment.binding.openLikeeButton.performClick();
        // With no launcher entry for the target package installed, the click starts no activity.
        assertNull(shadowApp.getNextStartedActivity());
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // A launcher activity is registered for the package the button looks for, so the second
        // click must start exactly that component.
        ComponentName home = new ComponentName("com.yy.biu", "com.yy.biu.Home");
        pm.addActivityIfNotPresent(home);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(home, filter);
        fragment.binding.openLikeeButton.performClick();
        assertEquals(home, shadowApp.getNextStartedActivity().getComponent());

        fragment.binding.downloadsButton.performClick();
        Intent list = shadowApp.getNextStartedActivity();
        assertEquals(DownloadedVideosActivity.class.getName(), list.getComponent().getClassName());
        // The downloads screen must get EXTRA_TYPE 1; the default 0 in the read would mean the
        // extra was missing.
        assertEquals(1, list.getIntExtra("EXTRA_TYPE", 0));

        fragment.binding.linkInput.setText("https://l.likee.video/v/abc");
        fragment.binding.clearButton.performClick();
        assertEquals("", input());
    }

    @Test
    public void videoLinkAndExtractLinkRules() {
        // isVideoLink rejects null and empty input. It accepts four host forms that have a video
        // path, and rejects a profile page and an unrelated domain.
        assertFalse(LinkParser.isVideoLink(null));
        assertFalse(LinkParser.isVideoLink(""));
        assertTrue(LinkParser.isVideoLink("https://likee.com/@a/video/1"));
        assertTrue(LinkParser.isVideoLink("https://likeevideo.com/v/1"));
        assertTrue(LinkParser.isVideoLink("https://l.likee.video/v/1"));
        assertTrue(LinkParser.isVideoLink("https://mobile.like-video.com/s/1"));
        assertFalse(LinkParser.isVideoLink("https://likee.com/@a"));
        assertFalse(LinkParser.isVideoLink("https://example.com/v/1"));

        // extractLink returns the first address in the text, accepts a www address with no scheme,
        // drops a trailing period and gives null when nothing looks like an address.
        assertEquals("https://l.likee.video/v/a", AbstractParser.extractLink("see https://l.likee.video/v/a and https://b.c/d"));
        assertEquals("www.likee.video/v/b", AbstractParser.extractLink("go www.likee.video/v/b thanks"));
        assertEquals("https://l.likee.video/v/c", AbstractParser.extractLink("https://l.likee.video/v/c."));
        assertNull(AbstractParser.extractLink("likee video"));
    }
}
