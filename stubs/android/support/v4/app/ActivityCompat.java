/*
 * Stand-in for the support library's ActivityCompat: support-v4 r7 has the class without the
 * runtime-permission calls the app makes, so this copy replaces it. requestPermissions and
 * shouldShowRequestPermissionRationale hand on to the framework's Activity methods; startActivities
 * stays for r7's own TaskStackBuilder.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;

public class ActivityCompat {

    /**
     * Unlike the library's, no API-level check before calling Activity.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    public static boolean startActivities(Activity activity, Intent[] intents) {
        activity.startActivities(intents);
        return true;
    }
}
