// Stand-in for the crash-reporting kit (service not rebuilt): logs through android.util.Log.
package c.c.a;

import android.util.Log;

public class a_2 {
    static final String TAG = "CrashReport";
    static final a_2 kit = new a_2();

    public final b_2 h = new b_2();

    public static void a(String msg) {
        Log.d(TAG, msg);
    }

    public static void a(Throwable t) {
        Log.e(TAG, "logged exception", t);
    }

    public static void a(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void a(int priority, String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void k() {
        Log.d(TAG, "kit ready");
    }

    public static a_2 l() {
        return kit;
    }

    // the kit's key/value store
    public static class b_2 {
        public void a(String key, int value) {
            Log.d(TAG, key + " = " + value);
        }
    }
}
