/*
 * Adapts a Millennial Media interstitial under the label "m". The constructor initializes the SDK,
 * creates the interstitial, registers itself as listener and sets the placement id. load fetches
 * and reports onAdLoaded at once, while isReady and show both rely on isAdAvailable. Overlay
 * launch and close, taps and failures are forwarded when a listener is set, but request completion
 * and caching are ignored.
 */
package com.lanvanex.ads.interstitial;

import android.app.Activity;

import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMException;
import com.millennialmedia.android.MMInterstitial;
import com.millennialmedia.android.MMSDK;
import com.millennialmedia.android.RequestListener;

public final class MillennialInterstitial extends InterstitialAd implements RequestListener {
  private MMInterstitial interstitial;

  public MillennialInterstitial(Activity activity, InterstitialListener listener, String apId) {
    super(activity, "m", listener);
    MMSDK.initialize(activity);
    interstitial = new MMInterstitial(activity);
    interstitial.setListener(this);
    interstitial.setApid(apId);
  }

  @Override
  public final void load() {
    interstitial.fetch();
    // This is reported right after fetch rather than from requestCompleted, so requestFailed can
    // still deliver onAdFailed afterwards.
    if (listener != null) { listener.onAdLoaded(this); }
  }

  @Override
  public final boolean isReady() {
    return interstitial.isAdAvailable();
  }

  @Override
  public final boolean show() {
    // Returns false without displaying when no ad is available, for example when show is called
    // before a fetch has finished.
    if (interstitial.isAdAvailable()) {
      interstitial.display();
      return true;
    } else {
      return false;
    }
  }

  // RequestListener callbacks
	@Override
	public final void requestCompleted(MMAd ad) {
	  // Nothing is reported when the ad becomes ready.
	}

  @Override
	public final void MMAdRequestIsCaching(MMAd mmAd) {}
  @Override
  public final void MMAdOverlayClosed(MMAd mmAd) {
    if (listener != null) { listener.onAdClosed(this); }
  }
  @Override
  public final void MMAdOverlayLaunched(MMAd mmAd) {
    if (listener != null) { listener.onAdShown(this); }
  }
  @Override
  public final void onSingleTap(MMAd mmAd) {
    if (listener != null) { listener.onAdClicked(this); }
  }
  @Override
  public final void requestFailed(MMAd mmAd, MMException e) {
    if (listener != null) { listener.onAdFailed(this); }
  }
}
