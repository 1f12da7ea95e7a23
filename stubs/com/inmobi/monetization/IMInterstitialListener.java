package com.inmobi.monetization;

import java.util.Map;

/**
 * Stand-in for the InMobi SDK's interstitial listener: onInterstitialInteraction click,
 * onInterstitialFailed failure, onInterstitialLoaded ready, onShowInterstitialScreen shown,
 * onDismissInterstitialScreen closed, onLeaveApplication leaves the app.
 */
public interface IMInterstitialListener {
    void onInterstitialInteraction(IMInterstitial ad, Map<String, String> params);
    void onInterstitialFailed(IMInterstitial ad, IMErrorCode error);
    void onInterstitialLoaded(IMInterstitial ad);
    void onShowInterstitialScreen(IMInterstitial ad);
    void onDismissInterstitialScreen(IMInterstitial ad);
    void onLeaveApplication(IMInterstitial ad);
}
