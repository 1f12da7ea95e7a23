/*
 * Shows three radio choices for the time slot used with a new PIN and restores the one stored
 * earlier. The constructor inflates dialog_pin_time_slot, applies the asset font and fetches the
 * analytics tracker when the context is an Activity. It then sizes the view to 85% of the screen
 * width, reads SELECTED_TIME_SLOT from the time_password_lock preferences and attaches
 * PinTimeSlotCheckedListener. That listener writes the choice and, for PinActivity, the PIN.
 * Pressing back from a PinActivity finishes that activity as well.
 */
package com.bridelio.timepasswordlockfree.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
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

import com.google.android.gms.analytics.Tracker;
import com.bridelio.timepasswordlockfree.R;
import com.bridelio.timepasswordlockfree.TimePasswordApp;
import com.bridelio.timepasswordlockfree.activity.IntruderImageActivity;
import com.bridelio.timepasswordlockfree.util.LockHelper;

/**
 * Use to select a time slot to create a PIN.
 * @see IntruderImageActivity.PinActivity
 */
public class PinTimeSlotDialog extends Dialog {

	/**
	 * Package-visible so PinTimeSlotCheckedListener can write through the same preferences.
	 */
	SharedPreferences prefs;

	private Context context;
	/**
	 * Package-visible for PinTimeSlotCheckedListener; left null unless the context is an Activity.
	 */
	Tracker tracker;

	public PinTimeSlotDialog(final Context context, final String pin) {
		super(context);
		this.context = context;

		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		View baseView = LayoutInflater.from(context).inflate(R.layout.dialog_pin_time_slot, null);

		Typeface font = Typeface.createFromAsset(context.getAssets(), "Champagne_Limousines.ttf");
		LockHelper.applyTypefaceRecursive((LinearLayout) baseView.findViewById(R.id.content), font);

		if (context instanceof Activity) {
			// Requires the Activity's application object to be TimePasswordApp, or the cast throws
			// ClassCastException.
			tracker = ((TimePasswordApp)((Activity)context).getApplication()).getTracker();
		}

		DisplayMetrics display = context.getResources().getDisplayMetrics();
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (display.widthPixels * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT);
		setContentView(baseView);
		baseView.setLayoutParams(params);

		final RadioGroup selectedTSContainer = (RadioGroup) findViewById(R.id.selected_time_slot_container);

		prefs = context.getSharedPreferences(TimeOffsetDialog.SHARED_PREF_TAG, Activity.MODE_PRIVATE);

		// A missing key defaults to TIME_SLOT_FULL; slots 1, 2 and 3 mark children 0, 1 and 2,
		// e.g. a stored 2 marks the second button, and any other value marks none.
		int timeSlot = prefs.getInt(TimeOffsetDialog.SELECTED_TIME_SLOT, TimeOffsetDialog.TIME_SLOT_FULL);
		if (timeSlot == TimeOffsetDialog.TIME_SLOT_FULL) {
			RadioButton rb = (RadioButton) selectedTSContainer.getChildAt(0);
			rb.setSelected(true);
		} else if (timeSlot == TimeOffsetDialog.TIME_SLOT_HOUR) {
			RadioButton rb = (RadioButton) selectedTSContainer.getChildAt(1);
			rb.setSelected(true);
		} else if (timeSlot == TimeOffsetDialog.TIME_SLOT_MINUTE) {
			RadioButton rb = (RadioButton) selectedTSContainer.getChildAt(2);
			rb.setSelected(true);
		}

		// A click on the group itself closes the dialog without storing anything; only a checked
		// change stores a choice.
		selectedTSContainer.setOnClickListener(new PinTimeSlotDismissListener(PinTimeSlotDialog.this));
		selectedTSContainer.setOnCheckedChangeListener(new PinTimeSlotCheckedListener(PinTimeSlotDialog.this, context, pin));
	}

	@Override
	public void onBackPressed() {
		// Finishing the PinActivity here leaves without a saved PIN or RESULT_OK;
		// super.onBackPressed then cancels the dialog.
		if(context instanceof IntruderImageActivity.PinActivity){
			((IntruderImageActivity.PinActivity)context).finish();
		}
		super.onBackPressed();
	}
}
