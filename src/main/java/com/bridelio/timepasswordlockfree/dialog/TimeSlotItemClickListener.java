/*
 * Handles taps in TimeSlotListDialog, updating the shared selectedSlot, the list's icons and the
 * stored slot before dismissing.
 */
package com.bridelio.timepasswordlockfree.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

/**
 * Marks the tapped row, stores its slot (row 0 is slot 1) and closes the dialog.
 */
class TimeSlotItemClickListener implements AdapterView.OnItemClickListener {
	final TimeSlotListDialog dialog;

	TimeSlotItemClickListener(TimeSlotListDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ImageView imgSelectionIcon = ((TimeSlotViewHolder) view.getTag()).icon;
		imgSelectionIcon.setSelected(true);
		dialog.selectedSlot = position;
		// Rebinding lets TimeSlotAdapter clear the icon of the previously selected row.
		dialog.adapter.notifyDataSetChanged();
		// Example: row 2 stores 3, which is TIME_SLOT_MINUTE.
		dialog.prefs.edit().putInt(TimeOffsetDialog.SELECTED_TIME_SLOT, position + 1).commit();
		dialog.dismiss();
	}
}
