package com.bridelio.timepasswordlockfree.dialog;

/**
 * Called when the confirm button of ConfirmDialog2 is pressed.
 */
public interface ConfirmCallback2 {
    void onConfirm();
}
