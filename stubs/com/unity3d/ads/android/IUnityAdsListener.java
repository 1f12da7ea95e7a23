package com.unity3d.ads.android;

/** Stand-in for the Unity Ads SDK's listener. */
public interface IUnityAdsListener {
    void onHide();
    void onShow();
    void onVideoStarted();
    void onVideoCompleted(String rewardItem, boolean skipped);
    void onFetchCompleted();
    void onFetchFailed();
}
