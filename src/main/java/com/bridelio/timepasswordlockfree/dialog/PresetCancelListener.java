/*
 * Maps the preset dialog's cancel button to ViewSelectionListener.onSecondOption, which runs
 * before the dismiss. With a null listener the click only closes the dialog.
 */
package com.bridelio.timepasswordlockfree.dialog;

import android.view.View;

// This is listener for cancel button on Preset Confirmation dialog
class PresetCancelListener implements View.OnClickListener {
    final PresetDialog dialog;
    final ViewSelectionListener listener;

    PresetCancelListener(PresetDialog presetDialog, ViewSelectionListener viewSelectionListener) {
        dialog = presetDialog;
        listener = viewSelectionListener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onSecondOption(v);
        }
        dialog.dismiss();
    }
}
