/*
 * Handles the OK button of ConfirmActionDialog. It shows a long toast with the
 * enable-accessibility text, opens the system settings screen and starts a UsageAccessTask.
 */
package com.bridelio.timepasswordlockfree.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.bridelio.timepasswordlockfree.R;
import com.bridelio.timepasswordlockfree.UsageAccessTask;

class OpenSettingsClickListener implements View.OnClickListener {
	final ConfirmActionDialog dialog;
	final Context context;
	final ConfirmCallback callback;

	OpenSettingsClickListener(ConfirmActionDialog dialog, Context context, ConfirmCallback callback) {
		this.dialog = dialog;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onClick(final View v) {
		Toast.makeText(context, context.getString(R.string.text_enable_accessibility), Toast.LENGTH_LONG).show();
		Intent settingsIntent = new Intent(android.provider.Settings.ACTION_SETTINGS);
		context.startActivity(settingsIntent);
		// The clicked view travels with the completion callback so ConfirmCallback.onConfirmed
		// later receives the OK button; the dialog is dismissed only in onDone, not here.
		UsageAccessTask task = new UsageAccessTask(context, new OpenSettingsCompleteCallback(this, v));
		task.execute();
	}
}
