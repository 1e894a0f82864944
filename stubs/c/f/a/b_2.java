// Stand-in for the rate dialog's "rate now" listener (library not served): opens the store page, then opts out.
package c.f.a;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class b_2 implements DialogInterface.OnClickListener {
    final Context a;

    public b_2(Context context) {
        a = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        a.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + a.getPackageName())));
        g_2.a(a, true);
    }
}
