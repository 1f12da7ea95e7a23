/*
 * Holds one list row's label and selection icon for TimeSlotAdapter. It styles the label with the
 * app typeface once, when the row view first gets a holder, and makes the icon non-clickable so
 * the tap still reaches the list row.
 */
package com.bridelio.timepasswordlockfree.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridelio.timepasswordlockfree.R;
import com.bridelio.timepasswordlockfree.util.LockHelper;

public class TimeSlotViewHolder {
	public ImageView icon;
	public TextView label;
	final TimeSlotListDialog dialog;

	public TimeSlotViewHolder(TimeSlotListDialog dialog, View view, Context context) {
		this.dialog = dialog;
		label = (TextView) view.findViewById(R.id.slot_label);
		label.setTypeface(LockHelper.getAppTypeface(context));
		icon = (ImageView) view.findViewById(R.id.slot_icon);
		icon.setClickable(false);
	}
}
