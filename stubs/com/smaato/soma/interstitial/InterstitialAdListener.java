package com.smaato.soma.interstitial;

/** Stand-in for the Smaato SDK's interstitial listener. */
public interface InterstitialAdListener {
    void onReadyToShow();
    void onWillOpenLandingPage();
    void onWillShow();
    void onWillClose();
    void onFailedToLoadAd();
}
