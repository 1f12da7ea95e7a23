/*
 * Runs on its own thread and counts off five seconds, posting a label update to the Later button
 * each second and then a final step that enables it.
 */
package com.lanvanex.update;

import android.widget.Button;

final class CountdownRunnable implements Runnable {
	final UpdateDialogShower owner;
	private final Button button;
	int seconds;
	
	CountdownRunnable(UpdateDialogShower owner, Button button){
		this.owner = owner;
		this.button = button;
	}
	
	public final void run() {
		
		// Each tick increments the count before posting, so the labels shown are 4, 3, 2, 1, 0.
		while(seconds < 5){
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			++seconds;
			// Post changing text
			button.post(new CountdownTickRunnable(this, button));
		}
		button.post(new CountdownEndRunnable(this, button));
	}
}
