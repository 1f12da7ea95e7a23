/*
 * Makes the popup's main content visible and slides it up into view when run.
 */
package com.share;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

final class SlideInRunnable implements Runnable
{
    final Popup popup;
    private final float fromValue;
    private final int fromType;
    private final float toValue;
    
    SlideInRunnable(Popup popup)
    {
        this.popup = popup;
        // The slide starts one full content height below the resting place and ends at the
        // laid-out position.
        fromType = Animation.RELATIVE_TO_SELF;
        fromValue = 1.0f;
        toValue = 0;
    }
    
    @Override
    public final void run()
    {
        TranslateAnimation slideAnimation = Popup.createSlideAnimation(fromType, fromValue, toValue);
        popup.mainContent.setVisibility(View.VISIBLE);
        popup.mainContent.startAnimation(slideAnimation);
    }
}
