/*
 * Runnable that NetworkImageCallback posts to the main thread to hand a downloaded bitmap to the
 * caller's ImageCallback; the bitmap is null when decoding failed.
 */
package com.lanvanex.image;

import android.graphics.Bitmap;

final class BitmapDeliverer implements Runnable {
	final NetworkImageCallback owner;
	private final ImageCallback callback;
	private final Bitmap bitmap;
	
	BitmapDeliverer(NetworkImageCallback owner,
					ImageCallback callback,
					Bitmap bitmap) {
		this.owner = owner;
		this.callback = callback;
		this.bitmap = bitmap;
	}
	
	public final void run() {
		callback.onLoaded(bitmap);
	}
}
