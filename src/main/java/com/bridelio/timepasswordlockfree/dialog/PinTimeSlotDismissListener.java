package com.bridelio.timepasswordlockfree.dialog;

import android.view.View;

/**
 * Closes the PIN time slot dialog when its radio group itself is clicked.
 */
class PinTimeSlotDismissListener implements View.OnClickListener {
	final PinTimeSlotDialog dialog;

	PinTimeSlotDismissListener(PinTimeSlotDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Dismissing here saves nothing, so a 2-digit PIN stays unsaved and PinActivity stays
		// open.
		dialog.dismiss();
	}
}
