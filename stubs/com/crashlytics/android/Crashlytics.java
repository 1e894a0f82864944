// Stand-in for the crash-reporting kit (service not rebuilt): logs through android.util.Log.
package com.crashlytics.android;

import android.util.Log;

import com.crashlytics.android.core.CrashlyticsCore;

public class Crashlytics {
    static final String TAG = "CrashReport";
    static final Crashlytics kit = new Crashlytics();

    public final CrashlyticsCore core = new CrashlyticsCore();

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void logException(Throwable t) {
        Log.e(TAG, "logged exception", t);
    }

    public static void setString(String key, String value) {
        Log.d(key, value);
    }

    public static void log(int priority, String tag, String msg) {
        // Ignores priority and always logs at debug; the kit logs at the given priority.
        Log.d(tag, msg);
    }

    public static void checkInitialized() {
        Log.d(TAG, "kit ready");
    }

    public static Crashlytics getInstance() {
        return kit;
    }
}
