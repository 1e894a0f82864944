package c.h.a.j;

import android.content.Intent;

/**
 * The two overloads named a either start an activity for a result or answer the rationale
 * question.
 */
public abstract class b_2 {

    /**
     * This method start activity for result and delivered result in
     * onActivityResult method
     */
    public abstract void a(Intent intent, int requestCode);

    /**
     * This method tells if a rationale should be shown for the permission
     */
    public abstract boolean a(final String permission);
}
