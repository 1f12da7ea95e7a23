/*
 * Slides the popup's main content upward. This loop posts message 3 to the shared MessageHandler
 * and sleeps 7 ms between posts; for each message, the handler lowers the top margin by 5 px on
 * the UI thread until the margin reaches popup.minTopMargin.
 */
package com.share;

import android.util.Log;
import android.widget.LinearLayout;

final class ExpandThread extends Thread {
	private boolean		running;
	final Popup popup;

	ExpandThread(Popup popup) {
		this.popup = popup;
	}

	final boolean isRunning() {
		return this.running;
	}

	public final void run() {
		this.running = true;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) popup.mainContent.getLayoutParams();
		MessageHandler handler = MessageHandler.getInstance();
		// The handler must know which layout to move before the first message 3 reaches it.
		handler.setLayout(popup.mainContent);
		// Moves the content up step by step on the UI thread until the target margin is reached.
		while (true) {
			if (lp.topMargin <= this.popup.minTopMargin || !this.running) {
				Log.e("Share", "Expand Animator END");
				this.running = false;
				super.run();
				return;
			}
			handler.sendEmptyMessage(3);
			try {
				Thread.sleep(7);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
