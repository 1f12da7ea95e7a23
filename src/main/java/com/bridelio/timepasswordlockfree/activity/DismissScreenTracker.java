/*
 * When a dialog is dismissed, reports a screen view to the main activity's analytics tracker. The
 * screen name depends on whether the upgrade dialog was confirmed.
 */
package com.bridelio.timepasswordlockfree.activity;

import android.content.DialogInterface;

import com.google.android.gms.analytics.HitBuilders;
import com.bridelio.timepasswordlockfree.R;
import com.bridelio.timepasswordlockfree.dialog.UpgradeDialog;

class DismissScreenTracker implements DialogInterface.OnDismissListener {

	final MainActivity mainActivity;

	DismissScreenTracker(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// The static confirmed flag is shared through UpgradeDialog and is used up here. It is
		// reset to false, so a later dismissal without confirming reports the basic screen.
		if (UpgradeDialog.confirmed) {
			UpgradeDialog.confirmed = false;
			mainActivity.tracker.setScreenName(mainActivity.getString(R.string.lock_round));
			mainActivity.tracker.send(new HitBuilders.ScreenViewBuilder().build());
		} else {
			mainActivity.tracker.setScreenName(mainActivity.getString(R.string.lock_basic));
			mainActivity.tracker.send(new HitBuilders.ScreenViewBuilder().build());
		}
	}
}
