package com.inmobi.commons;

import android.app.Activity;

/**
 * Stand-in for the InMobi SDK: InMobi.initialize starts the SDK for an account. The stand-in has
 * nothing to start and contacts no ad server.
 */
public final class InMobi {
    public static void initialize(Activity activity, String accountId) {
    }
}
