package com.bridelio.timepasswordlockfree.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

/**
 * Marks the tapped row, stores its position and removes the owner's managed dialog 11.
 */
class TimeSlotItemClickListener implements AdapterView.OnItemClickListener {
	final TimeSlotListDialog dialog;

	TimeSlotItemClickListener(TimeSlotListDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Relies on the adapter having set a TimeSlotViewHolder tag on every row.
		ImageView imgSelectionIcon = ((TimeSlotViewHolder) view.getTag()).icon;
		imgSelectionIcon.setSelected(true);
		dialog.adapter.notifyDataSetChanged();
		dialog.prefs.edit().putInt("time slot selection", position).commit();
		// getOwnerActivity() is null unless an owner activity was set, for example when the dialog
		// is managed by an activity.
		dialog.getOwnerActivity().removeDialog(11);
	}
}
