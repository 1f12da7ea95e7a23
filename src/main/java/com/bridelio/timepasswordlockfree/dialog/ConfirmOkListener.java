/*
 * Confirm handler for ConfirmDialog: runs the callback with the clicked view, skipping it when
 * null, then dismisses the dialog in either case.
 */
package com.bridelio.timepasswordlockfree.dialog;

import android.view.View;

class ConfirmOkListener implements View.OnClickListener {
    final ConfirmDialog dialog;
    final ConfirmListener listener;

    ConfirmOkListener(ConfirmDialog confirmDialog, ConfirmListener confirmListener) {
        dialog = confirmDialog;
        listener = confirmListener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onConfirm(v);
        }
        dialog.dismiss();
    }
}
