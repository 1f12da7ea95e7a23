/*
 * Builds the time-slot picker. It inflates and styles the layout and marks the radio button for
 * the stored slot. It then attaches TimeSlotCheckedListener to save a new choice and
 * TimeSlotCancelListener to close on a click on the group.
 */
package com.bridelio.timepasswordlockfree.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bridelio.timepasswordlockfree.R;
import com.bridelio.timepasswordlockfree.util.LockHelper;

public class TimeSlotDialog extends Dialog {

	/**
	 * Opened in the constructor and read by TimeSlotCheckedListener when a choice is saved, so it
	 * must be set before the listeners are attached.
	 */
	SharedPreferences prefs;

	public TimeSlotDialog(Context context) {
		super(context);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		LayoutInflater mInflater = LayoutInflater.from(context);
		View mView = mInflater.inflate(R.layout.time_slot_dialog, null);
		DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				(int) (outMetrics.widthPixels * .85),
				FrameLayout.LayoutParams.WRAP_CONTENT);
		setContentView(mView);
		AssetManager mgr = context.getAssets();
		LinearLayout mRoot = (LinearLayout) mView
				.findViewById(R.id.time_slot_root_layout);
		Typeface tf_fancy = Typeface.createFromAsset(mgr,
				"Champagne_Limousines.ttf");
		LockHelper.applyTypefaceRecursive(mRoot, tf_fancy);
		mView.setLayoutParams(params);
		RadioButton btn;

		RadioGroup group = (RadioGroup) findViewById(R.id.time_radiogroup);
		prefs = context.getSharedPreferences("time_password_lock", Context.MODE_PRIVATE);
		// the checked listener stores this value as an int, so read any number type
		Object storedSlot = prefs.getAll().get("selected_time_slot");
		// A missing or non-numeric value counts as 1. For example, a stored int 7 becomes 7L and
		// marks the second button.
		long timeSelected = storedSlot instanceof Number ? ((Number) storedSlot).longValue() : 1;
		// Values 1, 7 and 8 map to child positions 0, 1 and 2, so the layout must keep the buttons
		// in that order; any other value marks none.
		if (timeSelected == 1) {
			btn = ((RadioButton) group.getChildAt(0));
			btn.setSelected(true);
		} else if (timeSelected == 7) {
			btn = ((RadioButton) group.getChildAt(1));
			btn.setSelected(true);
		} else if (timeSelected == 8) {
			btn = ((RadioButton) group.getChildAt(2));
			btn.setSelected(true);
		}

		group.setOnClickListener(new TimeSlotCancelListener(this));
		group.setOnCheckedChangeListener(new TimeSlotCheckedListener(this,
				context));
	}
}
