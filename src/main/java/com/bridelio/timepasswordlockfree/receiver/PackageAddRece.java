/*
 * Each time the base receiver reports a newly added package, re-enables the MainActivity component
 * that DialPasswodReceiver disables after a dial-code launch.
 */
package com.bridelio.timepasswordlockfree.receiver;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.lanvanex.receiver.PackageAddedReceiver;
import com.bridelio.timepasswordlockfree.activity.MainActivity;

public class PackageAddRece extends PackageAddedReceiver {

    @Override
    public void onPackageAdded(Context context, Intent intent) {
        PackageManager pm = context.getPackageManager();
        // DONT_KILL_APP changes the component state without stopping the running process.
        pm.setComponentEnabledSetting(new ComponentName(context, MainActivity.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }
}
