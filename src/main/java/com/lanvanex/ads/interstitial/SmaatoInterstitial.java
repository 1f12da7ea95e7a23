/*
 * Adapts a Smaato interstitial under the label "s". The constructor creates it, registers itself
 * as listener and writes the publisher and adspace ids into its settings. load starts an
 * asynchronous load and reports onAdLoaded immediately, and isReady and show both check
 * isInterstitialReady. Opening the landing page counts as a click; show, close and load failure
 * are forwarded; and onReadyToShow reports nothing.
 */
package com.lanvanex.ads.interstitial;

import android.app.Activity;

import com.smaato.soma.AdSettings;
import com.smaato.soma.interstitial.Interstitial;
import com.smaato.soma.interstitial.InterstitialAdListener;

public final class SmaatoInterstitial extends InterstitialAd implements InterstitialAdListener {
  private Interstitial interstitial;

  public SmaatoInterstitial(Activity activity, InterstitialListener listener, int publisherId, int adSpaceId) {
    super(activity, "s", listener);

    this.interstitial = new Interstitial(activity);
    this.interstitial.setInterstitialAdListener(this);

    final AdSettings adSettings = this.interstitial.getAdSettings();
    adSettings.setPublisherId(publisherId);
    adSettings.setAdspaceId(adSpaceId);
  }

  @Override
  public final void load() {
    interstitial.asyncLoadNewBanner();
    // onAdLoaded is sent before the asynchronous load finishes, so onFailedToLoadAd can still
    // produce onAdFailed after it.
    if (listener != null) { listener.onAdLoaded(this); }
  }

  @Override
  public final boolean isReady() {
    return interstitial.isInterstitialReady();
  }

  @Override
  public final boolean show() {
    // When the ad is not ready, this returns false and nothing is shown.
    if (interstitial.isInterstitialReady()) {
      interstitial.show();
      return true;
    } else {
      return false;
    }
  }

  @Override
  public final void onReadyToShow() {
    // Nothing is reported when the ad becomes ready.
  }

  @Override
  public final void onWillOpenLandingPage() {
    if (listener != null) { listener.onAdClicked(this); }
  }

  @Override
  public final void onWillShow() {
    if (listener != null) { listener.onAdShown(this); }
  }

  @Override
  public final void onWillClose() {
    if (listener != null) { listener.onAdClosed(this); }
  }

  @Override
  public final void onFailedToLoadAd() {
    if (listener != null) { listener.onAdFailed(this); }
  }
}
