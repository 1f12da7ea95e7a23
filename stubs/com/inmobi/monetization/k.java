package com.inmobi.monetization;

import java.util.Map;

/**
 * Stand-in for the InMobi SDK's interstitial listener (obfuscated names kept): a(g, Map) click,
 * a(g, d) failure, a(g) ready, b(g) shown, c(g) closed, d(g) leaves the app.
 */
public interface k {
    void a(g ad, Map<String, String> params);
    void a(g ad, d error);
    void a(g ad);
    void b(g ad);
    void c(g ad);
    void d(g ad);
}
