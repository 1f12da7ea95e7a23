package com.share;

import android.view.View;

/**
 * Clears the pressed state of the given view when run, typically posted after a delay.
 */
final class UnpressTask implements Runnable {
	final Popup popup;
	private final View view;

	UnpressTask(Popup popup, View view) {
		this.popup = popup;
		this.view = view;
	}

	public final void run() {
		this.view.setPressed(false);
	}
}
