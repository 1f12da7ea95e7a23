package com.millennialmedia.android;

import android.content.Context;

/** Stand-in for the Millennial Media SDK's banner view: keeps its settings; it loads and draws nothing. */
public class MMAdView implements MMAd {
    private String apid;
    private RequestListener listener;
    private int width;
    private int height;

    public MMAdView(Context context) {
    }

    public void setApid(String apid) {
        this.apid = apid;
    }

    public void setListener(RequestListener listener) {
        this.listener = listener;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
