/*
 * Confirm listener, the counterpart of the hide callback, that shows through the main activity. It
 * then refreshes the hide-icon checkbox and logs a settings show event with value 1.
 */
package com.bridelio.timepasswordlockfree.activity;

import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.bridelio.timepasswordlockfree.R;
import com.bridelio.timepasswordlockfree.dialog.ConfirmListener;

class ShowClickListener implements ConfirmListener {

	final MainActivity mainActivity;

	ShowClickListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onConfirm(View view) {
		mainActivity.show(view);
		mainActivity.updateHideIconCheckbox();
		mainActivity.tracker.send(new HitBuilders.EventBuilder()
				.setCategory(mainActivity.getString(R.string.category_settings))
				.setAction(mainActivity.getString(R.string.action_show))
				.setValue(1)
				.build());
	}
}
