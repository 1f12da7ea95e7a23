/*
 * Dialog button listener that closes the main activity with a cancelled result.
 */
package com.bridelio.timepasswordlockfree.activity;

import android.app.Activity;
import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

	final MainActivity mainActivity;

	CancelDialogListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The result is set before finish, because the caller receives it only when the activity
		// finishes.
		mainActivity.setResult(Activity.RESULT_CANCELED);
		mainActivity.finish();
	}
}
