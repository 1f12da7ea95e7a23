package com.lanvanex.promo;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

/**
 * Makes the portrait switcher's children. It builds the same stretched, full-frame ImageView as
 * SwitcherImageFactory.
 */
final class SwitcherImageFactoryAlt implements ViewSwitcher.ViewFactory {

    final OfferDialog dialog;

    SwitcherImageFactoryAlt(OfferDialog offerDialog) {
        dialog = offerDialog;
    }

    @Override
    public final View makeView() {
        ImageView imgView = new ImageView(dialog.context);
        imgView.setScaleType(ImageView.ScaleType.FIT_XY);
        imgView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        return imgView;
    }

}
