/*
 * Callback that DialNumberDialog's negative button calls with the clicked view.
 */
package com.bridelio.timepasswordlockfree.dialog;

import android.view.View;

public interface DialNumberCallback {
    void onViewClicked(View view);
}
