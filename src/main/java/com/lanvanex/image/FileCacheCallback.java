/*
 * Download callback used by ImageLoader.preload that stores the fetched bytes in a file only when
 * they decode as a bitmap; download errors are ignored.
 */
package com.lanvanex.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanvanex.util.HttpCallback;
import com.lanvanex.util.StorageUtil;

import java.io.File;

final class FileCacheCallback implements HttpCallback {
	
	private final File targetFile;
	
	FileCacheCallback(File file) {
		targetFile = file;
	}
	
	@Override
	public void onError(String msg) {
	}
	
	@Override
	public void onSuccess(byte[] bytes) {
		// Check whether received bytes represent a valid bitmap image
		Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		// A null decode means the bytes are not an image, so nothing is written and a later load
		// downloads again.
		if(bmp != null) {
			StorageUtil.writeBytes(targetFile, bytes);
		}
	}
}
