/*
 * Feeds the three fixed slot labels into TimeSlotListDialog's list and marks the row equal to the
 * dialog's selectedSlot. Rows are reused through convertView. A TimeSlotViewHolder kept in each
 * view's tag holds the label and icon, so the lookups happen once per row view.
 */
package com.bridelio.timepasswordlockfree.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bridelio.timepasswordlockfree.R;

class TimeSlotAdapter extends BaseAdapter {
	final TimeSlotListDialog dialog;
	/**
	 * Order must match the TIME_SLOT values minus one: index 0 full, 1 hour, 2 minute.
	 */
	String[] options = { "Full Time", "Hour Time", "Minute Time" };

	TimeSlotAdapter(TimeSlotListDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public int getCount() {
		return options.length;
	}

	@Override
	public Object getItem(int position) {
		return options[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View retVal = convertView;
		if (convertView == null) {
			retVal = dialog.getLayoutInflater().inflate(R.layout.list_item_time_slot, null);
		}

		// Checked apart from convertView, so a reused view without a holder still gets one.
		if (retVal.getTag() == null) {
			retVal.setTag(new TimeSlotViewHolder(dialog, retVal, parent.getContext()));
		}

		TimeSlotViewHolder holder = (TimeSlotViewHolder) retVal.getTag();
		holder.label.setText(options[position]);

		// Exactly the row at selectedSlot shows as selected. selectedSlot is read when the dialog is
		// built and follows a tapped row.
		if (position == dialog.selectedSlot) {
			holder.icon.setSelected(true);
		} else {
			holder.icon.setSelected(false);
		}
		return retVal;
	}
}
