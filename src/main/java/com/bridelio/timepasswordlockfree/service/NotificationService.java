package com.bridelio.timepasswordlockfree.service;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Notification;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;

import com.bridelio.timepasswordlockfree.lockscreen.LockScreen;

/**
 * Accessibility service that collects notification icons and hands them to the lock screen.
 */
public class NotificationService  extends AccessibilityService{

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        Log.i("screenlock", "Notification service onAccessibilityEvent.");
        if (event.getEventType() == AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED) {
            // Read before the checks below; events without a Notification payload return early.
            Notification notf = (Notification) event.getParcelableData();

            String packageName = event.getPackageName().toString();
            try {
                // A context for the posting package is needed to load the icon, since the icon id
                // belongs to that package's resources.
                Context ctx = getBaseContext().createPackageContext(
                        packageName, 0);
                if (ctx == null) {
                    return;
                }
                if (ctx.getResources() == null) {
                    return;
                }
                if (notf == null) {
                    return;
                }
                // An icon id of zero means no icon, so there is nothing to load.
                if (notf.icon == 0) {
                    return;
                }
                Drawable myIcon = ctx.getResources().getDrawable(notf.icon);
                LockScreen lockScreen = LockScreen.getInstance(getApplicationContext());
                lockScreen.addAppIcon(event.getPackageName().toString(), myIcon);
            } catch (PackageManager.NameNotFoundException e) {
                // The posting package may not be installed or visible; the event is then dropped.
                e.printStackTrace();
            }            
        }
    }
    
    @Override
    public void onInterrupt() {
        /*
         * Implement this method to interrupt the accessibility 
         * feedbackstream if it happens either immediately before your 
         * service is interrupted as a result of calling disableSelf() 
         * or immediately before a call to AccessibilityManager.interrupt()
         * to interrupt all services due to a change in the state of the 
         * screen under examination.
         */
        Log.i("screenlock", "Notification service interrupt.");
    }
    
    @Override
    protected void onServiceConnected() {
        
        Log.i("screenlock", "Notification service onServiceConnected.");
        
        // Set the type of events that this service wants to listen to.  Others
        // won't be passed to this service.
        AccessibilityServiceInfo info = new AccessibilityServiceInfo();
        // Only notification events are delivered, matching the type check in onAccessibilityEvent.
        info.eventTypes = AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED;

        // Delivers at most one event per type every 100 ms.
        info.notificationTimeout = 100;
        info.feedbackType = AccessibilityServiceInfo.FEEDBACK_ALL_MASK;
        
        this.setServiceInfo(info);
    }    
}
