/*
 * Called with the clicked OK view once the confirm dialog's settings flow completes.
 */
package com.bridelio.timepasswordlockfree.dialog;

import android.view.View;

public interface ConfirmCallback {
	public void onConfirmed(View v);
}
