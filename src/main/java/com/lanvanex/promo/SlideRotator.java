/*
 * Advances the slideshow: each run moves to the next slide name, wrapping to 0 past the end,
 * starts a load through the dialog's current slideCallback and reschedules itself on the switcher
 * 3000 ms later.
 */
package com.lanvanex.promo;

import android.widget.ImageSwitcher;

import com.lanvanex.image.ImageLoader;

final class SlideRotator implements Runnable {
    final OfferDialog dialog;
    private final String[] slides;
    private final ImageSwitcher switcher;
    int index;

    SlideRotator(OfferDialog offerDialog, String[] slideNames, ImageSwitcher viewSwitcher) {
        this.dialog = offerDialog;
        slides = slideNames;
        index = 0;
        switcher = viewSwitcher;
    }

    @Override
    public final void run() {
        index++;
        // With 3 slides the index runs 1, 2, then 3 resets to 0.
        if (index < 0 || index > slides.length - 1) {
            index = 0;
        }
        if (dialog.offer.isFromAssets()) {
            ImageLoader.getInstance().loadFromAssets(dialog.context, dialog.slideCallback, slides[index]);
        } else {
            ImageLoader.getInstance().loadAsync(dialog.context, dialog.slideCallback,
                    OfferEngine.imageBaseUrl + slides[index]);
        }
        switcher.postDelayed(this, 3000);
    }

}
