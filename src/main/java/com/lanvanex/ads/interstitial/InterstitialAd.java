/*
 * Abstract interstitial base holding the activity, a network label and an optional listener that
 * subclasses call when events happen. Subclasses implement load, show and isReady, and getNetwork
 * returns the label.
 */
package com.lanvanex.ads.interstitial;

import android.app.Activity;

public abstract class InterstitialAd {
	protected InterstitialListener listener;
	protected String network;
	public Activity activity;
    // Public constructor used for child classes.
    public InterstitialAd(Activity activity, String network, InterstitialListener listener) {
        this.activity = activity;
        this.network = network;
        this.listener = listener;
    }

	public abstract void load();
	public abstract boolean show();
	public abstract boolean isReady();
	public final String getNetwork() { return this.network; }
}
