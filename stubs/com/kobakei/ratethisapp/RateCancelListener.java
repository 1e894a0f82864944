// Stand-in for the rate dialog's cancel listener (library not served): as "later".
package com.kobakei.ratethisapp;

import android.content.Context;
import android.content.DialogInterface;

public class RateCancelListener implements DialogInterface.OnCancelListener {
    final Context context;

    public RateCancelListener(Context context) {
        this.context = context;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        RateThisApp.storeOptOutOrAskLater(context, false);
    }
}
