/*
 * Callbacks a video ad reports: shown, closed, and a ready-or-not load result.
 */
package com.lanvanex.ads.video;

public interface VideoListener {
  public void onShown();
  public void onLoadResult(boolean ready);
  public void onClosed();
}
