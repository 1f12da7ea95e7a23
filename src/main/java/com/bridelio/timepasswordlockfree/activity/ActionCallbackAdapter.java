/*
 * Adapts the upgrade dialog's confirm callback so that confirming makes the main activity show one
 * fixed message through showMessage.
 */
package com.bridelio.timepasswordlockfree.activity;

import com.bridelio.timepasswordlockfree.dialog.UpgradeCallback;

class ActionCallbackAdapter implements UpgradeCallback {

	final MainActivity mainActivity;

	ActionCallbackAdapter(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onConfirm() {
		mainActivity.showMessage(2131165415);
	}
}
