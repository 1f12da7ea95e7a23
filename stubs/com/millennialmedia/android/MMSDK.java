package com.millennialmedia.android;

import android.app.Activity;

/** Stand-in for the Millennial Media SDK's start call: the stand-in has nothing to start. */
public final class MMSDK {
    public static void initialize(Activity activity) {
    }
}
