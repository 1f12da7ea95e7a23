package com.smaato.soma.interstitial;

import android.app.Activity;

import com.smaato.soma.AdSettings;

/**
 * Stand-in for the Smaato SDK's interstitial: every load is filled at once, and show reports the
 * ad shown and closed to the listener; nothing is fetched or drawn.
 */
public class Interstitial {
    private final AdSettings adSettings = new AdSettings();
    private InterstitialAdListener listener;
    private boolean ready;

    public Interstitial(Activity activity) {
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public AdSettings getAdSettings() {
        return adSettings;
    }

    public void asyncLoadNewBanner() {
        ready = true;
        if (listener != null) listener.onReadyToShow();
    }

    public boolean isInterstitialReady() {
        return ready;
    }

    public void show() {
        if (!ready) return;
        ready = false;
        if (listener != null) {
            // Closed at once here; the SDK waits until the user closes the ad.
            listener.onWillShow();
            listener.onWillClose();
        }
    }
}
