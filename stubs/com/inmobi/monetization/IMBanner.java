package com.inmobi.monetization;

import android.app.Activity;

/** Stand-in for the InMobi SDK's banner: keeps its listener; it loads nothing and draws nothing. */
public class IMBanner {
    public static final int INMOBI_AD_UNIT_728X90 = 11;
    public static final int INMOBI_AD_UNIT_468X60 = 12;
    public static final int INMOBI_AD_UNIT_320X50 = 15;

    private IMBannerListener listener;

    /**
     * Ignores all three arguments, unlike the SDK's banner.
     */
    public IMBanner(Activity activity, String accountId, int adSize) {
    }

    public void setIMBannerListener(IMBannerListener listener) {
        this.listener = listener;
    }
}
