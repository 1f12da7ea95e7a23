/*
 * Passes the level and plug state from each battery broadcast to the lock screen for display,
 * reading a missing extra as 0.
 */
package com.bridelio.timepasswordlockfree.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bridelio.timepasswordlockfree.lockscreen.LockScreen;

/**
 * Registered by the lock screen while it shows, for ACTION_BATTERY_CHANGED.
 */
public class BatteryAlartReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra("level", 0);
        int plugged = intent.getIntExtra("plugged", 0);
        LockScreen.getInstance(context).showBattery(level, plugged);
    }
}
