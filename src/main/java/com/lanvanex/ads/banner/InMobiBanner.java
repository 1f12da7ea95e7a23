/*
 * Wraps an InMobi banner under the label "i". The constructor initializes the InMobi SDK with the
 * account id, then builds the IMBanner with an ad unit that pickAdSize chooses from the screen
 * size, and registers itself as the banner's listener. pickAdSize also stores the chosen size, in
 * pixels, in width and height. Every listener callback is empty, so no banner event is passed on.
 */
package com.lanvanex.ads.banner;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;

import java.util.Map;

public final class InMobiBanner extends BannerAd implements IMBannerListener {
  private IMBanner banner;
  private int width;
  private int height;

  public InMobiBanner(Activity activity, String accountId) {
    super("i");
    InMobi.initialize(activity, accountId);
    // pickAdSize has to run before the IMBanner is built, because the IMBanner constructor takes
    // the ad unit it returns.
    banner = new IMBanner(activity, accountId, pickAdSize(activity).intValue());
    banner.setIMBannerListener(this);
  }

  // Picks the largest ad unit that fits the screen; each row is { ad unit, width dp, height dp }.
  private Integer pickAdSize(Activity activity) {
    DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
    double density = metrics.density;
    double widthPixels = (double)metrics.widthPixels;
    double heightPixels = (double)metrics.heightPixels;

    int sizes[][] = {
        { IMBanner.INMOBI_AD_UNIT_728X90, 728, 90 },
        { IMBanner.INMOBI_AD_UNIT_468X60, 468, 60 },
        { IMBanner.INMOBI_AD_UNIT_320X50, 320, 50 }
    };
    for (int i=0; i<sizes.length; i++) {
      // Rows are tried from largest to smallest, and both width and height must fit. For example,
      // on a 1080x1920 screen at density 3.0, 728dp needs 2184px and 468dp needs 1404px, so both
      // fail. 320dp needs 960px by 150px, so 320x50 is chosen and stored as 960x150.
      if (sizes[i][1]*density <= widthPixels && sizes[i][2]*density <= heightPixels) {
        this.width = (int)(sizes[i][1]*density);
        this.height = (int)(sizes[i][2]*density);
        return sizes[i][0];
      }
    }
    // This is reached only when even 320x50 does not fit. The smallest unit is returned anyway, so
    // the stored pixel size can be larger than the screen.
    this.width= (int)(320*density);
    this.height = (int)(50*density);
    return IMBanner.INMOBI_AD_UNIT_320X50;
  }

  /**
   * The callbacks below accept request, screen, interaction and leave events and do nothing with
   * them.
   */
  @Override
  public final void onBannerRequestSucceeded(IMBanner imAd) {
  }

  @Override
  public final void onShowBannerScreen(IMBanner imAd) {
  }

  @Override
  public final void onDismissBannerScreen(IMBanner imAd) {
  }

  @Override
  public final void onBannerRequestFailed(IMBanner imAd, IMErrorCode imError) {
  }

  @Override
  public final void onBannerInteraction(IMBanner imAd, Map<String, String> map) {
  }

  @Override
  public final void onLeaveApplication(IMBanner imAd) {
  }
}
