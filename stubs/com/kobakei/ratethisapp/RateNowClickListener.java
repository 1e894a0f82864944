// Stand-in for the rate dialog's "rate now" listener (library not served): opens the store page, then opts out.
package com.kobakei.ratethisapp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class RateNowClickListener implements DialogInterface.OnClickListener {
    final Context context;

    public RateNowClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        RateThisApp.storeOptOutOrAskLater(context, true);
    }
}
