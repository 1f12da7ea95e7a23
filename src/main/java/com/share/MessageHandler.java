/*
 * A single Handler shared by the share screen's threads, dispatching on msg.what. Message 1 sets a
 * loaded icon, 2 reports the fetched app list, 3 moves the expanding layout up 5 px, 4 hands over
 * the extracted APK file and 5 reports a failed extraction.
 */
package com.share;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import java.io.File;

final class MessageHandler extends Handler {
	private static MessageHandler instance;
	private LinearLayout	      layout;

	private MessageHandler() {
	}

	static MessageHandler getInstance() {
		if (instance == null) {
			instance = new MessageHandler();
		}
		return instance;
	}

	final void setLayout(LinearLayout layout) {
		this.layout = layout;
	}

	public final void handleMessage(Message msg) {
		Object[] extracted;
		switch (msg.what) {
			case 1 :
				// Message 1 carries the cell's child at index 1, tagged with the bitmap. The icon
				// is applied to the ShareButton at child 0 of the same cell.
				View child = (View) msg.obj;
				LinearLayout item = (LinearLayout) child.getParent();
				((ShareButton) item.getChildAt(0)).setIconBitmap((Bitmap) child.getTag());
				break;
			case 2 :
				Popup popup = (Popup) msg.obj;
				if (popup != null) {
					popup.onResolveInfosFetched();
				}
				break;
			case 3 :
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.layout.getLayoutParams();
				lp.topMargin -= 5;
				this.layout.setLayoutParams(lp);
				break;
			case 4 :
				extracted = (Object[]) msg.obj;
				if (extracted == null || extracted.length <= 1 || extracted[1] == null || extracted[0] == null) {
					return;
				}
				((Popup) extracted[0]).setApkFile((File) extracted[1]);
				return;
			case 5 :
				if (msg.obj != null && (msg.obj instanceof Popup)) {
					((Popup) msg.obj).onApkExtractFailed();
				}
				break;
		}
	}
}
