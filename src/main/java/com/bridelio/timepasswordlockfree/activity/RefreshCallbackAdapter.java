/*
 * Selection callback that makes the main activity refresh its brief exit text once an option is
 * picked.
 */
package com.bridelio.timepasswordlockfree.activity;

import com.bridelio.timepasswordlockfree.dialog.SelectionCallback;

class RefreshCallbackAdapter implements SelectionCallback {

	final MainActivity mainActivity;

	RefreshCallbackAdapter(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onSelected() {
		mainActivity.updateBriefExitText();
	}
}
