package com.millennialmedia.android;

import android.app.Activity;

/**
 * Stand-in for the Millennial Media SDK's interstitial: every fetch is filled at once, and display
 * reports the overlay launched and closed to the listener; nothing is fetched or drawn.
 */
public class MMInterstitial implements MMAd {
    private RequestListener listener;
    private String apid;
    private boolean available;

    public MMInterstitial(Activity activity) {
    }

    public void setListener(RequestListener listener) {
        this.listener = listener;
    }

    public void setApid(String apid) {
        this.apid = apid;
    }

    public void fetch() {
        available = true;
        if (listener != null) listener.requestCompleted(this);
    }

    public boolean isAdAvailable() {
        return available;
    }

    public boolean display() {
        if (!available) return false;
        available = false;
        if (listener != null) {
            // Closed at once here; the SDK waits until the user closes the ad.
            listener.MMAdOverlayLaunched(this);
            listener.MMAdOverlayClosed(this);
        }
        return true;
    }
}
