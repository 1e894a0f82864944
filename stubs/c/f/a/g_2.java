// Stand-in for the rate dialog library's state and config (library not served), kept in the "RateThisApp" preferences.
package c.f.a;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

import java.lang.ref.WeakReference;
import java.util.Date;

public class g_2 {
    public static Date a;          // install date
    public static int b;           // launch times
    public static boolean c;       // opted out
    public static Date d;          // ask-later date
    public static a_2 e;           // config
    public static WeakReference<AlertDialog> f;  // the dialog on screen

    // Stores "opt out" (true) or "ask later" (false: now, and the launch count starts afresh).
    static void a(Context context, boolean optOut) {
        SharedPreferences.Editor editor = context.getSharedPreferences("RateThisApp", Context.MODE_PRIVATE).edit();
        if (optOut) {
            editor.putBoolean("rta_opt_out", true);
        } else {
            editor.putLong("rta_ask_later_date", new Date().getTime());
            editor.putInt("rta_launch_times", 0);
        }
        editor.apply();
    }

    public static class a_2 {
        public int b;              // days until prompt
        public int c;              // launches until prompt
        public boolean i = true;   // cancelable
        // custom text ids for title, message, cancel, no, ok (0 = default)
        public int d, e, f, g, h;

        public a_2(int days, int launchTimes) {
            b = days;
            c = launchTimes;
        }

        public static int a(a_2 cfg) {
            return cfg.d;
        }

        public static int b(a_2 cfg) {
            return cfg.e;
        }

        public static int c(a_2 cfg) {
            return cfg.f;
        }

        public static int d(a_2 cfg) {
            return cfg.g;
        }

        public static int e(a_2 cfg) {
            return cfg.h;
        }
    }
}
