package com.bridelio.timepasswordlockfree;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

//here we are using synchronized
//to get instance of type Tracker.
//This method will create a new instance of the Tracker class only the first time its called
public class TimePasswordApp extends Application {
    Tracker tracker;

    /**
     * Synchronized so that concurrent first calls build only one Tracker; every later call returns
     * the same instance.
     */
    public synchronized Tracker getTracker()
    {
        //Check for Tracker instance
        if (tracker == null)
        {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);

            analytics = GoogleAnalytics.getInstance(this);
            // Hits are held locally and dispatched every 1800 seconds, which is every 30 minutes.
            analytics.setLocalDispatchPeriod(1800);

            // Internal tracker to analytics acc
            tracker = analytics.newTracker(getString(R.string.ga_trackingId));
            tracker.enableExceptionReporting(true);
            tracker.enableAdvertisingIdCollection(true);
            tracker.enableAutoActivityTracking(true);
        }
        return tracker;
    }


    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // MultiDex must be installed right after the base context is attached, before any class
        // from a secondary dex file is loaded.
        MultiDex.install(context);
    }
}
