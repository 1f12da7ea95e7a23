/*
 * Flips TimeOffsetDialog between pre-set and post-set mode, saves the new flag as
 * is_pre_set_mode_enabled and relabels the dialog; the stored offset keeps its old sign until a
 * row is picked again.
 */
package com.bridelio.timepasswordlockfree.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class PresetToggleListener implements View.OnClickListener {
	final TimeOffsetDialog dialog;
	final Context context;

	PresetToggleListener(TimeOffsetDialog dialog, Context context) {
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		dialog.presetEnabled = !dialog.presetEnabled;
		SharedPreferences.Editor writer = dialog.prefs.edit();
		writer.putBoolean("is_pre_set_mode_enabled", dialog.presetEnabled);
		writer.commit();
		dialog.refreshLabels(context);
	}
}
