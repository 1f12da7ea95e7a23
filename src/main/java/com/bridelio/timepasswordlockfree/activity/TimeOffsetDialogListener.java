package com.bridelio.timepasswordlockfree.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.bridelio.timepasswordlockfree.dialog.TimeExampleListener;
import com.bridelio.timepasswordlockfree.dialog.TimeOffsetDialog;

// This is listener for the time example dialog opened from the main screen
class TimeOffsetDialogListener implements TimeExampleListener {
    final MainMenuClickListener clickHandler;

    TimeOffsetDialogListener(MainMenuClickListener mainMenuClickListener) {
        clickHandler = mainMenuClickListener;
    }

    // if clicked, then reset the time offset to 0
    @Override
    public void onOffsetReset() {
        // save current selected state
        SharedPreferences prefsAppLock = clickHandler.mainActivity.getSharedPreferences("time_password_lock", Context.MODE_PRIVATE);
        // An offset of 0 turns the offset off; the same key is tested by the main screen before it
        // shows the example dialog.
        prefsAppLock
                .edit()
                .putInt("selected_time_offset", 0).commit();
        clickHandler.mainActivity.showAppDialog(50);
    }

    // if PreSet selected, then set offset as per selection
    @Override
    public void onPreSetEnabled() {
        SharedPreferences prefsAppLock = clickHandler.mainActivity.getSharedPreferences("time_password_lock", Context.MODE_PRIVATE);
        // The mode is saved before the offset dialog opens, so that dialog can read whether it is
        // Pre-Set.
        prefsAppLock.edit().putBoolean("is_pre_set_mode_enabled", true).commit();
        new TimeOffsetDialog(clickHandler.mainActivity).show();
    }

    // if PostSet selected, then set offset as per selection
    @Override
    public void onPreSetDisabled() {
        SharedPreferences prefsAppLock = clickHandler.mainActivity.getSharedPreferences("time_password_lock", Context.MODE_PRIVATE);
        // Post-Set is stored as Pre-Set turned off; there is no separate key for it.
        prefsAppLock.edit().putBoolean("is_pre_set_mode_enabled", false).commit();
        new TimeOffsetDialog(clickHandler.mainActivity).show();
    }

}
