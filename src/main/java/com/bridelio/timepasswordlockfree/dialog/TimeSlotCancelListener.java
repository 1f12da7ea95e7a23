/*
 * Click handler on the time-slot radio group itself: dismisses the dialog and saves nothing.
 */
package com.bridelio.timepasswordlockfree.dialog;

import android.view.View;

class TimeSlotCancelListener implements View.OnClickListener {
    final TimeSlotDialog dialog;

    TimeSlotCancelListener(TimeSlotDialog timeSlotDialog) {
        dialog = timeSlotDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
