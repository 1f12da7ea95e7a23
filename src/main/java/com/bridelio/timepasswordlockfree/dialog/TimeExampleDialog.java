/*
 * Builds the dialog that explains pre-set and post-set modes with two worked examples made from
 * the current time. In each example the shown time and the resulting password are colored green.
 * Its three buttons, pre-set, post-set and reset, each call one TimeExampleListener method and
 * then dismiss the dialog.
 */
package com.bridelio.timepasswordlockfree.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridelio.timepasswordlockfree.R;
import com.bridelio.timepasswordlockfree.util.LockHelper;

public class TimeExampleDialog extends Dialog {

	public TimeExampleDialog(Context context, TimeExampleListener l) {
		super(context);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		LayoutInflater mInflater = LayoutInflater.from(context);
		View mView = mInflater.inflate(R.layout.time_example_dialog, null);
		DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				(int) (outMetrics.widthPixels * .85),
				FrameLayout.LayoutParams.WRAP_CONTENT);
		setContentView(mView);
		AssetManager mgr = context.getAssets();
		LinearLayout mRoot = (LinearLayout) mView
				.findViewById(R.id.time_example_root_layout);
		Typeface tf_fancy = Typeface.createFromAsset(mgr,
				"Champagne_Limousines.ttf");
		LockHelper.applyTypefaceRecursive(mRoot, tf_fancy);
		TextView tvPreset = (TextView) mView
				.findViewById(R.id.timeexample_preset_textview);
		// The text embeds LockHelper.formatTimeWithOffset results for offsets 0 and -2. The span
		// offsets below count the first as 5 characters and the second as 4.
		String example = "Ex- Current System Time "
				+ LockHelper.formatTimeWithOffset("hh:mm", 0)
				+ " minus 2 Min Preset. Password will be "
				+ LockHelper.formatTimeWithOffset("hhmm", -2) + ".";

		SpannableString s = new SpannableString(example);
		ForegroundColorSpan fcs = new ForegroundColorSpan(context
				.getResources().getColor(R.color.time_example_text_green));
		ForegroundColorSpan fcs2 = new ForegroundColorSpan(context
				.getResources().getColor(R.color.time_example_text_green));
		// Highlight the current time and the resulting password
		int start = "Ex- Current System Time ".length();
		// The prefix is 24 characters, so this span covers offsets 24 to 29: the five characters
		// of a time such as 10:45.
		s.setSpan(fcs, start, start + 4 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The middle text is 38 characters, so this gives 24 + 38 + 4 = 66, and the second span
		// covers offsets 66 to 71.
		start = start + " minus 2 Min Preset. Password will be ".length() + 4;

		s.setSpan(fcs2, start, start + 4 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvPreset.setText(s);

		TextView tvPostset = (TextView) mView
				.findViewById(R.id.timeexample_postset_textview);
		example = "Ex- Current System Time "
				+ LockHelper.formatTimeWithOffset("hh:mm", 0)
				+ " plus 2 Min Postset. Password will be "
				+ LockHelper.formatTimeWithOffset("hhmm", 2) + ".";
		s = new SpannableString(example);
		start = "Ex- Current System Time ".length();
		s.setSpan(fcs, start, start + 4 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The post-set middle text is also 38 characters, so both spans land on the same offsets
		// as before, 24 to 29 and 66 to 71.
		start = start + " plus 2 Min Postset. Password will be ".length() + 4;
		s.setSpan(fcs2, start, start + 4 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvPostset.setText(s);

		// The view was inflated without a parent, so these params supply the 85% width.
		mView.setLayoutParams(params);

		mView.findViewById(R.id.txt_dialog_preset).setOnClickListener(
				new TimeExamplePresetListener(this, l));
		mView.findViewById(R.id.txt_dialog_postset).setOnClickListener(
				new TimeExamplePostsetListener(this, l));
		mView.findViewById(R.id.txt_dialog_timereset).setOnClickListener(
				new TimeExampleResetListener(this, l));
	}
}
