/*
 * Fallback banner labelled "Default Banner" that creates a plain View from the activity and hides
 * it with GONE.
 */
package com.lanvanex.ads.banner;

import android.app.Activity;
import android.view.View;

public final class DefaultBanner extends BannerAd {
  private View view;

  public DefaultBanner(Activity activity) {
    super("Default Banner");
    this.view = new View(activity);
    this.view.setVisibility(View.GONE);
  }
}
