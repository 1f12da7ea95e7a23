/*
 * Callback that hides through the main activity and refreshes its hide-icon checkbox to match. It
 * then logs a settings hide event with value 1 to analytics.
 */
package com.bridelio.timepasswordlockfree.activity;

import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.bridelio.timepasswordlockfree.R;
import com.bridelio.timepasswordlockfree.dialog.DialNumberCallback;

class HideClickListener implements DialNumberCallback {

	final MainActivity mainActivity;

	HideClickListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onViewClicked(View view) {
		mainActivity.hide(view);
		// Runs after hide so the checkbox reflects the state hide has just set.
		mainActivity.updateHideIconCheckbox();
		mainActivity.tracker.send(new HitBuilders.EventBuilder()
				.setCategory(mainActivity.getString(R.string.category_settings))
				.setAction(mainActivity.getString(R.string.action_hide))
				.setValue(1)
				.build());
	}
}
