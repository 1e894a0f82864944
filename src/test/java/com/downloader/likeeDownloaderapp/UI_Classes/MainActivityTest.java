/*
 * Tests MainActivity, FragmentActivity and the generated binder mapper under Robolectric: the
 * first screen with its service and storage request, how a link reaches the download info
 * fragment, which FragmentActivity page each extra or menu item opens, the rate dialog's rules and
 * the mapper's layout checks. The helpers share Robolectric's application and main looper.
 * launch() grants storage before start(), which sets the activity up and idles. fragmentTypes()
 * empties the queue of started activities, so a test calls it right after the action it checks,
 * and once beforehand to drop starts left by the launch.
 */
package com.downloader.likeeDownloaderapp.UI_Classes;

import android.Manifest;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import app.databinding.ActivityMainBinding;
import app.databinding.AppDataBinderMapper;
import app.databinding.FragmentDownloadDataInfoBinding;
import app.databinding.FragmentRecyclerViewBinding;
import app.download.ui.DownloadInfoFragment;

import com.downloader.likeeDownloaderapp.App_Service_Classes.Monitor_Service_Class;
import com.downloader.likeeDownloaderapp.MyApp;
import com.google.android.gms.ads.AdView;
import com.yanzhenjie.permission.bridge.BridgeActivity;
import com.yanzhenjie.permission.bridge.RequestManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import omq.downloader.video.socialmedia.R;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Order matters: the permission request is compared to this list entry by entry, and the
     * denial answer gives one result per entry.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String VIDEO = "https://l.likee.video/v/abc";

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() runs create, start, postCreate, resume and visible; the idle after it lets work the
     * activity posted run before the caller looks.
     */
    private static MainActivity start(Intent intent) {
        MainActivity a = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return a;
    }

    private static MainActivity launch(Intent intent) {
        shadowOf(app()).grantPermissions(STORAGE);
        return start(intent);
    }

    private static Intent main() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    private static String link(MainActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.frame_container).getArguments().getString("link");
    }

    private static void clip(String text) {
        ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", text));
    }

    /** EXTRA_TYPEs of the FragmentActivity starts sent so far. */
    private static List<Integer> fragmentTypes() {
        List<Integer> types = new ArrayList<>();
        // getNextStartedActivity removes each intent it returns and gives null once none are left,
        // so every call empties the queue, starts of other activities included.
        for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null; ) {
            if (FragmentActivity.class.getName().equals(i.getComponent().getClassName())) {
                // -1 marks a FragmentActivity start without EXTRA_TYPE.
                types.add(i.getIntExtra("EXTRA_TYPE", -1));
            }
        }
        return types;
    }

    @Test
    public void startShowsScreenStartsServiceAndAsksStorage() throws Exception {
        // a request queue left waiting by an earlier run in this JVM would hold ours back
        ReflectionHelpers.setStaticField(RequestManager.class, "sManager", null);
        assertTrue(app() instanceof MyApp);
        // This is asserted before any activity exists, so the preference must already be written
        // when the application is created.
        assertEquals(app().getString(R.string.mykey), app().getSharedPreferences("PREF_MAIN", 0).getString("pref_Auto_Down2", null));

        MainActivity a = start(main());
        // The binding's toolbar is the very view in the content, and a title set on the support
        // action bar shows on it, so that toolbar serves as the action bar.
        assertSame(a.findViewById(R.id.toolbar), a.binding.toolbar);
        a.getSupportActionBar().setTitle("T");
        assertEquals("T", a.binding.toolbar.getTitle());
        assertTrue(a.getSupportFragmentManager().findFragmentByTag("DownloadInfoFragment") instanceof DownloadInfoFragment);
        // With a launcher intent and an empty clipboard, the fragment still gets the argument, as
        // an empty string.
        assertEquals("", link(a));
        assertTrue(a.findViewById(R.id.adView) instanceof AdView);

        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(Monitor_Service_Class.class.getName(), service.getComponent().getClassName());
        assertEquals("com.OMQ.DownloaderLikee.isdemo:action_start_service", service.getAction());

        Intent ask = null;
        // The storage request is not yet started once setup and idle finish. This polls up to 150
        // rounds of 20 ms (about 3 s), idling each round; if the request never appears, ask stays
        // null and the next line fails.
        for (int i = 0; i < 150 && ask == null; i++) {
            Thread.sleep(20);
            idle();
            ask = shadowOf(app()).getNextStartedActivity();
        }
        assertEquals(BridgeActivity.class.getName(), ask.getComponent().getClassName());
        BridgeActivity bridge = Robolectric.buildActivity(BridgeActivity.class, ask).setup().get();
        ShadowActivity.PermissionsRequest req = shadowOf(bridge).getLastRequestedPermission();
        assertEquals(Arrays.asList(STORAGE), Arrays.asList(req.requestedPermissions));
        // Both answers are -1, PackageManager.PERMISSION_DENIED; the bridge must still finish
        // itself after the result.
        bridge.onRequestPermissionsResult(req.requestCode, STORAGE, new int[]{-1, -1});
        idle();
        assertTrue(bridge.isFinishing());
    }

    @Test
    public void linkFromShareExtrasOrClipboardReachesFragment() {
        // Each launch makes a new activity; a text/plain share passes its EXTRA_TEXT through
        // unchanged, and with both extras set, 'link' wins over 'videolink'.
        assertEquals("shared text", link(launch(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "shared text"))));
        assertEquals("L", link(launch(main().putExtra("link", "L").putExtra("videolink", "V"))));
        assertEquals("V", link(launch(main().putExtra("videolink", "V"))));
        // Without extras the clipboard is read: a link of this shape is taken, while plain words
        // give an empty link.
        clip(VIDEO);
        assertEquals(VIDEO, link(launch(main())));
        clip("just some words");
        assertEquals("", link(launch(main())));
        assertTrue(fragmentTypes().isEmpty());
    }

    @Test
    public void fileAndSettingExtrasOpenFragmentActivity() {
        // 'file' opens page type 1 and 'setting' opens type 0; with both set, only the 'file' page
        // opens.
        launch(main().putExtra("file", true));
        assertEquals(Arrays.asList(1), fragmentTypes());
        launch(main().putExtra("setting", true));
        assertEquals(Arrays.asList(0), fragmentTypes());
        launch(main().putExtra("setting", true).putExtra("file", true));
        assertEquals(Arrays.asList(1), fragmentTypes());
    }

    @Test
    public void optionsMenuRoutes() {
        MainActivity a = launch(main());
        // Drops starts left by the launch, so each check below sees only its menu item's own
        // start.
        fragmentTypes();
        assertTrue(a.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings)));
        assertEquals(Arrays.asList(0), fragmentTypes());
        assertTrue(a.onOptionsItemSelected(new RoboMenuItem(R.id.action_SeenVideo)));
        assertEquals(Arrays.asList(2), fragmentTypes());
        assertTrue(a.onOptionsItemSelected(new RoboMenuItem(R.id.action_DownloadList)));
        assertTrue(fragmentTypes().isEmpty());
        // Static state of the rate library, cleared before picking Rate so that a value left by
        // another test can't decide whether a dialog opens.
        com.kobakei.ratethisapp.RateThisApp.sDialogRef = null;
        assertNotNull(rate(a));
    }

    /** Picks Rate in the menu; the dialog it opened, or null. */
    private static AlertDialog rate(MainActivity a) {
        // A new dialog is recognised by identity against the latest one from before the pick; no
        // new dialog, or one already closed, gives null.
        Object before = ShadowDialog.getLatestDialog();
        a.onOptionsItemSelected(new RoboMenuItem(R.id.action_Rate));
        idle();
        Object d = ShadowDialog.getLatestDialog();
        return d != before && ((AlertDialog) d).isShowing() ? (AlertDialog) d : null;
    }

    private static void press(AlertDialog d, int button) {
        d.getButton(button).performClick();
        idle();
        assertFalse(d.isShowing());
    }

    @Test
    public void rateDialogRules() {
        MainActivity a = launch(main());
        com.kobakei.ratethisapp.RateThisApp.sDialogRef = null;
        SharedPreferences p = a.getSharedPreferences("RateThisApp", 0);
        AlertDialog d = rate(a);
        assertEquals(a.getString(R.string.rta_dialog_title), ((android.widget.TextView) d.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The first pick records the install date and counts one launch; a second pick while that
        // dialog still shows opens none, yet still counts.
        assertTrue(p.contains("rta_install_date"));
        assertEquals(1, p.getInt("rta_launch_times", 0));
        assertNull(rate(a));  // one at a time
        assertEquals(2, p.getInt("rta_launch_times", 0));

        long now = System.currentTimeMillis();
        // Later resets the launch count to 0, stores the ask-later time and leaves opt-out off, so
        // the next pick counts 1 and opens the dialog again.
        press(d, DialogInterface.BUTTON_NEUTRAL);  // later
        assertEquals(0, p.getInt("rta_launch_times", -1));
        assertTrue(p.getLong("rta_ask_later_date", 0) >= now);
        assertFalse(p.getBoolean("rta_opt_out", false));
        d = rate(a);
        assertEquals(1, p.getInt("rta_launch_times", 0));

        press(d, DialogInterface.BUTTON_NEGATIVE);  // no
        // No sets opt-out; after that Rate opens nothing, though picks still count launches.
        assertTrue(p.getBoolean("rta_opt_out", false));
        assertNull(rate(a));
        assertEquals(2, p.getInt("rta_launch_times", 0));

        // below the launch count: install age and ask-later age both decide
        p.edit().putBoolean("rta_opt_out", false).putInt("rta_launch_times", -5)
                .putLong("rta_ask_later_date", now + 86400000L).commit();
        // The count of -5 only rises to -2 over the three picks below, so the dates alone decide.
        // An ask-later date a day ahead (86400000 ms) blocks the dialog, and so does an install
        // date a day ahead with ask-later removed. An install date a second back opens it.
        assertNull(rate(a));
        p.edit().putLong("rta_install_date", now + 86400000L).remove("rta_ask_later_date").commit();
        assertNull(rate(a));
        p.edit().putLong("rta_install_date", now - 1000).commit();
        assertNotNull(rate(a));
    }

    @Test
    public void fragmentActivityOpensAndBackCloses() {
        // Built directly with page type 2, skipping MainActivity; the content frame must hold
        // exactly one view, and one back press must finish the activity.
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class,
                new Intent(app(), FragmentActivity.class).putExtra("EXTRA_TYPE", 2)).setup().get();
        assertEquals(1, ((ViewGroup) a.findViewById(android.R.id.content)).getChildCount());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void binderMapperMapsTheThreeLayouts() {
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(app(), R.style.AppTheme));
        AppDataBinderMapper m = new AppDataBinderMapper();
        View main = inflater.inflate(R.layout.activity_main, null);
        // A view with its own layout id gives that layout's binding class, rooted at the inflated
        // view, with fields for the children that have ids.
        ActivityMainBinding b1 = (ActivityMainBinding) m.getDataBinder(null, main, R.layout.activity_main);
        assertSame(main, b1.getRoot());
        assertSame(main.findViewById(R.id.toolbar), b1.toolbar);
        View info = inflater.inflate(R.layout.fragment_download_data_info, null);
        FragmentDownloadDataInfoBinding b2 = (FragmentDownloadDataInfoBinding) m.getDataBinder(null, info, R.layout.fragment_download_data_info);
        assertSame(info.findViewById(R.id.link_input), b2.linkInput);
        View list = inflater.inflate(R.layout.fragment_recycler_view, null);
        assertSame(list, ((FragmentRecyclerViewBinding) m.getDataBinder(null, list, R.layout.fragment_recycler_view)).getRoot());

        // The view's tag must match the layout asked for: a mismatch gives
        // IllegalArgumentException, and a view whose tag was cleared fails with RuntimeException.
        assertThrows(IllegalArgumentException.class, () -> m.getDataBinder(null, main, R.layout.fragment_recycler_view));
        list.setTag(null);
        assertThrows(RuntimeException.class, () -> m.getDataBinder(null, list, R.layout.fragment_recycler_view));
        // The mapper has no binding for activity_fragment, and the view-array overload maps
        // nothing here; both give null rather than throwing.
        assertNull(m.getDataBinder(null, main, R.layout.activity_fragment));
        assertNull(m.getDataBinder(null, new View[]{main}, R.layout.activity_main));
    }
}
