/*
 * Main-thread step that sets the Later button's label to the seconds remaining, 5 minus the
 * owner's count; for example, 3 after two ticks.
 */
package com.lanvanex.update;

import android.widget.Button;

final class CountdownTickRunnable implements Runnable {
	final CountdownRunnable owner;
	private final Button button;
	
	CountdownTickRunnable(CountdownRunnable owner,
						  Button button) {
		this.owner = owner;
		this.button = button;
	}
	
	public final void run() {
		button.setText(String.valueOf(5-owner.seconds));
	}
}
