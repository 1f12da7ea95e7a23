/*
 * Adapts an InMobi interstitial to InterstitialAd under the label "i". The constructor initializes
 * the SDK and builds the interstitial, and SDK events then arrive through the listener methods and
 * are forwarded to the InterstitialListener when one is set. isReady and show both depend on the
 * SDK's READY state. Failures, interactions (as clicks), show and dismiss are passed on, while
 * onInterstitialLoaded and onLeaveApplication do nothing.
 */
package com.lanvanex.ads.interstitial;

import android.app.Activity;

import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMInterstitial;
import com.inmobi.monetization.IMInterstitialListener;

import java.util.Map;

/**
 * Wraps the InMobi interstitial and receives its events as its listener.
 */
public final class InMobiInterstitial extends InterstitialAd implements IMInterstitialListener {
  private IMInterstitial interstitial;

  public InMobiInterstitial(Activity activity, InterstitialListener listener, String accountId) {
    super(activity, "i", listener);
    // InMobi.initialize is given the activity and account id before the IMInterstitial is built.
    InMobi.initialize(activity, accountId);
    this.interstitial = new IMInterstitial(activity, accountId);
    this.interstitial.setIMInterstitialListener(this);
  }

  @Override
  public final void load() {
    // onAdLoaded follows the request at once rather than coming from onInterstitialLoaded. A
    // listener can therefore get onAdLoaded and then onAdFailed for the same load, so isReady is
    // the real readiness check.
    this.interstitial.loadInterstitial();
    // listener may be null, so every forward to it is guarded.
    if (this.listener != null) {
      this.listener.onAdLoaded(this);
    }
  }

  @Override
  public final boolean isReady() {
    // Only the READY state counts as ready.
    return (this.interstitial.getState() == IMInterstitial.State.READY);
  }

  @Override
  public final boolean show() {
    // Any state other than READY returns false without calling show, so callers can call this at
    // any time and act on the result.
    if (this.interstitial.getState() == IMInterstitial.State.READY) {
      this.interstitial.show();
      return true;
    } else {
      return false;
    }
  }

  @Override
  public final void onInterstitialInteraction(IMInterstitial interstitial, Map<String, String> map) {
    if (this.listener != null) {
      this.listener.onAdClicked(this);
    }
  }

  @Override
  public final void onInterstitialFailed(IMInterstitial interstitial, IMErrorCode status) {
    if (this.listener != null) {
      this.listener.onAdFailed(this);
    }
  }

  @Override
  public final void onInterstitialLoaded(IMInterstitial interstitial) {
    // Nothing is reported when the ad becomes ready.
  }

  @Override
  public final void onShowInterstitialScreen(IMInterstitial interstitial) {
      if (this.listener != null) {
        this.listener.onAdShown(this);
      }
  }

  @Override
  public final void onDismissInterstitialScreen(IMInterstitial interstitial) {
      if (this.listener != null) {
        this.listener.onAdClosed(this);
      }
  }

  @Override
  public final void onLeaveApplication(IMInterstitial interstitial) {
  }
}
