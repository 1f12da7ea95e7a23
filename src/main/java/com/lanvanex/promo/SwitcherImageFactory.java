package com.lanvanex.promo;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

/**
 * Makes the slide switcher's two image children, in either orientation. Each fills its frame and
 * stretches the slide to fit.
 */
final class SwitcherImageFactory implements ViewSwitcher.ViewFactory {

    final OfferDialog dialog;

    SwitcherImageFactory(OfferDialog offerDialog) {
        dialog = offerDialog;
    }

    @Override
    public final View makeView() {
        ImageView imgView = new ImageView(dialog.context);
        imgView.setScaleType(ImageView.ScaleType.FIT_XY);
        imgView.setLayoutParams(new
        FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        return imgView;
    }

}
