/*
 * Handles the time-only choice: it saves the settings for time mode, sends one analytics event and
 * opens the lock-type dialog with code 70.
 */
package com.bridelio.timepasswordlockfree.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.bridelio.timepasswordlockfree.R;

class LockTypeTimeClickListener implements View.OnClickListener {

	final LockTypeActivity activity;

	LockTypeTimeClickListener(LockTypeActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		SharedPreferences prefs = activity.getSharedPreferences("time_password_lock", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("is_reversed_password_enabled", false);
		// Lock type 1 makes LockPreviewClickListener also accept the current time as a password.
		editor.putInt("selected_lock_type", 1);
		editor.putInt("selected_time_slot", 1);
		// All three values go out in one synchronous commit, before the dialog opens.
		editor.commit();

		// let ga know
		activity.tracker.send(new HitBuilders.EventBuilder().setCategory(activity.getString(R.string.ga_category_lock_type)).setAction(activity.getString(R.string.ga_action_lock_time_only)).setValue(1).build());

		activity.showLockTypeDialog(70);
	}

}
