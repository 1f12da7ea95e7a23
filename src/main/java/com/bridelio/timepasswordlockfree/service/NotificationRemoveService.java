package com.bridelio.timepasswordlockfree.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by LockScreenService after its startForeground(1, ...): takes the same notification id
 * into the foreground and leaves it at once, which takes the lock service's notification away
 * with its own, then stops.
 */
public class NotificationRemoveService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Takes the same id 1 as the lock service, so stopForeground(true) removes the
        // notification shown under that id.
        startForeground(1, new Notification());
        stopForeground(true);
        stopSelf();
        // Not restarted if killed, as all its work is done in this one call.
        return START_NOT_STICKY;
    }
}
