/*
 * Callback that ActionDialog's negative button calls with the clicked view.
 */
package com.bridelio.timepasswordlockfree.dialog;

import android.view.View;

public interface ActionViewCallback {
    void onViewClicked(View view);
}
