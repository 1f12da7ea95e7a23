/*
 * Handles a download started by ImageLoader.loadAsync. Errors and decoded bitmaps are posted to
 * the main thread through the handler. An image that decodes is also put in the loader's memory
 * cache and written to its file, so later loads skip the network.
 */
package com.lanvanex.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.lanvanex.util.HttpCallback;
import com.lanvanex.util.StorageUtil;

import java.io.File;

final class NetworkImageCallback implements HttpCallback {
	
	final ImageLoader owner;
	private final File file;
	private final String fileName;
	private final ImageCallback callback;
	private final Handler handler;
	
	NetworkImageCallback(ImageLoader owner,
						 ImageCallback callback,
						 Handler handler,
						 String fileName,
						 File file) {
		this.owner = owner;
		this.callback = callback;
		this.handler =  handler;
		this.fileName = fileName;
		this.file = file;
	}
	
	@Override
	public void onError(String msg) {
		if(callback != null)
			handler.post(new FailureNotifier(this, callback, msg));
	}
	
	@Override
	public void onSuccess(byte[] bytes) {
		Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		
		// The bitmap is posted even when decoding returned null, so onLoaded can receive null.
		if(callback != null) 
			handler.post(new BitmapDeliverer(this, callback, bmp));
		
		if(bmp != null) {
			if(owner.memoryCache != null)
				owner.memoryCache.put(fileName, bmp);
			StorageUtil.writeBytes(file, bytes);
		}
	}
}
