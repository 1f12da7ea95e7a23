/*
 * Waits on a background thread until this app has usage access, then calls the UsageAccessCallback
 * on the UI thread. doInBackground polls hasUsageAccess every 50 ms and has no other way out, so
 * the task keeps running until access is granted.
 */
package com.bridelio.timepasswordlockfree;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

public class UsageAccessTask extends AsyncTask<Void, Void, Void> {

    private UsageAccessCallback callback;
    private Context context;

    /**
     * Hidden so the task cannot be built without a context and a callback.
     */
    private UsageAccessTask() { }

    public UsageAccessTask(Context context, UsageAccessCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @SuppressLint("NewApi")
    private boolean hasUsageAccess() {
        boolean granted = false;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    applicationInfo.uid, applicationInfo.packageName);
            granted = (mode == AppOpsManager.MODE_ALLOWED);

        }
        catch (PackageManager.NameNotFoundException e) { }
        return granted;
    }

    @Override
    protected Void doInBackground(Void... params) {

        // Poll the system to see if usage access has been granted.
        while ( ! hasUsageAccess()) {
            try {
                Thread.sleep(50);
            } catch(InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        try {
            // A null callback or one that throws is caught here and printed.
            callback.onDone();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
