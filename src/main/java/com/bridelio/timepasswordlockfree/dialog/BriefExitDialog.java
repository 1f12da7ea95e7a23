/*
 * Builds a radio-group dialog for the stored "selected_brief_exit_time" value. The layout is
 * inflated, given the asset font, sized to 85% of screen width, and the radio button matching the
 * stored value is marked. A checked change goes to ExitTimeCheckListener and a click on the group
 * itself to DismissListener; both receive this dialog, which keeps the callback in its listener
 * field.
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

public class BriefExitDialog extends Dialog {

	/**
	 * Opened on the private "time_password_lock" file in the constructor, before the listeners are
	 * attached.
	 */
	SharedPreferences prefs;
	SelectionCallback listener;

	public BriefExitDialog(Context context, SelectionCallback l) {
		super(context);
		listener = l;
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		LayoutInflater mInflater = LayoutInflater.from(context);
		View mView = mInflater.inflate(R.layout.brief_exit_dialog, null);
		DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
		AssetManager mgr = context.getAssets();
		LinearLayout mRoot = (LinearLayout) mView
				.findViewById(R.id.brief_exit_root_layout);
		Typeface tf_fancy = Typeface.createFromAsset(mgr,
				"Champagne_Limousines.ttf");
		LockHelper.applyTypefaceRecursive(mRoot, tf_fancy);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				(int) (outMetrics.widthPixels * .85),
				FrameLayout.LayoutParams.WRAP_CONTENT);
		setContentView(mView);
		mView.setLayoutParams(params);
		prefs = context.getSharedPreferences("time_password_lock", Context.MODE_PRIVATE);
		RadioButton btn;
		RadioGroup group = (RadioGroup) findViewById(R.id.time_radiogroup_brief);
		// With nothing stored this reads 0 and marks the first child. Each known value maps to one
		// child position, 0 through 5, so the layout's radio buttons must stay in that order. Any
		// other stored value leaves none marked.
		long timeSelected = prefs.getLong("selected_brief_exit_time", 0);
		if (timeSelected == 0) {
			btn = ((RadioButton) group.getChildAt(0));
			btn.setSelected(true);
		} else if (timeSelected == 10000) {
			btn = ((RadioButton) group.getChildAt(1));
			btn.setSelected(true);
		} else if (timeSelected == 20000) {
			btn = ((RadioButton) group.getChildAt(2));
			btn.setSelected(true);
		} else if (timeSelected == 30000) {
			btn = ((RadioButton) group.getChildAt(3));
			btn.setSelected(true);
		} else if (timeSelected == 60000) {
			btn = ((RadioButton) group.getChildAt(4));
			btn.setSelected(true);
		} else if (timeSelected == 120000) {
			btn = ((RadioButton) group.getChildAt(5));
			btn.setSelected(true);
		}

		group.setOnClickListener(new DismissListener(this));
		group.setOnCheckedChangeListener(new ExitTimeCheckListener(this));
	}
}
