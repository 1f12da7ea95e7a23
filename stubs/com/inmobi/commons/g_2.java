package com.inmobi.commons;

import android.app.Activity;

/**
 * Stand-in for the InMobi SDK (its obfuscated names kept, as the library calls them): g_2.a starts
 * the SDK for an account. The stand-in has nothing to start and contacts no ad server.
 */
public final class g_2 {
    public static void a(Activity activity, String accountId) {
    }
}
