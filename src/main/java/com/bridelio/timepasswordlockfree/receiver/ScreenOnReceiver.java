/*
 * Shows the lock screen when the screen turns off. It does nothing while
 * LockScreenService.callInProgress is set, which IncommingCallReceiver does during ringing and
 * off-hook.
 */
package com.bridelio.timepasswordlockfree.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bridelio.timepasswordlockfree.lockscreen.LockScreen;
import com.bridelio.timepasswordlockfree.service.LockScreenService;

public class ScreenOnReceiver extends BroadcastReceiver {
    @Override

    public void onReceive(Context context, Intent intent) {

        // Checked first so a call in progress is never covered by the lock.
        if(LockScreenService.callInProgress)
            return;

        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            LockScreen.getInstance(context).showLockScreen();
        }
    }
}
