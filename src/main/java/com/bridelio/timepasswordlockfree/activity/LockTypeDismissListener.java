package com.bridelio.timepasswordlockfree.activity;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Finishes LockTypeActivity with RESULT_OK whenever its dialog is dismissed, however the dismissal
 * happened.
 */
class LockTypeDismissListener implements DialogInterface.OnDismissListener {

	final LockTypeActivity activity;

	LockTypeDismissListener(LockTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
