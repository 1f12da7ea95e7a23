/*
 * Linear layout that holds the overlay lock screen: it inflates activity_overlay_lock_layout and
 * adds it as its single child, filling the container.
 */
package com.bridelio.timepasswordlockfree.overlay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bridelio.timepasswordlockfree.R;

public class LockScreenContainer extends LinearLayout {

	public LockScreenContainer(Context context) {
		super(context);
		View view = LayoutInflater.from(context).inflate(
				R.layout.activity_overlay_lock_layout, null);
		this.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		
		// Passes every touch on to the default LinearLayout dispatch unchanged.
		return super.dispatchTouchEvent(event);
	}
}
