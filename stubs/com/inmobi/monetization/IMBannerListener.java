package com.inmobi.monetization;

import java.util.Map;

/**
 * Stand-in for the InMobi SDK's banner listener: request done, shown, dismissed, failed, clicked,
 * leaves the app.
 */
public interface IMBannerListener {
    void onBannerRequestSucceeded(IMBanner banner);
    void onShowBannerScreen(IMBanner banner);
    void onDismissBannerScreen(IMBanner banner);
    void onBannerRequestFailed(IMBanner banner, IMErrorCode error);
    void onBannerInteraction(IMBanner banner, Map<String, String> params);
    void onLeaveApplication(IMBanner banner);
}
