/*
 * Wraps Unity Ads under the label "u". The constructor initializes the static UnityAds SDK with
 * the game id and this object as listener. load does nothing, so availability arrives only through
 * the fetch callbacks, which are reported as onLoadResult. Show and hide map to onShown and
 * onClosed, and hiding also reports isReady as a fresh load result.
 */
package com.lanvanex.ads.video;

import android.app.Activity;

import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

public final class UnityVideo extends VideoAd implements IUnityAdsListener {
  public UnityVideo(Activity activity, VideoListener listener, String gameId) {
    super("u", listener);
    UnityAds.init(activity, gameId, this);
  }

  public final boolean isReady() {
    // Both SDK checks must pass for the video to count as ready.
    return UnityAds.canShow() && UnityAds.canShowAds();
  }

  @Override
  public final void setActivity(Activity activity) {
    // Hands the new activity to the SDK without reloading or reporting anything.
    UnityAds.changeActivity(activity);
  }

  @Override
  public final void load() {
  }

  @Override
  public final void onFetchFailed() {
    if (this.listener != null) {
      this.listener.onLoadResult(false);
    }
  }

  @Override
  public final void onFetchCompleted() {
    if (this.listener != null) {
      this.listener.onLoadResult(true);
    }
  }

  @Override
  public final void onShow() {
    if (this.listener != null) {
      this.listener.onShown();
    }
  }

  @Override
  public final void onHide() {
    if (this.listener != null) {
      this.listener.onClosed();
    }
    if (this.listener != null) {
      // After closing, the SDK's current readiness is reported, so the listener learns whether
      // another video can be shown.
      this.listener.onLoadResult(this.isReady());
    }
  }

  @Override
  public final void onVideoStarted() {}

  @Override
  public final void onVideoCompleted(String rewardItem, boolean skippedByUser) {}
}
