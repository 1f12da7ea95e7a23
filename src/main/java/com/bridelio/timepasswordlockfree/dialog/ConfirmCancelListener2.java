package com.bridelio.timepasswordlockfree.dialog;

import android.view.View;

/**
 * Closes a ConfirmActionDialog without calling its callback.
 */
class ConfirmCancelListener2 implements View.OnClickListener {
	final ConfirmActionDialog dialog;

	ConfirmCancelListener2(ConfirmActionDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
