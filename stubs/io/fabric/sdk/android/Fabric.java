// Stand-in for the crash-reporting start-up (service not rebuilt): logs through android.util.Log.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

public class Fabric {
    public static void with(Context context, Crashlytics... kits) {
        // Only logs; Fabric.with would start the kits.
        Log.d("CrashReport", "start: " + kits.length + " kit(s), reporting not rebuilt");
    }
}
