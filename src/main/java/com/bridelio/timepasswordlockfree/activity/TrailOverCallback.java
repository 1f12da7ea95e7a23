/*
 * Responds to a completed share by turning the trial back on. It stores a time one week ahead,
 * schedules the trial alarms for it, commits the settings and closes the activity. Unlike
 * IntruderIapTrailCallback, it leaves intruder detection as it is and sends no analytics event.
 */
package com.bridelio.timepasswordlockfree.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.share.ShareListener;
import com.bridelio.timepasswordlockfree.util.LockHelper;

class TrailOverCallback implements ShareListener {

    final IntruderIapTrailOverActivity activity;

    TrailOverCallback(IntruderIapTrailOverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPackageShared(String packageName) {
        SharedPreferences prefs = activity.getSharedPreferences("time_password_lock", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("is_trail_available", true);
        // 604,800,000 ms is one week and stays within int range during the multiplication.
        long trailStartTime = System.currentTimeMillis() + 1000 * 60 * 60 * 24 * 7;
        editor.putLong("trail_start_time", trailStartTime);

        LockHelper.scheduleTrailAlarms(activity, trailStartTime);

        editor.commit();
        // Closes the activity only after the commit has been written.
        activity.finish();
    }
}
