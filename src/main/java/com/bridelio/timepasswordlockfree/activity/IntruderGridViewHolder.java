/*
 * Caches the thumbnail and selection-overlay views of one grid cell so IntruderGridAdapter.getView
 * can rebind them without looking them up again.
 */
package com.bridelio.timepasswordlockfree.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;

class IntruderGridViewHolder {

	ImageView thumbnail;
	RelativeLayout selectedOverlay;
	final IntruderGridAdapter adapter;

	IntruderGridViewHolder(IntruderGridAdapter adapter) {
		this.adapter = adapter;
	}

}
