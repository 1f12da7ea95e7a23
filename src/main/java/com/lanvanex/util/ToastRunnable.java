/*
 * Shows a short toast with the stored context and message when run. AppUtil.showToast posts it
 * through runOnUiThread when it is called off the main thread.
 */
package com.lanvanex.util;

import android.content.Context;
import android.widget.Toast;

final class ToastRunnable implements Runnable {
	
	private final String message;
	private final Context context;
	
	ToastRunnable(Context context, String message) {
		this.context = context;
		this.message = message;
	}

	@Override
	public final void run() {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

}
