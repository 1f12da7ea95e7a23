/*
 * Handles the pin-plus-time choice. It prepares PinActivity with a "pin_length" of 2 and turns off
 * the reversed-password option. It then sends one analytics event and launches the activity with
 * request code 7.
 */
package com.bridelio.timepasswordlockfree.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.bridelio.timepasswordlockfree.R;

class LockTypePinTimeClickListener implements View.OnClickListener {

	final LockTypeActivity activity;

	LockTypePinTimeClickListener(LockTypeActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity, IntruderImageActivity.PinActivity.class);
		// Unlike the pin-only path, this launch carries a length extra.
		intent.putExtra("pin_length", 2);

		SharedPreferences prefs = activity.getSharedPreferences("time_password_lock", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("is_reversed_password_enabled", false);
		// Committed before the launch at the end of the method.
		editor.commit();

		// let ga know
		activity.tracker.send(new HitBuilders.EventBuilder().setCategory(activity.getString(R.string.ga_category_lock_type)).setAction(activity.getString(R.string.ga_action_lock_pin_time)).setValue(1).build());

		activity.startActivityForResult(intent, 7);
	}

}
