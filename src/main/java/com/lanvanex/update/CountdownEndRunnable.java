/*
 * Posted to the button when the five-second countdown ends; it relabels the button "Later" and
 * enables it so the dialog can be dismissed.
 */
package com.lanvanex.update;

import android.widget.Button;

final class CountdownEndRunnable implements Runnable {
	final CountdownRunnable owner;
	private final Button button;
	
	CountdownEndRunnable(CountdownRunnable owner,
						 Button button) {
		this.owner = owner;
		this.button = button;
	}
	
	public final void run() {
		button.setText("Later");
		button.setEnabled(true);
	}
}
