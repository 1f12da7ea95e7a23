/*
 * Receives the result of an image load: onLoaded gets the bitmap and onFailed gets a message.
 */
package com.lanvanex.image;

import android.graphics.Bitmap;

public interface ImageCallback {
	public void onLoaded(Bitmap bmp);
	public void onFailed(String msg);
}
