/*
 * Shows the time slot choices as a list and stores the one tapped. buildContent runs once from the
 * constructor. It inflates and styles the layout, sizes it to 90% of screen width and loads
 * SELECTED_TIME_SLOT into selectedSlot. It then connects TimeSlotAdapter for drawing and
 * TimeSlotItemClickListener for taps. The package-visible prefs, adapter and selectedSlot are the
 * state those two helpers share with this dialog.
 */
package com.bridelio.timepasswordlockfree.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bridelio.timepasswordlockfree.R;
import com.bridelio.timepasswordlockfree.util.LockHelper;

/**
 * List of three time slots (full, hour, minute). The tapped row is stored as SELECTED_TIME_SLOT 1
 * to 3.
 */
public class TimeSlotListDialog extends Dialog {
	SharedPreferences prefs;
	TimeSlotAdapter adapter;
	/**
	 * Zero-based row index, one less than the stored slot value.
	 */
	int selectedSlot;
	private Context context;

	public TimeSlotListDialog(Context context) {
		super(context);
		this.context = context;
		buildContent();
	}

	private void buildContent() {
		LinearLayout content = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.dialog_list_time_slot, null);
		Typeface appFont = Typeface.createFromAsset(context.getAssets(), "Champagne_Limousines.ttf");
		LockHelper.applyTypefaceRecursive(content, appFont);

		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Must come before setContentView below, or the platform throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(content);

		DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
		// E.g. a 1080 px screen gives 972 px, wider than the 85% the other dialogs here use.
		int width = (int) (metrics.widthPixels * 0.9);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT);
		content.setLayoutParams(params);

		prefs = getContext().getSharedPreferences("time_password_lock", Activity.MODE_PRIVATE);
		// A missing key gives TIME_SLOT_FULL and so row 0; a stored 3 gives row 2.
		selectedSlot = prefs.getInt(TimeOffsetDialog.SELECTED_TIME_SLOT, TimeOffsetDialog.TIME_SLOT_FULL) - 1;

		Typeface font = LockHelper.getAppTypeface(getContext());
		TextView txtDescription = (TextView) findViewById(R.id.txt_description);
		txtDescription.setTypeface(font);

		TextView txtExplanation = (TextView) findViewById(R.id.txt_explanation);
		txtExplanation.setTypeface(font);
		// The text carries HTML, so Html.fromHtml renders the plus sign in bold.
		txtExplanation.setText(Html.fromHtml("Ex-Two Password Digit <strong>+</strong> Selected Time Slot, Will be your Password"));

		ListView slotListView = (ListView) findViewById(R.id.lst_options);
		adapter = new TimeSlotAdapter(TimeSlotListDialog.this);
		slotListView.setAdapter(adapter);
		slotListView.setOnItemClickListener(new TimeSlotItemClickListener(TimeSlotListDialog.this));
	}
}
