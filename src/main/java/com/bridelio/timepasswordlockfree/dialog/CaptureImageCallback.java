/*
 * Callback CaptureImageDialog calls after committing a newly checked option.
 */
package com.bridelio.timepasswordlockfree.dialog;

public interface CaptureImageCallback {
    void onChanged();
}
