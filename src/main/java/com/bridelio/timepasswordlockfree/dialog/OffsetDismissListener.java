/*
 * Click listener that closes its TimeOffsetDialog; that dialog attaches it to the offset radio
 * group itself.
 */
package com.bridelio.timepasswordlockfree.dialog;

import android.view.View;

class OffsetDismissListener implements View.OnClickListener {
	final TimeOffsetDialog dialog;

	OffsetDismissListener(TimeOffsetDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
