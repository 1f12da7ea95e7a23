package com.bridelio.timepasswordlockfree.activity;

import android.app.Activity;
import android.content.DialogInterface;

import com.bridelio.timepasswordlockfree.util.PermissionUtils;

/**
 * "Buy Now" button of the licence dialog: opens this app's store page, or the web page when no
 * store app handles the market scheme, then cancels and closes the activity.
 */
class ConfirmListener implements DialogInterface.OnClickListener {

	final MainActivity mainActivity;

	ConfirmListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		// Only the query part is passed; the package name selects this app's own page.
		PermissionUtils.openStore(mainActivity, "details?id=" + mainActivity.getPackageName());
		// The result is set before finish so the caller gets RESULT_CANCELED even though the store
		// page was opened.
		mainActivity.setResult(Activity.RESULT_CANCELED);
		mainActivity.finish();
	}
}
