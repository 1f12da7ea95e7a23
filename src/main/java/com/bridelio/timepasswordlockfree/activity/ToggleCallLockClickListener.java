/*
 * Callback that makes the main activity toggle its call lock and then sets the activity's
 * pendingDialog to null.
 */
package com.bridelio.timepasswordlockfree.activity;

import android.view.View;

import com.bridelio.timepasswordlockfree.dialog.ActionViewCallback;

class ToggleCallLockClickListener implements ActionViewCallback {

	final MainActivity mainActivity;

	ToggleCallLockClickListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onViewClicked(View view) {
		mainActivity.toggleCallLock();
		// Cleared only after toggleCallLock has run, so the toggle runs while the field still
		// holds its old value.
		mainActivity.pendingDialog = null;
	}
}
