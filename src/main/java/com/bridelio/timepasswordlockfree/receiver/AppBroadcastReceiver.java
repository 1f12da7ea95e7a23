package com.bridelio.timepasswordlockfree.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.lanvanex.receiver.BootCompleteReceiver;
import com.bridelio.timepasswordlockfree.service.LockScreenService;
import com.bridelio.timepasswordlockfree.util.LockHelper;

/**
 * At boot, restarts the lock service and the trial alarms.
 */
public class AppBroadcastReceiver extends BootCompleteReceiver {

    @Override
    public void onBootCompleted(Context context, Intent intent)
    {
        // Mode 0 is MODE_PRIVATE. With no stored value the lock counts as enabled.
        SharedPreferences preferences = context.getSharedPreferences("time_password_lock", 0);
        if(preferences.getBoolean("lock_enable", true))
        {
            Intent startServiceIntent = new Intent(context, LockScreenService.class);
            Toast.makeText(context, "SERVICE START", Toast.LENGTH_SHORT).show();
            // Tells the service that it was started by boot.
            startServiceIntent.putExtra("boot_completed", true);
            context.startService(startServiceIntent);
        }

        // trail_start_time holds the end of the trial (IntruderIapTrailCallback, TrailOverCallback),
        // 0 once it has ended; an end already past makes the alarm fire at once, which ends it
        long trailEnd = preferences.getLong("trail_start_time", 0);
        if(trailEnd > 0)
            LockHelper.scheduleTrailAlarms(context, trailEnd);
    }
}
