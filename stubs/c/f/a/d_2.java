// Stand-in for the rate dialog's "no" listener (library not served): opts out.
package c.f.a;

import android.content.Context;
import android.content.DialogInterface;

public class d_2 implements DialogInterface.OnClickListener {
    final Context a;

    public d_2(Context context) {
        a = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        g_2.a(a, true);
    }
}
