/*
 * Answers the time-example dialog's three outcomes by reopening the lock-type dialog with a
 * different code. A reset also sets the saved time offset to 0, which LockPreviewClickListener
 * adds to the clock value.
 */
package com.bridelio.timepasswordlockfree.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.bridelio.timepasswordlockfree.dialog.TimeExampleListener;

class LockTypeCallbacks implements TimeExampleListener {

	final LockTypeActivity activity;

	LockTypeCallbacks(LockTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOffsetReset() {
		SharedPreferences prefs = activity.getSharedPreferences("time_password_lock", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("selected_time_offset", 0);
		// Commits before the dialog opens, so the dialog reads the reset offset.
		editor.commit();
		activity.showLockTypeDialog(50);
	}

	@Override
	public void onPreSetEnabled() {
		activity.showLockTypeDialog(80);
	}

	@Override
	public void onPreSetDisabled() {
		activity.showLockTypeDialog(85);
	}
}
