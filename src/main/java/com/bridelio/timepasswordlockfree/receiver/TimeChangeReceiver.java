package com.bridelio.timepasswordlockfree.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bridelio.timepasswordlockfree.lockscreen.LockScreen;

/**
 * Registered by the lock screen while it shows, for the minute's new code that
 * service.PasswordChangeReceiver sends: the clock follows.
 */
public class TimeChangeReceiver extends BroadcastReceiver {
    public TimeChangeReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only redraws the clock. Nothing in the intent is read.
        LockScreen.getInstance(context).updateClock();
    }

}
