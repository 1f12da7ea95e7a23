package com.smaato.soma;

import android.content.Context;

/** Stand-in for the Smaato SDK's banner view: keeps its settings and listener; it loads and draws nothing. */
public class BannerView extends BaseView {
    private final AdSettings adSettings = new AdSettings();
    private BannerStateListener listener;

    public BannerView(Context context) {
    }

    public void setBannerStateListener(BannerStateListener listener) {
        this.listener = listener;
    }

    public AdSettings getAdSettings() {
        return adSettings;
    }
}
