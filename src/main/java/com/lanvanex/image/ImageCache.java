/*
 * Memory cache of bitmaps keyed by name, with a total size limit of 3 MiB.
 */
package com.lanvanex.image;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

final class ImageCache extends LruCache<String,Bitmap> {
	final ImageLoader loader;
	
	ImageCache(ImageLoader loader) {
		super(3 * 1024 * 1024);
		this.loader = loader;
	}
	
	@Override
	protected final int sizeOf(String key, Bitmap value) {
		// Counts 4 bytes per pixel, so a 100x50 bitmap uses 20000 of the 3145728 limit.
		return value.getWidth() * 4 * value.getHeight();
	}

}
