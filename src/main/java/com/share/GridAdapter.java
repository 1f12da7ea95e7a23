/*
 * Supplies one grid cell per entry of popup.resolveInfos. Each cell view is created once and kept
 * in an array indexed by position, so later getView calls reuse it rather than convertView. Every
 * call rebinds the entry and attaches a fresh IconClickListener to the cell's icon.
 */
package com.share;

import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

final class GridAdapter extends BaseAdapter {
	final Popup		   popup;
	private View[]		     views;

	GridAdapter(Popup popup) {
		this.popup = popup;
		// The array is sized from the list at construction, so the list must be non-null here and
		// must not grow afterwards, or getView indexes past the array.
		this.views = new View[popup.resolveInfos.size()];
	}

	final View getCachedView(int index) {
		return this.views[index];
	}

	public final int getCount() {
		if (this.popup.resolveInfos == null) {
			return 0;
		}
		return this.popup.resolveInfos.size();
	}

	public final Object getItem(int position) {
		if (this.popup.resolveInfos == null) {
			return null;
		}
		return this.popup.resolveInfos.get(position);
	}

	public final long getItemId(int position) {
		return (long) position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		View v = this.views[position];
		if (v == null) {
			v = this.popup.getLayoutInflater().inflate(R.layout.grid_item, null);
			this.views[position] = v;
		}
		Popup.bindItem(this.popup, (ResolveInfo) this.popup.resolveInfos.get(position), (LinearLayout) v);
		IconClickListener listener = new IconClickListener(this, v);
		View button = v.findViewById(R.id.icon);
		button.setTag(listener);
		button.setOnClickListener(listener);
		return v;
	}
}
