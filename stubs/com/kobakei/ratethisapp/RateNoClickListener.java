// Stand-in for the rate dialog's "no" listener (library not served): opts out.
package com.kobakei.ratethisapp;

import android.content.Context;
import android.content.DialogInterface;

public class RateNoClickListener implements DialogInterface.OnClickListener {
    final Context context;

    public RateNoClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RateThisApp.storeOptOutOrAskLater(context, true);
    }
}
