/*
 * Saves a time-slot choice as soon as a radio button is checked, then notifies the host screen and
 * closes the dialog.
 */
package com.bridelio.timepasswordlockfree.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.RadioGroup;

import com.bridelio.timepasswordlockfree.R;
import com.bridelio.timepasswordlockfree.activity.LockTypeActivity;
import com.bridelio.timepasswordlockfree.activity.MainActivity;

class TimeSlotCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final TimeSlotDialog dialog;
    final Context context;

    TimeSlotCheckedListener(TimeSlotDialog timeSlotDialog, Context hostContext) {
        dialog = timeSlotDialog;
        context = hostContext;
    }

    @Override
    public void onCheckedChanged(RadioGroup v, int checkedId) {
        SharedPreferences.Editor edit = dialog.prefs.edit();
        // Lock type 1 is written on every change, even for an unknown button id, which leaves
        // selected_time_slot unchanged.
        edit.putInt("selected_lock_type", 1);
        // Buttons map to slot values 1, 7 and 8, the values TimeSlotDialog reads back to mark a
        // button.
        switch (checkedId) {
            case R.id.am_radio_button:
                edit.putInt("selected_time_slot", 1);
                break;
            case R.id.pm_radio_button:
                edit.putInt("selected_time_slot", 7);
                break;
            case R.id.both_radio_button:
                edit.putInt("selected_time_slot", 8);
                break;
            default:
                break;
        }
        edit.commit();
        // Only LockTypeActivity and MainActivity hosts get a follow-up; any other context just
        // sees the dialog close.
        if (context instanceof LockTypeActivity) {
            ((LockTypeActivity) context).showLockTypeDialog(50);
        } else if (context instanceof MainActivity) {
            ((MainActivity) context).refreshLockType();
            ((MainActivity) context).showDialog(70);
        }
        dialog.dismiss();
    }
}
