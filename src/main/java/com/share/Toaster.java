package com.share;

import android.content.Context;
import android.widget.Toast;

final class Toaster {
	static void show(Context context, String message) {
		// Duration 0 is Toast.LENGTH_SHORT.
		Toast.makeText(context, message, 0).show();
	}
}
