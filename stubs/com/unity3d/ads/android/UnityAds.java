package com.unity3d.ads.android;

import android.app.Activity;

/**
 * Stand-in for the Unity Ads SDK: init fills the video at once and tells the listener; nothing is
 * fetched or played.
 */
public final class UnityAds {
    private static boolean fetched;

    public static boolean init(Activity activity, String gameId, IUnityAdsListener listener) {
        fetched = true;
        if (listener != null) listener.onFetchCompleted();
        return true;
    }

    public static boolean canShow() {
        return fetched;
    }

    public static boolean canShowAds() {
        return fetched;
    }

    public static void changeActivity(Activity activity) {
    }
}
