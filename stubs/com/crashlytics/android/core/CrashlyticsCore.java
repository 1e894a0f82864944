// Stand-in for the crash-reporting kit's key/value store (service not rebuilt): logs through android.util.Log.
package com.crashlytics.android.core;

import android.util.Log;

public class CrashlyticsCore {
    public void setInt(String key, int value) {
        Log.d("CrashReport", key + " = " + value);
    }
}
