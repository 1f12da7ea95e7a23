package com.inmobi.monetization;

import android.app.Activity;

/**
 * Stand-in for the InMobi SDK's interstitial (obfuscated names kept): b() loads, a() tells the
 * state, c() shows. The stand-in fills every load at once and shows nothing on screen; it reports
 * each step to its listener as the SDK does.
 */
public class g {
    private k listener;
    private j state = j.INIT;

    public g(Activity activity, String accountId) {
    }

    public void a(k listener) {
        this.listener = listener;
    }

    public void b() {
        state = j.READY;
        if (listener != null) listener.a(this);
    }

    public j a() {
        return state;
    }

    public void c() {
        if (state != j.READY) return;
        state = j.INIT;
        if (listener != null) {
            listener.b(this);
            listener.c(this);
        }
    }
}
