/*
 * Caches the name and photo-count text views of one intruder row so IntruderListAdapter.getView
 * can rebind them without looking them up again.
 */
package com.bridelio.timepasswordlockfree.activity;

import android.widget.TextView;

class IntruderListViewHolder {

	TextView nameText;
	TextView countText;
	final IntruderListAdapter adapter;

	IntruderListViewHolder(IntruderListAdapter adapter) {
		this.adapter = adapter;
	}

}
