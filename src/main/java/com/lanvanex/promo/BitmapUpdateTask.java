/*
 * Holds one bitmap and its target image view so that ImageLoadCallback can post it to the view's
 * queue, where the bitmap is set on the view's UI thread.
 */
package com.lanvanex.promo;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class BitmapUpdateTask implements Runnable {

    private final Bitmap bitmap;
    private final ImageView imageView;
    final ImageLoadCallback callback;

    BitmapUpdateTask(ImageLoadCallback imageLoadCallback, ImageView imageView, Bitmap bitmap) {
        callback = imageLoadCallback;
        this.imageView = imageView;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        imageView.setImageBitmap(bitmap);
    }

}
