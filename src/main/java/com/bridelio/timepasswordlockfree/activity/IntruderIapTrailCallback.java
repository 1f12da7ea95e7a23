/*
 * Responds to a completed share by turning on the trial and intruder detection. It stores a time
 * one week ahead, schedules the trial alarms for it, and commits the settings. It then sends one
 * analytics event and closes the activity.
 */
package com.bridelio.timepasswordlockfree.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.share.ShareListener;
import com.google.android.gms.analytics.HitBuilders;
import com.bridelio.timepasswordlockfree.util.LockHelper;

class IntruderIapTrailCallback implements ShareListener {

    final IntruderIapActivity activity;

    IntruderIapTrailCallback(IntruderIapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPackageShared(String packageName) {
        SharedPreferences prefs = activity.getSharedPreferences("time_password_lock", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("is_trail_available", true);
        editor.putBoolean("intruder_detection", true);
        // 1000*60*60*24*7 is 604,800,000 ms, one week, which still fits in int arithmetic before
        // widening to long.
        long trailStartTime = System.currentTimeMillis() + 1000 * 60 * 60 * 24 * 7;
        editor.putLong("trail_start_time", trailStartTime);

        // Alarms are scheduled before the commit, and both use the same trailStartTime value.
        LockHelper.scheduleTrailAlarms(activity, trailStartTime);

        // commit
        editor.commit();

        // let ga know
        activity.tracker.send(new HitBuilders.EventBuilder().setCategory(activity.getString(2131165345)).setAction(activity.getString(2131165347)).setValue(1).build());

        // Closes the activity only after the preferences are committed and the event is sent.
        activity.finish();
    }
}
