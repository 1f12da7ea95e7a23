/*
 * Follows phone-state broadcasts to lift the lock for calls and bring it back. On ringing it sets
 * LockScreenService.callInProgress, which ScreenOnReceiver checks to skip locking. If the lock was
 * active, it also dismisses the lock screen, writes the locked-before-call flag back and, when
 * enabled, starts one CallLockTask. Off-hook only marks a call in progress. On idle it clears the
 * mark and, if the lock had been active, shows it again and cancels the pending task.
 */
package com.bridelio.timepasswordlockfree.receiver;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.bridelio.timepasswordlockfree.lockscreen.LockScreen;
import com.bridelio.timepasswordlockfree.service.LockScreenService;
import com.bridelio.timepasswordlockfree.util.LockHelper;

public class IncommingCallReceiver extends BroadcastReceiver {

    Context context;
    /**
     * Non-null while a task runs; guards against starting a second one for the same call.
     */
    CallLockTask lockTask;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        SharedPreferences preferences = context.getSharedPreferences("time_password_lock", Context.MODE_PRIVATE);
        if (state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_IDLE)) {
            LockScreenService.callInProgress = false;
            // Only a phone that was locked at ringing is relocked; the task is cancelled inside
            // this check only.
            if (preferences.getBoolean("is_lock_activated_before_call", false)) {
                LockScreen.getInstance(context).showLockScreen();
                if(lockTask != null) {
                    lockTask.cancel(true);
                    lockTask = null;
                }
            }

        }

        if (state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
            // Answering an outgoing call arrives here without ringing, so screen-off locking is
            // still held back.
            LockScreenService.callInProgress = true;
        }

        if (state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_RINGING)) {

            LockScreenService.callInProgress = true;

            if (preferences.getBoolean("is_lock_activated_before_call", false)) {
                LockScreen.getInstance(context).finishUnlock();
                // finishUnlock clears this flag, so it is written back as true for the idle branch
                // and CallLockTask to read.
                preferences.edit().putBoolean("is_lock_activated_before_call", true).commit();
                // Without a stored value the default follows LockHelper.isPreLollipop().
                if(preferences.getBoolean("is_lock_for_calls", LockHelper.isPreLollipop())) {
                    if (lockTask == null) {
                        lockTask = new CallLockTask(this);
                        lockTask.execute();
                    }
                }
            } else {
                // Stores false explicitly, so the idle branch will not lock a phone that was
                // unlocked when the call came.
                preferences.edit().putBoolean("is_lock_activated_before_call", false).commit();
            }
        }
        // Without usage stats access the foreground app cannot be tracked
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !hasUsageStatsPermission(context)) {
            preferences.edit().putBoolean("is_lock_for_calls", false).commit();
        }
    }

    @SuppressLint("NewApi")
    private boolean hasUsageStatsPermission(Context context) {
        boolean hasPermission = false;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            int mode = appOpsManager.checkOpNoThrow(
                    AppOpsManager.OPSTR_GET_USAGE_STATS, appInfo.uid, appInfo.packageName);
            hasPermission = (mode == AppOpsManager.MODE_ALLOWED);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return hasPermission;
    }

}
