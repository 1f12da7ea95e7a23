package com.smaato.soma.video;

import android.app.Activity;

import com.smaato.soma.AdSettings;

/** Stand-in for the Smaato SDK's rewarded video: every load is filled at once; nothing is fetched. */
public class Video {
    private final AdSettings adSettings = new AdSettings();
    private VASTAdListener listener;

    public Video(Activity activity) {
    }

    public void setVastAdListener(VASTAdListener listener) {
        this.listener = listener;
    }

    public AdSettings getAdSettings() {
        return adSettings;
    }

    public void asyncLoadNewBanner() {
        if (listener != null) listener.onReadyToShow();
    }
}
