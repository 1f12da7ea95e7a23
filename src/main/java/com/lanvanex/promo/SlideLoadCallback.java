/*
 * Receives each slideshow image load for the offer dialog. It hands the bitmap, together with the
 * switcher, slide list, animations and progress bar, to a SlideUpdateTask posted on the switcher's
 * queue. The dialog creates one instance per slideshow, and SlideRotator reads it from the
 * dialog's slideCallback field for every later slide.
 */
package com.lanvanex.promo;

import android.graphics.Bitmap;
import android.view.animation.TranslateAnimation;
import android.widget.ImageSwitcher;
import android.widget.ProgressBar;

import com.lanvanex.image.ImageCallback;

final class SlideLoadCallback implements ImageCallback {

    final OfferDialog dialog;
    private final ImageSwitcher switcher;
    private final String[] slides;
    private final TranslateAnimation inAnimation;
    private final TranslateAnimation outAnimation;
    private final ProgressBar progressBar;

    SlideLoadCallback(OfferDialog offerDialog, ImageSwitcher switcher, String[] slideNames, TranslateAnimation inAnim,
            TranslateAnimation outAnim, ProgressBar progress) {
        dialog = offerDialog;
        this.switcher = switcher;
        slides = slideNames;
        inAnimation = inAnim;
        outAnimation = outAnim;
        progressBar = progress;
    }

    @Override
    public final void onLoaded(Bitmap b) {
        // Null bitmaps are posted too, so the task can still hide the progress bar.
        switcher.post(new SlideUpdateTask(this, b, switcher, slides, inAnimation, outAnimation, progressBar));
    }

    @Override
    public final void onFailed(String url) {
        // do nothing.
    }

}
