/*
 * Handles the pin-only choice. It opens PinActivity with request code 8 and no length extra. It
 * then turns off the reversed-password option and sends one analytics event.
 */
package com.bridelio.timepasswordlockfree.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.bridelio.timepasswordlockfree.R;

class LockTypePinOnlyClickListener implements View.OnClickListener {

	final LockTypeActivity activity;

	LockTypePinOnlyClickListener(LockTypeActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity, IntruderImageActivity.PinActivity.class);

		// launch the pin activity
		activity.startActivityForResult(intent, 8);

		SharedPreferences prefs = activity.getSharedPreferences("time_password_lock", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// A disabled reversed option keeps LockPreviewClickListener from reversing the stored code
		// or dropping the time password.
		editor.putBoolean("is_reversed_password_enabled", false);
		editor.commit();

		// let ga know
		activity.tracker.send(new HitBuilders.EventBuilder().setCategory(activity.getString(R.string.ga_category_lock_type)).setAction(activity.getString(R.string.ga_action_lock_pin_only)).setValue(1).build());
	}

}
