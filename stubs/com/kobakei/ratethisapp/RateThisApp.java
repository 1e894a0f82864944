// Stand-in for the rate dialog library's state and config (library not served), kept in the "RateThisApp" preferences.
package com.kobakei.ratethisapp;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

import java.lang.ref.WeakReference;
import java.util.Date;

public class RateThisApp {
    public static Date mInstallDate;
    public static int mLaunchTimes;
    public static boolean mOptOut;
    public static Date mAskLaterDate;
    public static Config sConfig;
    public static WeakReference<AlertDialog> sDialogRef;  // the dialog on screen

    // Stores "opt out" (true) or "ask later" (false: now, and the launch count starts afresh).
    static void storeOptOutOrAskLater(Context context, boolean optOut) {
        SharedPreferences.Editor editor = context.getSharedPreferences("RateThisApp", Context.MODE_PRIVATE).edit();
        if (optOut) {
            editor.putBoolean("rta_opt_out", true);
        } else {
            editor.putLong("rta_ask_later_date", new Date().getTime());
            editor.putInt("rta_launch_times", 0);
        }
        editor.apply();
    }

    public static class Config {
        public int mCriteriaInstallDays;   // days until prompt
        public int mCriteriaLaunchTimes;   // launches until prompt
        public boolean mCancelable = true;
        // custom text ids (0 = default)
        public int mTitleId, mMessageId, mCancelButton, mNoButton, mYesButton;

        public Config(int days, int launchTimes) {
            mCriteriaInstallDays = days;
            mCriteriaLaunchTimes = launchTimes;
        }

        public static int getTitleId(Config config) {
            return config.mTitleId;
        }

        public static int getMessageId(Config config) {
            return config.mMessageId;
        }

        public static int getCancelButton(Config config) {
            return config.mCancelButton;
        }

        public static int getNoButton(Config config) {
            return config.mNoButton;
        }

        public static int getYesButton(Config config) {
            return config.mYesButton;
        }
    }
}
