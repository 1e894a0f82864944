// Stand-in for the rate dialog's dismiss listener (library not served): forgets the dialog.
package com.kobakei.ratethisapp;

import android.content.DialogInterface;

public class RateDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public void onDismiss(DialogInterface dialog) {
        RateThisApp.sDialogRef = null;
    }
}
