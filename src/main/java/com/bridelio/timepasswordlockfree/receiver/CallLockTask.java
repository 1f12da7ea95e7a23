/*
 * Counterpart of AlarmLockTask for calls. IncommingCallReceiver starts it on ringing when the lock
 * was active and lock-after-calls is on. It waits off the main thread for a real app to be in
 * front, then for that app to be replaced. It then relocks if the locked-before-call flag is still
 * set. Going idle cancels it, and then the receiver shows the lock itself.
 */
package com.bridelio.timepasswordlockfree.receiver;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.bridelio.timepasswordlockfree.lockscreen.LockScreen;
import com.bridelio.timepasswordlockfree.util.LockHelper;

class CallLockTask extends AsyncTask<Void, Void, Void>
{
    /**
     * Its context feeds each poll, and its lockTask is cleared when the task finishes.
     */
    final IncommingCallReceiver receiver;
    private String lastForegroundApp;

    CallLockTask(IncommingCallReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    protected Void doInBackground(Void... params) {
        String foregroundApp =  LockHelper.getForegroundPackage(receiver.context);

        // Wait while no app is known or the launcher or search is in front
        while (foregroundApp == null || foregroundApp.contains("launcher") || foregroundApp.contains("googlequicksearchbox")) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
                return null;
            }
            foregroundApp = LockHelper.getForegroundPackage(receiver.context);
        }

        // Wait until the foreground app changes away from the one found above; a poll that finds
        // no app is skipped
        String newApp = foregroundApp;
        // Same exit rule as in AlarmLockTask: the first non-null package differing from the one
        // found above ends the wait, and null polls are skipped.
        while (newApp == null || lastForegroundApp == null || ! lastForegroundApp.equals(foregroundApp) || lastForegroundApp.equals(newApp)) {
            if (newApp != null) {
                lastForegroundApp = newApp;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
                return null;
            }
            newApp = LockHelper.getForegroundPackage(receiver.context);
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);


        SharedPreferences preferences = receiver.context.getSharedPreferences("time_password_lock", Context.MODE_PRIVATE);
        // Checked now rather than at start, so a flag changed during the call decides.
        if(preferences.getBoolean("is_lock_activated_before_call", false)) {
            LockScreen.getInstance(receiver.context).showLockScreen();
        }

        // Frees the receiver to start a new task on the next ringing call.
        receiver.lockTask  = null;
    }
}
