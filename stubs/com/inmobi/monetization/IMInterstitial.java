package com.inmobi.monetization;

import android.app.Activity;

/**
 * Stand-in for the InMobi SDK's interstitial: loadInterstitial() loads, getState() tells the
 * state, show() shows. The stand-in fills every load at once and shows nothing on screen; it
 * reports each step to its listener as the SDK does.
 */
public class IMInterstitial {
    /** The interstitial's state. */
    public enum State {
        INIT, READY
    }

    private IMInterstitialListener listener;
    private State state = State.INIT;

    public IMInterstitial(Activity activity, String accountId) {
    }

    public void setIMInterstitialListener(IMInterstitialListener listener) {
        this.listener = listener;
    }

    public void loadInterstitial() {
        state = State.READY;
        if (listener != null) listener.onInterstitialLoaded(this);
    }

    public State getState() {
        return state;
    }

    public void show() {
        if (state != State.READY) return;
        state = State.INIT;
        if (listener != null) {
            // Dismissed at once here; the SDK waits until the user closes the ad.
            listener.onShowInterstitialScreen(this);
            listener.onDismissInterstitialScreen(this);
        }
    }
}
