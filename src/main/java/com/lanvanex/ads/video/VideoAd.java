/*
 * Abstract video base that stores a network label and an optional listener. Subclasses implement
 * load and activity changes.
 */
package com.lanvanex.ads.video;

import android.app.Activity;

public abstract class VideoAd {
  protected String network;
  protected VideoListener listener;

  public VideoAd(String network, VideoListener listener) {
    this.network = network;
    this.listener = listener;
  }

  public abstract void load();
  public abstract void setActivity(Activity activity);
}
