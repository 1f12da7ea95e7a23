/*
 * Reacts to a choice in PinTimeSlotDialog's radio group. It sends an analytics selection event
 * when a tracker exists, stores the matching TIME_SLOT constant under SELECTED_TIME_SLOT in the
 * dialog's preferences, and closes the dialog. When the host is IntruderImageActivity.PinActivity,
 * the PIN handed to the dialog is saved in the same commit, and that activity then finishes with
 * RESULT_OK.
 */
package com.bridelio.timepasswordlockfree.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.RadioGroup;

import com.google.android.gms.analytics.HitBuilders;
import com.bridelio.timepasswordlockfree.R;
import com.bridelio.timepasswordlockfree.activity.IntruderImageActivity;

class PinTimeSlotCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final PinTimeSlotDialog dialog;
	final Context context;
	final String pin;

	PinTimeSlotCheckedListener(PinTimeSlotDialog dialog, Context context, String pin) {
		this.dialog = dialog;
		this.context = context;
		this.pin = pin;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		SharedPreferences.Editor writer = dialog.prefs.edit();
		switch (checkedId) {
			case R.id.full_time_option:
				// tracker stays null when the dialog's context was not an Activity, so the event
				// is skipped there.
				if (dialog.tracker != null) {
					dialog.tracker.send(new HitBuilders.EventBuilder()
							.setCategory(context.getString(R.string.selection))
							.setAction(context.getString(R.string.full))
							.setValue(1)
							.build());
				}
				// Full maps to 1, hour to 2 and minute to 3, the same values TimeSlotListDialog
				// reads back.
				writer.putInt(TimeOffsetDialog.SELECTED_TIME_SLOT, TimeOffsetDialog.TIME_SLOT_FULL);
				break;
			case R.id.hour_time_option:
				if (dialog.tracker != null) {
					dialog.tracker.send(new HitBuilders.EventBuilder()
							.setCategory(context.getString(R.string.selection))
							.setAction(context.getString(R.string.hour))
							.setValue(1)
							.build());
				}
				writer.putInt(TimeOffsetDialog.SELECTED_TIME_SLOT, TimeOffsetDialog.TIME_SLOT_HOUR);
				break;
			case R.id.minute_time_option:
				if (dialog.tracker != null) {
					dialog.tracker.send(new HitBuilders.EventBuilder()
							.setCategory(context.getString(R.string.selection))
							.setAction(context.getString(R.string.minute))
							.setValue(1)
							.build());
				}
				writer.putInt(TimeOffsetDialog.SELECTED_TIME_SLOT, TimeOffsetDialog.TIME_SLOT_MINUTE);
				break;
			// An unknown id writes no slot, but the dialog still closes and the PinActivity path
			// still saves the PIN.
			default:
				break;
		}

		dialog.dismiss();
		if (context instanceof IntruderImageActivity.PinActivity) {
			writer.putString("pin", pin);
			// PIN and slot go out in one commit, so both are stored before the activity reports
			// its result and finishes.
			writer.commit();
			((IntruderImageActivity.PinActivity) context).setResult(Activity.RESULT_OK);
			((IntruderImageActivity.PinActivity) context).finish();
		} else {
			writer.commit();
		}
	}
}
