/*
 * Callback that ConfirmDialog runs with the clicked view when its confirm button is pressed,
 * before the dialog closes.
 */
package com.bridelio.timepasswordlockfree.dialog;

import android.view.View;

public interface ConfirmListener {

	void onConfirm(View view);
}
