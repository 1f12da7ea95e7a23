package com.lanvanex.image;

import android.graphics.Bitmap;

/**
 * Posted to the main thread to deliver a bitmap found in the memory cache or decoded from a stored
 * file.
 */
final class LoadedBitmapDeliverer implements Runnable {
	final ImageLoader loader;
	private final ImageCallback callback;
	private final Bitmap bitmap;
	
	LoadedBitmapDeliverer(ImageLoader loader,
						  ImageCallback callback,
						  Bitmap bitmap) {
		this.loader = loader;
		this.callback = callback;
		this.bitmap = bitmap;
	}
	
	/**
	 * Runs on the main thread, so the callback may touch views.
	 */
	public final void run() {
		callback.onLoaded(bitmap);
	}
}
