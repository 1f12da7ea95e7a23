package com.inmobi.monetization;

import java.util.Map;

/**
 * Stand-in for the InMobi SDK's banner listener (obfuscated names kept): request done, shown,
 * dismissed, failed, clicked, leaves the app.
 */
public interface c {
    void c(IMBanner banner);
    void a(IMBanner banner);
    void b(IMBanner banner);
    void a(IMBanner banner, d error);
    void a(IMBanner banner, Map<String, String> params);
    void d(IMBanner banner);
}
