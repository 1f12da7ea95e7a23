/*
 * Builds the preset dialog from the preset_dialog layout, with the asset font, a width of 85% of
 * the screen and no window background. Its two buttons share one ViewSelectionListener: confirm
 * reports onFirstOption and cancel reports onSecondOption, and both then dismiss the dialog.
 */
package com.bridelio.timepasswordlockfree.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bridelio.timepasswordlockfree.R;
import com.bridelio.timepasswordlockfree.util.LockHelper;

// This is PreSet Dialog to show user about the mode of password
public class PresetDialog extends Dialog {

	public PresetDialog(Context context, ViewSelectionListener l) {
		super(context);
		// A transparent window background leaves only the layout's own drawing visible around the
		// dialog.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		LayoutInflater mInflater = LayoutInflater.from(context);
		View mView = mInflater.inflate(R.layout.preset_dialog, null);
		DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
		AssetManager mgr = context.getAssets();
		LinearLayout mRoot = (LinearLayout) mView
				.findViewById(R.id.preset_root_layout);
		Typeface tf_fancy = Typeface.createFromAsset(mgr,
				"Champagne_Limousines.ttf");
		LockHelper.applyTypefaceRecursive(mRoot, tf_fancy);
		// The width cast truncates: a 720-pixel-wide screen gives 612 pixels.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				(int) (outMetrics.widthPixels * .85),
				FrameLayout.LayoutParams.WRAP_CONTENT);
		setContentView(mView);
		mView.setLayoutParams(params);
		(mView.findViewById(R.id.txtbtn_dialog_cancel))
				.setOnClickListener(new PresetCancelListener(this, l));
		(mView.findViewById(R.id.txtbtn_dialog_confirm))
				.setOnClickListener(new PresetConfirmListener(this, l));
	}
}
