// Stand-in for the rate dialog's cancel listener (library not served): as "later".
package c.f.a;

import android.content.Context;
import android.content.DialogInterface;

public class e_2 implements DialogInterface.OnCancelListener {
    final Context a;

    public e_2(Context context) {
        a = context;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        g_2.a(a, false);
    }
}
