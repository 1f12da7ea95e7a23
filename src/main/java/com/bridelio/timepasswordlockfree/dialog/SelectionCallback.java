/*
 * Callback ExitTimeCheckListener calls after saving and dismissing its dialog.
 */
package com.bridelio.timepasswordlockfree.dialog;

public interface SelectionCallback {
    void onSelected();
}
