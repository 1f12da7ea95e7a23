package com.bridelio.timepasswordlockfree.dialog;

import android.view.View;

// This is listener for the Post-Set button of the time example dialog
class TimeExamplePostsetListener implements View.OnClickListener {
    final TimeExampleDialog dialog;
    final TimeExampleListener listener;

    TimeExamplePostsetListener(TimeExampleDialog dialog, TimeExampleListener timeExampleListener) {
        this.dialog = dialog;
        this.listener = timeExampleListener;
    }

    @Override
    public void onClick(View v) {
        // Post-Set is reported as onPreSetDisabled; the dialog closes even when no listener was
        // given.
        if (listener != null) {
            listener.onPreSetDisabled();
        }
        dialog.dismiss();
    }
}
