/*
 * Main screen of the downloader. onCreate binds the layout and starts analytics and crash
 * reporting. It takes a video link from a text share, the clipboard, or the "link"/"videolink"
 * extras, and hands it to a DownloadInfoFragment that showDownloadFragment places in
 * frame_container. It then makes sure the monitor service runs, asks for storage permission and
 * loads an interstitial ad, which is reloaded after it fails or closes and is shown on back press
 * once loaded. Menu items open FragmentActivity with an EXTRA_TYPE, or show a rating dialog driven
 * by RateThisApp's static fields and its "RateThisApp" preferences.
 */
package com.downloader.likeeDownloaderapp.UI_Classes;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.util.AppUtils;
import app.databinding.ActivityMainBinding;
import app.video.parse.LinkParser;
import app.download.ui.DownloadInfoFragment;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.crashlytics.android.Crashlytics;
import com.kobakei.ratethisapp.DefaultTexts;
import com.kobakei.ratethisapp.RateCancelListener;
import com.kobakei.ratethisapp.RateDismissListener;
import com.kobakei.ratethisapp.RateLaterClickListener;
import com.kobakei.ratethisapp.RateNoClickListener;
import com.kobakei.ratethisapp.RateNowClickListener;
import com.kobakei.ratethisapp.RateThisApp;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.runtime.Permission;

import com.downloader.likeeDownloaderapp.App_Service_Classes.Monitor_Service_Class;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.fabric.sdk.android.Fabric;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import omq.downloader.video.socialmedia.R;

public class MainActivity extends AppCompatActivity {
    public ActivityMainBinding binding;
    /**
     * Assigned in onCreate; onBackPressed uses it without a null check, so it depends on onCreate
     * having run to the end.
     */
    public InterstitialAd interstitialAd;

    /**
     * The fragment is tagged with its simple class name, so a later call finds the same instance.
     * If no fragment has that tag and the given one is not added, it replaces the container and
     * returns without touching the link text; the link then reaches the fragment only through its
     * "link" argument. When a tagged fragment already exists, that instance is reused and the
     * infoFragment passed in is dropped. If the reused fragment is added, the link is written into
     * its linkInput and the fragment is shown.
     */
    public final void showDownloadFragment(DownloadInfoFragment infoFragment, String link) {

        String backStateName = infoFragment.getClass().getSimpleName();

        FragmentManager manager = getSupportFragmentManager();

        FragmentTransaction ft = manager.beginTransaction();

        // A null result means no fragment of this class is in the manager yet.
        Fragment fragment = manager.findFragmentByTag(backStateName);

        DownloadInfoFragment frg;

         if (fragment == null) {
             frg = infoFragment;

             Crashlytics.log("replace gg");

             // not shown yet: put it into the container and commit
             if(!frg.isAdded()) {
                 ft.replace(R.id.frame_container,frg, backStateName);
                 ft.commit();
                 return;
             }
             Log.d("gghhh", "Show() BFrag ggg");
        } else{
             // This repeats the lookup above; the cast assumes that only a DownloadInfoFragment
             // ever uses this tag.
             frg = (DownloadInfoFragment) manager.findFragmentByTag(backStateName);

             if(frg ==null){
                 return;
             }

            // A tagged fragment that is not currently added is put back with replace. Its own
            // earlier arguments stay, so the new link is not applied in this path.
            if(!frg.isAdded()) {
                ft.replace(R.id.frame_container, frg, backStateName);
                ft.commit();
                return;
            }  Log.d("hhhc", "Show() BFragc");
        }

         // The text is set only when both the binding and linkInput are non-null; otherwise show()
         // runs and the field keeps its old text.
         if(frg.binding!=null) {
             if (frg.binding.linkInput != null) {
                 frg.binding.linkInput.setText(link);
             }
         }

        ft.show(frg);
        ft.commit();
    }

    @Override
    public void onBackPressed() {

        // The ad is shown only once it has finished loading. The back press goes on in both cases.
        if(interstitialAd.isLoaded()){
            interstitialAd.show();
        }
        super.onBackPressed();


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        setContentView(R.layout.activity_main);

        // The layout is set the normal way first, and the binding is then attached to the views
        // already inside android.R.id.content, so the layout is not inflated a second time.
        binding = (ActivityMainBinding) DataBindingUtil.bindToAddedViews(component, (ViewGroup)getWindow().getDecorView().findViewById(android.R.id.content), 0, R.layout.activity_main);
        FirebaseAnalytics.getInstance(this);

        // Crashlytics is started here, before showDownloadFragment and the permission callbacks
        // call Crashlytics.log.
        Fabric.with(this, new Crashlytics());

        String videoLink="";
        setSupportActionBar(binding.toolbar);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);



        // videoLink was just set to "", so this block runs on every create.
        if(TextUtils.isEmpty(videoLink)) {

            Intent intent = getIntent();
            String action = intent.getAction();
            String type = intent.getType();

            // A text/plain share takes EXTRA_TEXT as the link without checking it. Any other
            // launch reads AppUtils.getClipboardText(this) and keeps the value only if
            // LinkParser.isVideoLink accepts it.
            if (Intent.ACTION_SEND.equals(action) && type != null) {
                 videoLink = "";
                Log.d("ACTION_VIEW1", String.valueOf(videoLink));
                if ("text/plain".equals(type)) {
                    Log.d("ACTION_VIEW2", String.valueOf(videoLink));
                    String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
                    if (sharedText != null) {
                        Log.d("ACTION_VIEW3", "" + sharedText);
                        videoLink = intent.getStringExtra(Intent.EXTRA_TEXT);
                    }
                }}
            else {
                videoLink = AppUtils.getClipboardText(this);
                String link = null;
                if (videoLink != null) {
                    if (LinkParser.isVideoLink(videoLink)) {
                        link = videoLink;
                    }
                }

                // Clipboard text that LinkParser rejects, or no clipboard text at all, ends up as
                // "" rather than null.
                videoLink = (link!=null ? link : "");
            }

            if(TextUtils.isEmpty(videoLink)) {
                LinkParser.isVideoLink(videoLink);
            }}

        // Extras override the link found above: "link" wins over "videolink", and if neither key
        // exists the share or clipboard value stays. A text/plain share carries EXTRA_TEXT, so it
        // also has extras and goes through this branch. A key that is present without a string
        // value sets videoLink to null.
        if(getIntent().getExtras()!=null) {

            if (getIntent().getExtras().containsKey("link")) {
                videoLink = getIntent().getExtras().getString("link");
            } else if (getIntent().getExtras().containsKey("videolink")) {
                videoLink = getIntent().getExtras().getString("videolink");
            }

            // Both branches build the same fragment and pass the link as the "link" argument as
            // well as directly, because showDownloadFragment only writes the text into an
            // already-added fragment.
            DownloadInfoFragment infoFragment = new DownloadInfoFragment();
            Bundle args = new Bundle();
            args.putString("link", videoLink);
            infoFragment.setArguments(args);
            showDownloadFragment(infoFragment, videoLink);
            Log.d("loadFrgDownoal", "" + videoLink);


            // "file" and "setting" open FragmentActivity on top of this screen with EXTRA_TYPE 1
            // or 0. "file" is checked first, so an intent carrying both keys gets type 1.
            if (getIntent().getExtras().containsKey("file")) {

                Intent newIntent = new Intent(MainActivity.this, FragmentActivity.class);
                newIntent.putExtra("EXTRA_TYPE", 1);
                startActivity(newIntent);
            }

            else if (getIntent().getExtras().containsKey("setting")) {
                Intent newIntent = new Intent(MainActivity.this, FragmentActivity.class);
                newIntent.putExtra("EXTRA_TYPE", 0);
                startActivity(newIntent);
            }
        }
        else{
            DownloadInfoFragment infoFragment = new DownloadInfoFragment();
            Bundle args = new Bundle();
            args.putString("link", videoLink);
            infoFragment.setArguments(args);
            showDownloadFragment(infoFragment, videoLink);
            Log.d("loadFrgDownoad2", String.valueOf(videoLink));
        }

        Monitor_Service_Class.ensureRunning(this, false);

        checkPermissions(this);

        // The ad is created after the fragment and the permission request. Until this line
        // interstitialAd is null.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.Admob_Inter_ID));

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        // Reloading after a failure or a close keeps a fresh ad ready for the next back press. A
        // failed load is retried at once, with no delay or retry limit.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
            }

            @Override
            public void onAdClosed() {
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating a menu resource here.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        Intent intent;

        // Settings opens FragmentActivity with EXTRA_TYPE 0, and seen videos with 2. The download
        // list item is consumed with no action.
        if (id == R.id.action_settings) {

            intent = new Intent(MainActivity.this, FragmentActivity.class);
            intent.putExtra("EXTRA_TYPE", 0);
            startActivity(intent);
            return true;
        }else if (id == R.id.action_DownloadList) {

            return true;

        } else if (id == R.id.action_Rate) {
            // This branch does not return, so after the dialog is shown the item also goes to
            // super.onOptionsItemSelected.
            showRateDialog();
        }

       else if (id == R.id.action_SeenVideo) {

                 intent = new Intent(MainActivity.this, FragmentActivity.class);
                intent.putExtra("EXTRA_TYPE", 2);
                startActivity(intent);
                return true;
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Keeps RateThisApp's bookkeeping in this method. It stores the install date once, counts each
     * call as a launch, copies the stored values into the library's static fields, and then
     * decides whether to build the dialog.
     */
    public void showRateDialog() {

        // Set options used internally by this library.
       RateThisApp.sConfig =   new RateThisApp.Config(0, 0);

        final SharedPreferences prefs = getSharedPreferences("RateThisApp", Context.MODE_PRIVATE);

        final SharedPreferences.Editor editor = prefs.edit();

        // A stored 0 means no install date yet. It is recorded once, from the package's
        // firstInstallTime, and stays at the current time if the package lookup throws.
        if (prefs.getLong("rta_install_date", 0L) == 0L) {

            Date now = new Date();

            long installDate = now.getTime();

            PackageManager packageManager = getPackageManager();

            try {
                installDate = packageManager.getPackageInfo(getPackageName(), 0).firstInstallTime;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            editor.putLong("rta_install_date", installDate);


        }

        // Each call adds one. For example, the third call on a fresh install stores 3.
        int launchTimes = prefs.getInt("rta_launch_times", 0) + 1;

        editor.putInt("rta_launch_times", launchTimes);


        // apply() updates the in-memory preferences at once, so the reads just below already see
        // the new install date and count while the disk write happens in the background.
        editor.apply();

        RateThisApp.mInstallDate = new Date(prefs.getLong("rta_install_date", 0L));
        RateThisApp.mLaunchTimes = prefs.getInt("rta_launch_times", 0);
        RateThisApp.mOptOut = prefs.getBoolean("rta_opt_out", false);
        RateThisApp.mAskLaterDate = new Date(prefs.getLong("rta_ask_later_date", 0L));

        boolean shouldShow;
        if (RateThisApp.mOptOut) {
            shouldShow = false;
        } else {
            // sConfig is built from (0, 0), so mCriteriaLaunchTimes is 0 while the count is at
            // least 1. The dialog therefore shows whenever rta_opt_out is false, and the day-based
            // branch is reached only if the config changes.
            if (RateThisApp.mLaunchTimes >= RateThisApp.sConfig.mCriteriaLaunchTimes) {
                shouldShow = true;
            } else {
                // Both the install date and the last ask-later date must be at least
                // mCriteriaInstallDays old. With 3 days, an install 4 days ago and an ask-later 2
                // days ago keeps the dialog hidden. A missing ask-later date reads as 0, the
                // epoch, which passes.
                long daysUntilPromptLong = TimeUnit.DAYS.toMillis(RateThisApp.sConfig.mCriteriaInstallDays);
                boolean installDaysPassed = ((new Date().getTime() - RateThisApp.mInstallDate.getTime()) >= daysUntilPromptLong);
                shouldShow =  (installDaysPassed && (new Date().getTime() - RateThisApp.mAskLaterDate.getTime() >= daysUntilPromptLong));
            }

        }

        if (shouldShow) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            // only one rating dialog at a time
            WeakReference<AlertDialog> dialogRef = RateThisApp.sDialogRef;
            if (dialogRef == null || dialogRef.get() == null) {

                int title;
                int message;
                int cancel;
                int no;
                int ok;

                // Each text falls back to the library's DefaultTexts resource when the config
                // holds 0 for it.
                if (RateThisApp.Config.getTitleId(RateThisApp.sConfig) != 0) {
                    title = RateThisApp.Config.getTitleId(RateThisApp.sConfig);
                } else {
                    title = DefaultTexts.rta_dialog_title;
                }

                if (RateThisApp.Config.getMessageId(RateThisApp.sConfig) != 0) {
                    message = RateThisApp.Config.getMessageId(RateThisApp.sConfig);
                } else {
                    message = DefaultTexts.rta_dialog_message;
                }

                if (RateThisApp.Config.getCancelButton(RateThisApp.sConfig) != 0) {
                    cancel = RateThisApp.Config.getCancelButton(RateThisApp.sConfig);
                } else {
                    cancel = DefaultTexts.rta_dialog_cancel;
                }

                if (RateThisApp.Config.getNoButton(RateThisApp.sConfig) != 0) {
                    no = RateThisApp.Config.getNoButton(RateThisApp.sConfig);
                } else {
                    no = DefaultTexts.rta_dialog_no;
                }

                if (RateThisApp.Config.getYesButton(RateThisApp.sConfig) != 0) {
                    ok = RateThisApp.Config.getYesButton(RateThisApp.sConfig);
                } else {
                    ok = DefaultTexts.rta_dialog_ok;
                }

                builder.setTitle(title);
                builder.setMessage(message);
                // The dialog follows the config's mCancelable, and cancelling goes to
                // RateCancelListener.
                builder.setCancelable(RateThisApp.sConfig.mCancelable);

                builder.setPositiveButton(ok, new RateNowClickListener(this));

                builder.setNeutralButton(cancel, new RateLaterClickListener(this));

                builder.setNegativeButton(no, new RateNoClickListener(this));

                builder.setOnCancelListener(new RateCancelListener(this));

                builder.setOnDismissListener(new RateDismissListener());

                AlertDialog dialog = builder.create();
                dialog.show();

                // The reference is saved only after show(), so a later call sees the open dialog
                // and skips. Once the dialog is collected, the weak reference reads as null and
                // allows a new one.
                RateThisApp.sDialogRef = new WeakReference<>(dialog);
            }
        }

    }

    /**
     * Requests the storage permission group through AndPermission. The granted, denied and
     * rationale callbacks only record a Crashlytics key and a log line, so nothing in the activity
     * waits on the result.
     */
    public void checkPermissions(Context context) {
        AndPermission.with(context)
                .runtime()
                .permission(Permission.Group.STORAGE)
                .onGranted(new Action() {
                    @Override
                    public void onAction(Object data) {
                        Crashlytics.log(0, "check_Permission", "onGrantedf");
                        Crashlytics.setString("check_Permission", "onGrantedu");

                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(Object data) {
                        Crashlytics.setString( "check_Permission","on_Denied");
                        Crashlytics.log(0, "check_Permission", "on_Denied");

                    }
                })
                .rationale(new Rationale() {
                    @Override
                    public void showRationale(Context context, Object data, RequestExecutor taskResult) {

                        Crashlytics.setString("check_Permission", "rationale h");
                        Crashlytics.log(0, "check_Permission", "rationalen");

                        // The rationale handler goes on with the request.
                        taskResult.execute();
                    }
                })
                .start();
    }

    }
