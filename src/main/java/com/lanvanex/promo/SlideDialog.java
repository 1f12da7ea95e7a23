/*
 * A base dialog that slides its content in from the top when created and out through the bottom
 * before closing. Subclasses supply the view through createContentView, called once in onCreate.
 * The back key and closeWithAnimation start the slide-out, and onAnimationEnd dismisses the dialog
 * when it ends.
 */
package com.lanvanex.promo;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.lanvanex.util.ScreenScaler;

abstract class SlideDialog extends Dialog implements Animation.AnimationListener {
	protected Context context;
	protected View contentView;
	protected boolean animationDone;
	protected TranslateAnimation slideIn, slideOut;

	public abstract View createContentView();

	public SlideDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		// Portrait uses a slower slide, 600 ms against 350 ms.
		int animDuration = ScreenScaler.isPortrait(context) ? 600 : 350;
		// Y moves from -1 to 0 of the parent height, entering from above; slideOut moves from 0 to
		// 1, leaving downward.
		slideIn = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, -1f, Animation.RELATIVE_TO_PARENT, 0f);
		slideIn.setDuration(animDuration);
		slideOut = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 1f);
		slideOut.setDuration(animDuration);
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = createContentView();
		setContentView(contentView);
		contentView.startAnimation(slideIn);
		slideIn.setAnimationListener(this);
	}

	@Override
	public void onBackPressed() {
		closeWithAnimation();
	}

	// Slides the content out; the dialog is dismissed when the animation ends.
	protected final void closeWithAnimation() {
		if (contentView != null) {
			// Skips restarting when the slide-out is already set on the view, so repeated taps or
			// back presses do not restart it.
			if (contentView.getAnimation() != slideOut) {
				contentView.startAnimation(slideOut);
				slideOut.setAnimationListener(this);
			}
		}
		else {
			// Before onCreate there is no view to animate, so the dialog closes at once.
			dismiss();
		}
	}

	@Override
	public void onAnimationStart(Animation animation) {
		if (animation == slideIn) {
			animationDone = false;
		}
		else if (animation == slideOut) {
			animationDone = false;
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (animation == slideIn) {
			animationDone = true;
		}
		else if (animation == slideOut) {
			// Dismissal waits for the slide-out to finish so the animation is seen in full.
			dismiss();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
