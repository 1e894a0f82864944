// Stand-in for the rate dialog's "later" listener (library not served): asks again later.
package c.f.a;

import android.content.Context;
import android.content.DialogInterface;

public class c_2 implements DialogInterface.OnClickListener {
    final Context a;

    public c_2(Context context) {
        a = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        g_2.a(a, false);
    }
}
