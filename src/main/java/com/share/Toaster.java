/*
 * Shows a message as a short toast in the given context.
 */
package com.share;

import android.content.Context;
import android.widget.Toast;

final class Toaster {
	static void show(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
