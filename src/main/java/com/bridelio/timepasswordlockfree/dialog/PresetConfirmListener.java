/*
 * Maps the preset dialog's confirm button to ViewSelectionListener.onFirstOption, which runs
 * before the dismiss. With a null listener the click only closes the dialog.
 */
package com.bridelio.timepasswordlockfree.dialog;

import android.view.View;

// This is listener for confirm button on Preset Confirmation dialog
class PresetConfirmListener implements View.OnClickListener {
    final PresetDialog dialog;
    final ViewSelectionListener listener;

    PresetConfirmListener(PresetDialog presetDialog, ViewSelectionListener viewSelectionListener) {
        dialog = presetDialog;
        listener = viewSelectionListener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onFirstOption(v);
        }
        dialog.dismiss();
    }
}
