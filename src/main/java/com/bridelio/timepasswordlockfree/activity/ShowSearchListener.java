package com.bridelio.timepasswordlockfree.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the search button and the header label only once they have slid out, so they stay
 * visible while they animate.
 */
class ShowSearchListener implements Animation.AnimationListener {

	final ApplockActivity activity;

	ShowSearchListener(ApplockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// INVISIBLE rather than GONE, so both keep their space and the header row does not shift.
		activity.searchButton.setVisibility(View.INVISIBLE);
		activity.searchLabel.setVisibility(View.INVISIBLE);
	}
}
