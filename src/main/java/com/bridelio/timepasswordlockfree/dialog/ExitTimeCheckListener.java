/*
 * Saves the brief-exit option checked in a BriefExitDialog's radio group as a long under
 * selected_brief_exit_time, using that dialog's prefs. It then commits, dismisses the dialog and
 * calls its listener's onSelected if a listener is set.
 */
package com.bridelio.timepasswordlockfree.dialog;

import android.content.SharedPreferences;
import android.widget.RadioGroup;

import com.bridelio.timepasswordlockfree.R;

class ExitTimeCheckListener implements RadioGroup.OnCheckedChangeListener {
    final BriefExitDialog dialog;

    ExitTimeCheckListener(BriefExitDialog briefExitDialog) {
        dialog = briefExitDialog;
    }

    public void onCheckedChanged(RadioGroup radio_group, int checked_id) {
        SharedPreferences.Editor edit = dialog.prefs.edit();
        // The six ids map to 0, 10000, 20000, 30000, 60000 and 120000. An unknown id writes
        // nothing, but the commit, dismiss and notification still run.
        switch (checked_id) {
            case R.id.radio_offset0:
                edit.putLong("selected_brief_exit_time", 0);
                break;
            case R.id.radio_offset1:
                edit.putLong("selected_brief_exit_time", 10000);
                break;
            case R.id.radio_offset2:
                edit.putLong("selected_brief_exit_time", 20000);
                break;
            case R.id.radio_offset3:
                edit.putLong("selected_brief_exit_time", 30000);
                break;
            case R.id.radio_offset4:
                edit.putLong("selected_brief_exit_time", 60000);
                break;
            case R.id.radio_offset5:
                edit.putLong("selected_brief_exit_time", 120000);
                break;
        }
        edit.commit();
        // Dismissal comes before notification, so the listener runs with the dialog already
        // closed.
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onSelected();
        }
    }
}
