/*
 * Lets the user pick an hour offset (none, 2, 4, 6, 8 or 10) for the time-based password and
 * switch between pre-set and post-set mode. The constructor inflates and sizes the layout, loads
 * the mode flag and stored offset from the time_password_lock preferences and marks the matching
 * radio button. It then wires three listeners: TimeOffsetCheckedListener stores a choice and
 * notifies the host, OffsetDismissListener closes the dialog on a click on the group, and
 * PresetToggleListener flips the mode. prefs and presetEnabled are package-visible so those
 * listeners share them. refreshLabels keeps the title and toggle text in step with presetEnabled.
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
import android.widget.TextView;

import com.bridelio.timepasswordlockfree.R;
import com.bridelio.timepasswordlockfree.util.LockHelper;

/**
 * Dialog for choosing the time offset of the time based password.
 */
public class TimeOffsetDialog extends Dialog {

	/**
	 * Values stored under SELECTED_TIME_SLOT; TimeSlotListDialog stores its row index plus one, so
	 * these must stay 1, 2 and 3 in this order.
	 */
	public static final int TIME_SLOT_FULL = 1;
	public static final int TIME_SLOT_HOUR = 2;
	public static final int TIME_SLOT_MINUTE = 3;

	/**
	 * Other dialogs in this package open the same file by the literal name, so all of them read
	 * and write one set of preferences.
	 */
	public static final String SHARED_PREF_TAG = "time_password_lock";
	public static final String SELECTED_TIME_OFFSET = "selected_time_offset";
	public static final String SELECTED_TIME_SLOT = "selected_time_slot";

	/**
	 * Opened in the constructor; the checked and toggle listeners write through it.
	 */
	SharedPreferences prefs;

	/**
	 * True means hour choices are stored as negative values; mirrors is_pre_set_mode_enabled.
	 */
	boolean presetEnabled;

	public TimeOffsetDialog(final Context context) {
		super(context);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		View baseView = LayoutInflater.from(context).inflate(R.layout.dialog_time_offset, null);

		DisplayMetrics display = context.getResources().getDisplayMetrics();

		Typeface font = Typeface.createFromAsset(context.getAssets(), "Champagne_Limousines.ttf");
		LockHelper.applyTypefaceRecursive((LinearLayout) baseView.findViewById(R.id.content), font);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (display.widthPixels * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT);

		setContentView(baseView);
		baseView.setLayoutParams(params);

		prefs = context.getSharedPreferences(SHARED_PREF_TAG, Activity.MODE_PRIVATE);
		presetEnabled = prefs.getBoolean("is_pre_set_mode_enabled", false);
		// presetEnabled must be loaded and the content view set before this call, since
		// refreshLabels reads both.
		refreshLabels(context);

		final RadioGroup pinOffsetGroup = (RadioGroup) findViewById(R.id.level_container);
		// The sign is ignored when restoring: 4 and -4 both mark the third button (child 2);
		// values outside the six choices mark none.
		int offset = prefs.getInt(SELECTED_TIME_OFFSET, 0);
		if ((0 == offset)) {
			RadioButton rb = (RadioButton) pinOffsetGroup.getChildAt(0);
			rb.setSelected(true);
		} else if (2 == offset || -2 == offset) {
			RadioButton rb = (RadioButton) pinOffsetGroup.getChildAt(1);
			rb.setSelected(true);
		} else if (4 == offset || -4 == offset) {
			RadioButton rb = (RadioButton) pinOffsetGroup.getChildAt(2);
			rb.setSelected(true);
		} else if (6 == offset || -6 == offset) {
			RadioButton rb = (RadioButton) pinOffsetGroup.getChildAt(3);
			rb.setSelected(true);
		} else if (8 == offset || -8 == offset) {
			RadioButton rb = (RadioButton) pinOffsetGroup.getChildAt(4);
			rb.setSelected(true);
		} else if (10 == offset || -10 == offset) {
			RadioButton rb = (RadioButton) pinOffsetGroup.getChildAt(5);
			rb.setSelected(true);
		}

		pinOffsetGroup.setOnClickListener(new OffsetDismissListener(TimeOffsetDialog.this));
		pinOffsetGroup.setOnCheckedChangeListener(new TimeOffsetCheckedListener(TimeOffsetDialog.this, context));

		View viewToggleButton = findViewById(R.id.action_options);
		viewToggleButton.setOnClickListener(new PresetToggleListener(TimeOffsetDialog.this, context));
	}

	/**
	 * Requires setContentView to have run; the toggle text names the other mode, e.g. pre-set mode
	 * shows the choose-post label.
	 */
	final void refreshLabels(Context context) {
		TextView txtTitle = (TextView) findViewById(R.id.label_title);
		TextView txtActionOption = (TextView) findViewById(R.id.action_options);
		if (presetEnabled) {
			txtTitle.setText(context.getString(R.string.pre_time_offset));
			txtActionOption.setText(context.getString(R.string.choose_post));
		} else {
			txtTitle.setText(context.getString(R.string.post_time_offset));
			txtActionOption.setText(context.getString(R.string.choose_pre));
		}
	}
}
