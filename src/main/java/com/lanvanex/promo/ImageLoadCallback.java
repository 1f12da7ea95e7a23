/*
 * Receives the result of loading an offer icon and, when a bitmap arrives, posts a
 * BitmapUpdateTask to the target view; a null bitmap or a failure leaves the view unchanged.
 */
package com.lanvanex.promo;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lanvanex.image.ImageCallback;

final class ImageLoadCallback implements ImageCallback {

    private final ImageView imageView;
    final OfferDialog dialog;

    ImageLoadCallback(OfferDialog offerDialog, ImageView imageView) {
        this.dialog = offerDialog;
        this.imageView = imageView;
    }

    @Override
    public final void onLoaded(Bitmap b) {
        if (b != null) {
            imageView.post(new BitmapUpdateTask(this, imageView, b));
        }
    }

    @Override
    public final void onFailed(String url) {
        // Do nothing.
    }

}
