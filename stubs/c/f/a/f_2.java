// Stand-in for the rate dialog's dismiss listener (library not served): forgets the dialog.
package c.f.a;

import android.content.DialogInterface;

public class f_2 implements DialogInterface.OnDismissListener {
    @Override
    public void onDismiss(DialogInterface dialog) {
        g_2.f = null;
    }
}
