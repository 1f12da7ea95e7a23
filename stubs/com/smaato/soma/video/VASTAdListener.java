package com.smaato.soma.video;

/** Stand-in for the Smaato SDK's video listener. */
public interface VASTAdListener {
    void onReadyToShow();
    void onWillOpenLandingPage();
    void onWillShow();
    void onWillClose();
    void onFailedToLoadAd();
}
