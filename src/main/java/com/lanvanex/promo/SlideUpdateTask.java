/*
 * Runs on the switcher's thread after a slide load. It shows the bitmap in the ImageSwitcher, then
 * hides the progress bar whether or not a bitmap came back. Slide animations are attached only
 * after an image has been set, and only when there is more than one slide, so the first slide
 * appears without sliding in.
 */
package com.lanvanex.promo;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageSwitcher;
import android.widget.ProgressBar;

final class SlideUpdateTask implements Runnable {
    final SlideLoadCallback parent;
    private final Bitmap bitmap;
    private final ImageSwitcher switcher;
    private final String[] slides;
    private final TranslateAnimation inAnimation;
    private final TranslateAnimation outAnimation;
    private final ProgressBar progressBar;

    SlideUpdateTask(SlideLoadCallback parent, Bitmap b, ImageSwitcher switcher, String[] slideNames, TranslateAnimation inAnim,
            TranslateAnimation outAnim, ProgressBar progress) {
        this.parent = parent;
        bitmap = b;
        this.switcher = switcher;
        slides = slideNames;
        inAnimation = inAnim;
        outAnimation = outAnim;
        progressBar = progress;
    }

    @Override
    public final void run() {
        if (bitmap != null) {
            BitmapDrawable drawable = new BitmapDrawable(parent.dialog.context.getResources(), bitmap);
            switcher.setImageDrawable(drawable);
            if (slides.length > 1) {
                switcher.setInAnimation(inAnimation);
                switcher.setOutAnimation(outAnimation);
            }
        }
        // Hidden on every run, including runs with a null bitmap.
        progressBar.setVisibility(View.GONE);
    }
}
