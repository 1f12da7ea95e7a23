package com.bridelio.timepasswordlockfree.dialog;

import android.view.View;

// This is listener for the Pre-Set button of the time example dialog
class TimeExamplePresetListener implements View.OnClickListener {
    final TimeExampleDialog dialog;
    final TimeExampleListener listener;

    TimeExamplePresetListener(TimeExampleDialog dialog, TimeExampleListener timeExampleListener) {
        this.dialog = dialog;
        this.listener = timeExampleListener;
    }

    @Override
    public void onClick(View v) {
        // Calls the Pre-Set method if a listener was given, then closes the dialog.
        if (listener != null) {
            listener.onPreSetEnabled();
        }
        dialog.dismiss();
    }
}
