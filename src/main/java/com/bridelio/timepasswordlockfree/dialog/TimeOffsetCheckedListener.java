/*
 * Stores the offset picked in TimeOffsetDialog and tells the host activity. Each hour option
 * becomes a signed hour count, negative when pre-set mode is on and positive otherwise, and "none"
 * is 0. After committing, a LockTypeActivity gets RESULT_OK and showLockTypeDialog(50). A
 * MainActivity refreshes its lock type and runs showAppDialog(50). The dialog closes last.
 */
package com.bridelio.timepasswordlockfree.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.RadioGroup;

import com.bridelio.timepasswordlockfree.R;
import com.bridelio.timepasswordlockfree.activity.LockTypeActivity;
import com.bridelio.timepasswordlockfree.activity.MainActivity;

class TimeOffsetCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final TimeOffsetDialog dialog;
	final Context context;

	TimeOffsetCheckedListener(TimeOffsetDialog dialog, Context context) {
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		SharedPreferences.Editor writer = dialog.prefs.edit();
		switch (checkedId) {
			case R.id.option_none:
				writer.putInt(TimeOffsetDialog.SELECTED_TIME_OFFSET, 0);
				break;
			case R.id.option_2_hours:
				// Example: with pre-set mode on, picking 2 hours stores -2; with it off, 2.
				if (dialog.presetEnabled) {
					writer.putInt(TimeOffsetDialog.SELECTED_TIME_OFFSET, -2);
				} else {
					writer.putInt(TimeOffsetDialog.SELECTED_TIME_OFFSET, 2);
				}
				break;
			case R.id.option_4_hours:
				if (dialog.presetEnabled) {
					writer.putInt(TimeOffsetDialog.SELECTED_TIME_OFFSET, -4);
				} else {
					writer.putInt(TimeOffsetDialog.SELECTED_TIME_OFFSET, 4);
				}
				break;
			case R.id.option_6_hours:
				if (dialog.presetEnabled) {
					writer.putInt(TimeOffsetDialog.SELECTED_TIME_OFFSET, -6);
				} else {
					writer.putInt(TimeOffsetDialog.SELECTED_TIME_OFFSET, 6);
				}
				break;
			case R.id.option_8_hours:
				if (dialog.presetEnabled) {
					writer.putInt(TimeOffsetDialog.SELECTED_TIME_OFFSET, -8);
				} else {
					writer.putInt(TimeOffsetDialog.SELECTED_TIME_OFFSET, 8);
				}
				break;
			case R.id.option_10_hours:
				if (dialog.presetEnabled) {
					writer.putInt(TimeOffsetDialog.SELECTED_TIME_OFFSET, -10);
				} else {
					writer.putInt(TimeOffsetDialog.SELECTED_TIME_OFFSET, 10);
				}
				break;
			// Unknown ids write nothing, but the commit, host notification and dismiss still run.
			default:
				break;
		}

		// commit is synchronous, so the new offset is stored before any host method below runs.
		writer.commit();
		if (context instanceof LockTypeActivity) {
			((LockTypeActivity) context).setResult(Activity.RESULT_OK);
			((LockTypeActivity) context).showLockTypeDialog(50);
		} else if (context instanceof MainActivity) {
			System.out.println("DialogTimeOffset..onCheckedChanged() In Main Activity Instance");
			((MainActivity) context).refreshLockType();
			((MainActivity) context).showAppDialog(50);
		}

		// Reached for every context, including ones that are neither host type.
		dialog.dismiss();
	}
}
