/*
 * Implements the two abstract operations of b_2 on a stored Context, using the Activity API when
 * the context is an Activity and a context-only fallback otherwise.
 */
package c.h.a.j;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.Method;

public class a_2 extends b_2 {

    /**
     * Set once by the constructor and read by both methods to decide which path to take.
     */
    public Context a;

    public a_2(Context context) {
        this.a = context;
    }

    @Override
    public void a(Intent intent, int requestCode) {
        if (a instanceof Activity) {
            Activity activity = (Activity) a;
            activity.startActivityForResult(intent, requestCode);
        } else {
            // A non-Activity context cannot start an activity without a new task, and this path
            // has no result delivery, so requestCode goes unused. setFlags replaces any flags the
            // intent already carried.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            a.startActivity(intent);
        }
    }

    @Override
    public boolean a(final String permission) {
        // Runtime permissions and the rationale API begin at API 23, so older devices always get
        // false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false;
        if (a instanceof Activity) {
            Activity activity = (Activity) a;
            return activity.shouldShowRequestPermissionRationale(permission);
        } else {
            // Without an activity, ask the PackageManager through reflection
            PackageManager pm = a.getPackageManager();
            Method method = null;
            try {
                // Any failure, such as the method being absent on this PackageManager class, falls
                // to the catch and yields false.
                method = pm.getClass().getMethod("shouldShowRequestPermissionRationale", String.class);

                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }

                return (boolean) method.invoke(pm, permission);
            } catch (Exception e) {
                return false;
            }
        }
    }
}
