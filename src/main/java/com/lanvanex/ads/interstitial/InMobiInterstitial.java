package com.lanvanex.ads.interstitial;

import android.app.Activity;

import com.inmobi.commons.g_2;
import com.inmobi.monetization.g;
import com.inmobi.monetization.j;
import com.inmobi.monetization.k;

import java.util.Map;

/**
 * Wraps the InMobi interstitial g and receives its events as listener k.
 */
public final class InMobiInterstitial extends InterstitialAd implements k {
  private g interstitial;

  public InMobiInterstitial(Activity activity, InterstitialListener listener, String accountId) {
    super(activity, "i", listener);
    // g_2.a is given the activity and account id before the g instance is built.
    g_2.a(activity, accountId);
    this.interstitial = new g(activity, accountId);
    this.interstitial.a(this);
  }

  @Override
  public final void load() {
    this.interstitial.b();
    if (this.listener != null) {
      this.listener.onAdLoaded(this);
    }
  }

  @Override
  public final boolean isReady() {
    // Only the j.READY state counts as ready.
    return (this.interstitial.a() == j.READY);
  }

  @Override
  public final boolean show() {
    if (this.interstitial.a() == j.READY) {
      this.interstitial.c();
      return true;
    } else {
      return false;
    }
  }

  @Override
  public final void a(g interstitial, Map<String, String> map) {
    if (this.listener != null) {
      this.listener.onAdClicked(this);
    }
  }

  @Override
  public final void a(g interstitial, com.inmobi.monetization.d status) {
    if (this.listener != null) {
      this.listener.onAdFailed(this);
    }
  }

  @Override
  public final void a(g interstitial) {
    // Nothing is reported when the ad becomes ready.
    if (this.listener != null) {
      InterstitialListener readyListener = this.listener;
    }
  }

  @Override
  public final void b(g interstitial) {
      if (this.listener != null) {
        this.listener.onAdShown(this);
      }
  }

  @Override
  public final void c(g interstitial) {
      if (this.listener != null) {
        this.listener.onAdClosed(this);
      }
  }

  @Override
  public final void d(g interstitial) {
  }
}
