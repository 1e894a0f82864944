// Stand-in for the crash-reporting start-up (service not rebuilt): logs through android.util.Log.
package d.a.a.a;

import android.content.Context;
import android.util.Log;

public class f_2 {
    public static void a(Context context, c.c.a.a_2... kits) {
        Log.d("CrashReport", "start: " + kits.length + " kit(s), reporting not rebuilt");
    }
}
