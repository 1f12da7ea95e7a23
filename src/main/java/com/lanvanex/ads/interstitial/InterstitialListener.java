package com.lanvanex.ads.interstitial;

/**
 * Callbacks a network wrapper forwards; each passes the wrapper itself so one listener can serve
 * several ads.
 */
public interface InterstitialListener {
  public void onAdFailed(InterstitialAd imAd);
  public void onAdLoaded(InterstitialAd imAd);
  public void onAdShown(InterstitialAd imAd);
  public void onAdClosed(InterstitialAd imAd);
  public void onAdClicked(InterstitialAd imAd);
}
