/*
 * Abstract banner base whose only state is a label string set by the constructor.
 */
package com.lanvanex.ads.banner;

public abstract class BannerAd {
  private String label;

  public BannerAd(String label) {
    this.label = label;
  }
}
