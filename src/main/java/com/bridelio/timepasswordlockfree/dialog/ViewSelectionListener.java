/*
 * Callback contract for a choice between two options, each receiving the clicked view.
 */
package com.bridelio.timepasswordlockfree.dialog;

import android.view.View;

public interface ViewSelectionListener {
	public void onFirstOption(View v);

	public void onSecondOption(View v);
}
