/*
 * Copies the APK on a background thread through popup.copyApk and reports the outcome through the
 * shared MessageHandler. Message 4 carries the popup and the copied file, and message 5 reports
 * failure when the copy returns null or throws.
 */
package com.share;

import android.os.Message;
import android.util.Log;

import java.io.File;

final class ExtractThread extends Thread {
	final Popup popup;
	private MessageHandler	handler;

	public ExtractThread(Popup popup) {
		this.popup = popup;
		// This is set in the constructor, before the thread starts, so taps made while the thread
		// is still queued already see extraction in progress.
		popup.extracting = true;
		this.handler = MessageHandler.getInstance();
	}

	private void finishExtract() {
		popup.extracting = false;
		Message msg = this.handler.obtainMessage();
		msg.obj = popup;
		msg.what = 5;
		this.handler.sendMessage(msg);
	}

	public final void run() {
		try {
			File extractedFile = popup.copyApk();
			if (extractedFile != null) {
				Message msg = this.handler.obtainMessage();
				msg.obj = new Object[]{popup, extractedFile};
				msg.what = 4;
				this.handler.sendMessage(msg);
			} else {
				Log.e("Share", "Extracted File is NULL");
				finishExtract();
			}
		} catch (Exception e) {
			Log.e("Share", "Apk extraction failed", e);
			finishExtract();
		}
		super.run();
	}
}
