/*
 * Confirm callback that opens ApplockActivity for a result with request code 19. The outcome comes
 * back to the main activity's onActivityResult under that code.
 */
package com.bridelio.timepasswordlockfree.activity;

import android.content.Intent;
import android.view.View;

import com.bridelio.timepasswordlockfree.dialog.ConfirmCallback;

class OpenAppLockListener implements ConfirmCallback {

	final MainActivity mainActivity;

	OpenAppLockListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onConfirmed(View v) {
		mainActivity.startActivityForResult(new Intent(mainActivity, ApplockActivity.class),
				19);
	}
}
