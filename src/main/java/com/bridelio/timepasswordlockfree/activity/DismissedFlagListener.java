/*
 * When a dialog is dismissed, reads the is_dismissed flag from the private time_password_lock
 * preferences. If the stored value is false or missing, it writes false under that key.
 */
package com.bridelio.timepasswordlockfree.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

class DismissedFlagListener implements DialogInterface.OnDismissListener {

	final MainActivity mainActivity;

	DismissedFlagListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		SharedPreferences pref = mainActivity.getSharedPreferences("time_password_lock",
				Context.MODE_PRIVATE);
		boolean isDismissed = pref.getBoolean("com.bridelio.timepasswordlockfree.is_dismissed", false);
		if (!isDismissed) {
			// commit writes synchronously, so the value is stored before onDismiss returns.
			pref.edit()
					.putBoolean("com.bridelio.timepasswordlockfree.is_dismissed", false)
					.commit();
		}
	}
}
