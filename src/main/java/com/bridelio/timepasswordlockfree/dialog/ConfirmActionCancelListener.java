/*
 * Closes its ConfirmActionDialog on click; as the Cancel handler it runs no callback and opens no
 * settings.
 */
package com.bridelio.timepasswordlockfree.dialog;

import android.view.View;

class ConfirmActionCancelListener implements View.OnClickListener {
	final ConfirmActionDialog dialog;

	ConfirmActionCancelListener(ConfirmActionDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
