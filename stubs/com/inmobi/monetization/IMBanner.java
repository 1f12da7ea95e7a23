package com.inmobi.monetization;

import android.app.Activity;

/** Stand-in for the InMobi SDK's banner: keeps its listener; it loads nothing and draws nothing. */
public class IMBanner {
    private IMBannerListener listener;

    public IMBanner(Activity activity, String accountId, int adSize) {
    }

    public void setIMBannerListener(IMBannerListener listener) {
        this.listener = listener;
    }
}
