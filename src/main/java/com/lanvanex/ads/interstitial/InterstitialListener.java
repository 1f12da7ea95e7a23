/*
 * Callbacks an interstitial reports to. Each one passes the ad, so a single listener can serve
 * several networks.
 */
package com.lanvanex.ads.interstitial;

public interface InterstitialListener {
  public void onAdFailed(InterstitialAd ad);
  public void onAdLoaded(InterstitialAd ad);
  public void onAdShown(InterstitialAd ad);
  public void onAdClosed(InterstitialAd ad);
  public void onAdClicked(InterstitialAd ad);
}
