package com.bridelio.timepasswordlockfree.dialog;

import android.view.View;

/**
 * Closes the time slot dialog when its radio group itself is clicked.
 */
class TimeSlotDismissListener implements View.OnClickListener {
	final PinTimeSlotDialog dialog;

	TimeSlotDismissListener(PinTimeSlotDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
