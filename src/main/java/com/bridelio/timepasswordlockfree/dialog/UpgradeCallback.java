package com.bridelio.timepasswordlockfree.dialog;

/**
 * Called when the Upgrade button of UpgradeDialog is pressed.
 */
public interface UpgradeCallback {
    /**
     * Runs before the dialog closes; UpgradeDialog sets its confirmed flag only after this
     * returns.
     */
    void onConfirm();
}
