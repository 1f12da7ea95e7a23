/*
 * On each time tick, sends a broadcast restricted to this app's package that carries LockHelper's
 * current lock code in the changed_password extra. Receivers therefore get the code again every
 * minute.
 */
package com.bridelio.timepasswordlockfree.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bridelio.timepasswordlockfree.util.LockHelper;

class PasswordChangeReceiver extends BroadcastReceiver{
    final LockScreenService service;
    PasswordChangeReceiver(LockScreenService service){
        this.service=service;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent passwordChanged = new Intent();
        passwordChanged.setAction("com.bridelio.timepasswordlockfree.action_change_password");
        passwordChanged.setPackage(context.getPackageName());
        passwordChanged.putExtra("com.bridelio.timepasswordlockfree.changed_password", LockHelper.getLockCode(context));
        context.sendBroadcast(passwordChanged);
    }
    
}
