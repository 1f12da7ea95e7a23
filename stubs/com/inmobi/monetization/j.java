package com.inmobi.monetization;

/** Stand-in for the InMobi SDK's interstitial state (obfuscated name kept). */
public enum j {
    INIT, READY
}
