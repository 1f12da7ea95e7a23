package com.bridelio.timepasswordlockfree.dialog;

import android.view.View;

// This is listener for the reset button of the time example dialog
class TimeExampleResetListener implements View.OnClickListener {
    final TimeExampleDialog dialog;
    final TimeExampleListener listener;

    TimeExampleResetListener(TimeExampleDialog dialog, TimeExampleListener timeExampleListener) {
        this.dialog = dialog;
        this.listener = timeExampleListener;
    }

    @Override
    public void onClick(View v) {
        // Calls the reset method if a listener was given, then closes the dialog.
        if (listener != null) {
            listener.onOffsetReset();
        }
        dialog.dismiss();
    }
}
