package com.lanvanex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanvanex.AdScheduler;

/**
 * Receives BOOT_COMPLETED, when the alarms are gone: AdScheduler.rescheduleAlarms() sets them again
 * first, then the subclass hook onBootCompleted runs. Any other broadcast it is registered for (a
 * network change) runs AdScheduler.fetchAll(), which fetches what is due.
 */
public class BootCompleteReceiver extends BroadcastReceiver {
    /**
     * Hook for the app, which by default does nothing.
     */
    public void onBootCompleted(Context context, Intent intent) { }

    /**
     * Final, so a subclass cannot skip the library's step; it can only add work through the hook.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        // The constant comes first so an intent with a null action is not an error; it takes the
        // fetch branch.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            AdScheduler.rescheduleAlarms(context, intent);
            onBootCompleted(context, intent);
        } else {
            AdScheduler.fetchAll(context, intent);
        }
    }
}
