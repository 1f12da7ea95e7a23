/*
 * Wraps a Smaato banner view under the label "s". The constructor registers itself as the view's
 * state listener and writes the publisher and adspace ids into its ad settings. It then chooses
 * DEFAULT at 320x50, or LEADERBOARD at 728x90 when 728dp fits the screen width, and keeps that
 * size in pixels. Both landing-page callbacks are empty.
 */
package com.lanvanex.ads.banner;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.smaato.soma.AdDimension;
import com.smaato.soma.AdSettings;
import com.smaato.soma.BannerStateListener;
import com.smaato.soma.BannerView;
import com.smaato.soma.BaseView;

public final class SmaatoBanner extends BannerAd implements BannerStateListener {
  private BannerView bannerView;
  private int width;
  private int height;

  public SmaatoBanner(Context context, int publisherId, int adspaceId) {
    super("s");
    bannerView = new BannerView(context);
    bannerView.setBannerStateListener(this);
    AdSettings adSettings = this.bannerView.getAdSettings();
    adSettings.setPublisherId(publisherId);
    adSettings.setAdspaceId(adspaceId);
    // Default to 320x50, a leaderboard where the screen is wide enough.
    width = 320;
    height = 50;
    // DEFAULT is set first, so the settings always hold a dimension when the width test below
    // fails.
    adSettings.setAdDimension(AdDimension.DEFAULT);
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    int convertedPixels = (int)TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 728, metrics);
    // Only the width is compared. For example, a 2560-pixel-wide screen at density 2.0 needs
    // 1456px, so it gets the leaderboard, stored as 1456x180 pixels.
    if (metrics.widthPixels >= convertedPixels) {
      width = 728;
      height = 90;
      adSettings.setAdDimension(AdDimension.LEADERBOARD);
    }
    // Convert the dp size to pixels.
    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
    width = (int)(width * displayMetrics.density);
    height = (int)(height * displayMetrics.density);
  }

  @Override
  public final void onWillCloseLandingPage(BaseView bannerView) {}

  @Override
  public final void onWillOpenLandingPage(BaseView bannerView) {}
}
