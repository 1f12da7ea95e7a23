/*
 * Receives one no-argument notice once UsageAccessTask sees usage access granted.
 */
package com.bridelio.timepasswordlockfree;

public interface UsageAccessCallback {
    void onDone();
}
