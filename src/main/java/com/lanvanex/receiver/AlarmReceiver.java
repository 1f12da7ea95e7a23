package com.lanvanex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanvanex.AdScheduler;

/**
 * An extension of BroadcastReceiver with independent event handling.
 */
public class AlarmReceiver extends BroadcastReceiver {
    /**
     * A convenience method to override for pending intent handling.
     *
     * AdScheduler.onAlarmFired() is called prior to this method.
     *
     * @param   context     As specified.
     * @param   intent      As specified.
     */
    public void onAlarm(Context context, Intent intent) { }

    /**
     * onReceive is final so the scheduler hook always runs first; subclasses put their own
     * handling in onAlarm, which by default does nothing.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        AdScheduler.onAlarmFired(context, intent);
        onAlarm(context, intent);
    }
}
