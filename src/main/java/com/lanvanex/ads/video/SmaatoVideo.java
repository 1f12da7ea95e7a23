/*
 * Wraps a Smaato VAST video under the label "s" and tracks three flags. requested becomes true
 * once load runs, ready holds the last load outcome, and showing is true between a will-show and a
 * will-close. Load outcomes reach the listener as onLoadResult. onShown and onClosed fire only
 * when showing changes, so repeated events are dropped. Every close, including one forced by
 * setActivity, also reports the stored ready flag again.
 */
package com.lanvanex.ads.video;

import android.app.Activity;

import com.smaato.soma.AdSettings;
import com.smaato.soma.debug.Debugger;
import com.smaato.soma.video.VASTAdListener;
import com.smaato.soma.video.Video;

public final class SmaatoVideo extends VideoAd implements VASTAdListener {
  private Video video;
  private boolean requested;
  private boolean showing;
  private boolean ready;

  public SmaatoVideo(Activity activity, VideoListener listener, int publisherId, int adspaceId) {
    super("s", listener);
    // This is a static setting, so it is applied again on every construction and reaches beyond
    // this instance.
    Debugger.setDebugMode(Debugger.Level_3);
    this.video = new Video(activity);
    this.video.setVastAdListener(this);
    final AdSettings adSettings = this.video.getAdSettings();
    adSettings.setPublisherId(publisherId);
    adSettings.setAdspaceId(adspaceId);
    this.requested = false;
    this.ready = false;
    this.showing = false;
  }

  @Override
  public final void setActivity(Activity activity) {
    // This has an effect only while showing is true. Otherwise onWillClose does nothing, and the
    // new activity is never stored.
    this.onWillClose();  // Treats an activity change as the video closing.
  }

  @Override
  public final void load() {
    // Set before the load starts, so isRequested is already true while the request is pending.
    this.requested = true;
    this.video.asyncLoadNewBanner();
  }

  // VASTAdListener methods
  @Override
  public final void onReadyToShow() {
    this.ready = true;
    if (this.listener != null) {
      listener.onLoadResult(true);
    }
  }

  @Override
  public final void onFailedToLoadAd() {
    this.ready = false;
    if (this.listener != null) {
      listener.onLoadResult(false);
    }
  }

  @Override
  public final void onWillOpenLandingPage() {
  }

  @Override
  public final void onWillShow() {
    if (!this.showing) {
      this.showing = true;
      if (this.listener != null) {
        this.listener.onShown();
      }
    }
  }

  @Override
  public final void onWillClose() {
    if (this.showing) {
      this.showing = false;
      if (this.listener != null) {
        this.listener.onClosed();
      }
      // Report the last known load state again.
      if (this.listener != null) {
        // ready keeps the value from the last load callback, and nothing here resets it when a
        // video plays.
        this.listener.onLoadResult(this.ready);
      }
    }
  }

  /**
   * True from the first load call onward, because nothing sets it back to false.
   */
  public final boolean isRequested() {
    return this.requested;
  }
}
