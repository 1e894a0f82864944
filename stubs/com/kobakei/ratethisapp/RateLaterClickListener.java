// Stand-in for the rate dialog's "later" listener (library not served): asks again later.
package com.kobakei.ratethisapp;

import android.content.Context;
import android.content.DialogInterface;

public class RateLaterClickListener implements DialogInterface.OnClickListener {
    final Context context;

    public RateLaterClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RateThisApp.storeOptOutOrAskLater(context, false);
    }
}
