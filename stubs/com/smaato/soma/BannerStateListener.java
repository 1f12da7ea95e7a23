package com.smaato.soma;

/** Stand-in for the Smaato SDK's banner listener. */
public interface BannerStateListener {
    void onWillOpenLandingPage(BaseView view);
    void onWillCloseLandingPage(BaseView view);
}
