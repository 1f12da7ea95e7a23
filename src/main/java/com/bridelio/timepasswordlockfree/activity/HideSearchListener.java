package com.bridelio.timepasswordlockfree.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the close button and the search field only once they have slid out, as in opening.
 */
class HideSearchListener implements Animation.AnimationListener {

	final ApplockActivity activity;

	HideSearchListener(ApplockActivity activity) {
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
		// The button becomes GONE and gives up its space, while the field stays INVISIBLE and
		// keeps its place in the layout.
		activity.closeButton.setVisibility(View.GONE);
		activity.searchField.setVisibility(View.INVISIBLE);
	}
}
