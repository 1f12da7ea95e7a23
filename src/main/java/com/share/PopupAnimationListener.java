/*
 * When the popup's animation ends, this hides the main content, releases the icon cache and
 * finishes the popup. Any exception from those two calls is only logged.
 */
package com.share;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;

final class PopupAnimationListener implements Animation.AnimationListener {
	final Popup	 popup;

	PopupAnimationListener(Popup popup) {
		this.popup = popup;
	}

	public final void onAnimationEnd(Animation animation) {
		this.popup.mainContent.setVisibility(View.GONE);
		try {
			this.popup.iconLoader.release();
			this.popup.finish();
		} catch (Exception e) {
			Log.e("Share", "popup back catch");
		}
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}
}
