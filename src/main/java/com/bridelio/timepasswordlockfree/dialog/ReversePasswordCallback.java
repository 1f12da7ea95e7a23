/*
 * Callback that ReversePasswordDialog's negative button calls with the clicked view.
 */
package com.bridelio.timepasswordlockfree.dialog;

import android.view.View;

public interface ReversePasswordCallback {
    void onViewClicked(View view);
}
