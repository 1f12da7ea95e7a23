/*
 * Listener for a two-option dialog. The first option prepares an access request and then opens the
 * access settings screen through PermissionUtils. The second option closes the main activity.
 */
package com.bridelio.timepasswordlockfree.activity;

import android.view.View;

import com.bridelio.timepasswordlockfree.dialog.ViewSelectionListener;
import com.bridelio.timepasswordlockfree.util.PermissionUtils;

class PermissionDialogListener implements ViewSelectionListener {

	final MainActivity mainActivity;

	PermissionDialogListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onFirstOption(View view) {
		PermissionUtils.prepareAccessRequest(mainActivity);
		PermissionUtils.openAccessSettings(mainActivity);
	}

	@Override
	public void onSecondOption(View view) {
		// Declining finishes the main activity without setting a result here.
		mainActivity.finish();
	}
}
