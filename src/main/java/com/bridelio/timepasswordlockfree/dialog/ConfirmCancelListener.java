/*
 * Cancel handler for ConfirmDialog: closes the dialog without calling the confirm callback.
 */
package com.bridelio.timepasswordlockfree.dialog;

import android.view.View;

class ConfirmCancelListener implements View.OnClickListener {
    final ConfirmDialog dialog;

    ConfirmCancelListener(ConfirmDialog confirmDialog) {
        dialog = confirmDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
