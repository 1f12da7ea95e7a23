/*
 * Wraps a Millennial Media banner view under the label "m". The constructor sets the placement id
 * and makes itself the view's request listener. It then chooses the largest of three sizes whose
 * width fits the screen, passes that size to the view in dp, and keeps it in width and height as
 * pixels. Every request callback is empty.
 */
package com.lanvanex.ads.banner;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.MMException;
import com.millennialmedia.android.RequestListener;

public final class MillennialBanner extends BannerAd implements RequestListener {
  private MMAdView adView;
  private int width;
  private int height;

  public MillennialBanner(Context context, String apId) {
    super("m");
    adView = new MMAdView(context);
    adView.setApid(apId);
    adView.setListener(this);

    // Default to 320x50, larger where the screen is wide enough.
    width = 320;
    height = 50;
    // Widths are tested from the widest down, and height is never checked. For example, on a
    // 1080-pixel-wide screen at density 3.0, 728dp needs 2184px and 480dp needs 1440px, so both
    // fail and 320x50 stays.
    if (canFitWidth(context, 728)) {
      width = 728;
      height = 90;
    } else if (canFitWidth(context, 480)) {
      width = 480;
      height = 60;
    }
    // The view receives the dp values because these calls come before the pixel conversion.
    adView.setWidth(width);
    adView.setHeight(height);

    // Convert the dp size to pixels.
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    width = (int)(width * metrics.density);
    height = (int)(height * metrics.density);
  }

  private static boolean canFitWidth(Context context, int widthDp) {
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    int convertedPixels = (int)TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, widthDp, metrics);
    // applyDimension scales the dp value by density, and the cast drops any fraction. A screen
    // exactly that many pixels wide still counts as fitting.
    return metrics.widthPixels >= convertedPixels;
  }

  // RequestListener callbacks
  @Override
  public final void MMAdOverlayClosed(MMAd mmAd) {}
  @Override
  public final void MMAdOverlayLaunched(MMAd mmAd) {}
  @Override
  public final void MMAdRequestIsCaching(MMAd mmAd) {}
  @Override
  public final void onSingleTap(MMAd mmAd) {}
  @Override
  public final void requestCompleted(MMAd mmAd) {}
  @Override
  public final void requestFailed(MMAd mmAd, MMException mme) {}

}
