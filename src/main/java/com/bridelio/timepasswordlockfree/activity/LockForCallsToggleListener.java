/*
 * Confirm callback for the lock-for-calls setting, read from the time_password_lock preferences.
 * When the setting is off, it calls showAppDialog(140) on the main activity. When it is on, it
 * turns the setting off, unchecks the matching checkbox and logs a toggle-off event.
 */
package com.bridelio.timepasswordlockfree.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import com.google.android.gms.analytics.HitBuilders;
import com.bridelio.timepasswordlockfree.R;
import com.bridelio.timepasswordlockfree.dialog.ConfirmCallback;
import com.bridelio.timepasswordlockfree.util.LockHelper;

class LockForCallsToggleListener implements ConfirmCallback {

	final MainActivity mainActivity;

	LockForCallsToggleListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onConfirmed(View view) {
		SharedPreferences pref = mainActivity.getSharedPreferences("time_password_lock", Context.MODE_PRIVATE);
		// When the key has never been stored, LockHelper.isPreLollipop supplies the default, so
		// the setting counts as on wherever that check is true.
		boolean isLocked = pref.getBoolean("is_lock_for_calls", LockHelper.isPreLollipop());
		if (!isLocked) {
			mainActivity.showAppDialog(140);
		} else {
			CheckBox lockForCallsCheckbox =
					(CheckBox) mainActivity.findViewById(R.id.call_lock_check);
			// The checkbox is set by hand here, since writing the preference does not update the
			// view.
			lockForCallsCheckbox.setChecked(false);
			pref.edit().putBoolean("is_lock_for_calls", false).commit();
			mainActivity.tracker.send(new HitBuilders.EventBuilder()
					.setCategory(mainActivity.getString(R.string.category_phone_state))
					.setAction(mainActivity.getString(R.string.action_toggle_off))
					.setValue(1)
					.build());
		}
	}
}
