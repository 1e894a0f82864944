/*
 * Runs a runnable on the main thread after a delay, through one Handler shared by every instance.
 */
package c.h.a.k;

import android.os.Handler;
import android.os.Looper;

public class a_2 {

    public static final Handler a = new Handler(Looper.getMainLooper());

    public void a(Runnable runnable, long delay) {
        a.postDelayed(runnable, delay);
    }
}
