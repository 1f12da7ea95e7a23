package com.bridelio.timepasswordlockfree.activity;

import android.view.animation.Animation;

/**
 * Clears the preview's password field once the shake of a wrong code has ended.
 */
class ShakeAnimationListener implements Animation.AnimationListener {

	final LockPreviewClickListener clickListener;

	ShakeAnimationListener(LockPreviewClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Cleared only at the end, so the wrong code stays visible while the field shakes.
		clickListener.activity.passwordField.setText("");
	}
}
