/*
 * Click listener that closes the BriefExitDialog it was built with, whichever view is clicked.
 */
package com.bridelio.timepasswordlockfree.dialog;

import android.view.View;

class DismissListener implements View.OnClickListener {
	final BriefExitDialog dialog;

	DismissListener(BriefExitDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
