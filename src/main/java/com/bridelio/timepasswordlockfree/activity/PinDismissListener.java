/*
 * Finishes PinActivity with RESULT_OK whenever its dialog is dismissed, however the dismissal
 * happened.
 */
package com.bridelio.timepasswordlockfree.activity;

import android.app.Activity;
import android.content.DialogInterface;

class PinDismissListener implements DialogInterface.OnDismissListener {

    final IntruderImageActivity.PinActivity activity;

    PinDismissListener(IntruderImageActivity.PinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // return ok to parent
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
