/*
 * Counts down a fixed span and, when it ends, switches off the "is_app_lock_free_time" preference.
 * Ticks do nothing.
 */
package com.bridelio.timepasswordlockfree.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;

class TrailOverFreeTimer extends CountDownTimer {

    final IntruderIapTrailOverActivity activity;

    TrailOverFreeTimer(IntruderIapTrailOverActivity activity, long millisInFuture, long countDownInterval) {
        // Both values are in milliseconds and are passed straight to CountDownTimer.
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // disable app lock free time
        SharedPreferences prefs = activity.getSharedPreferences("time_password_lock", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("is_app_lock_free_time", false);
        // Writes synchronously, so the flag is saved before onFinish returns.
        editor.commit();
    }
}
