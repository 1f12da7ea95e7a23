/*
 * Runs when the UsageAccessTask reports done: dismisses the confirm dialog, then passes the saved
 * OK view to the ConfirmCallback if one was given.
 */
package com.bridelio.timepasswordlockfree.dialog;

import android.view.View;

import com.bridelio.timepasswordlockfree.UsageAccessCallback;

class OpenSettingsCompleteCallback implements UsageAccessCallback {
	final OpenSettingsClickListener listener;
	final View v;

	OpenSettingsCompleteCallback(OpenSettingsClickListener listener, View v) {
		this.listener = listener;
		this.v = v;

	}

	@Override
	public void onDone() {
		listener.dialog.dismiss();
		if (listener.callback != null) {
			listener.callback.onConfirmed(v);
		}
	}
}
