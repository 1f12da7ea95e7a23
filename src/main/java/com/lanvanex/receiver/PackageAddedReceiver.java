package com.lanvanex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanvanex.AdScheduler;

/**
 * Receives PACKAGE_ADDED: AdScheduler.onPackageAdded() records the install of an offered app
 * first, then the subclass hook onPackageAdded runs.
 */
public class PackageAddedReceiver extends BroadcastReceiver {
    /**
     * Hook for the app; by default it calls enableMainActivity.
     */
    public void onPackageAdded(Context context, Intent intent) {
        enableMainActivity(context);
    }

    /**
     * Hook for the app, which by default does nothing.
     */
    public void enableMainActivity(Context context) { }

    /**
     * Final, so the install is always recorded before the hook. An override of onPackageAdded that
     * does not call super also skips enableMainActivity.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        AdScheduler.onPackageAdded(context, intent);
        onPackageAdded(context, intent);
    }
}
