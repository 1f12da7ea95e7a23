/*
 * Builds a two-button confirmation dialog from the confirm_dialog layout, with the asset font
 * applied to its views, no window background and a width of 85% of the screen. Cancel only
 * dismisses; confirm runs the given ConfirmListener, if any, and then dismisses.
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

public class ConfirmDialog extends Dialog {

	public ConfirmDialog(Context context, ConfirmListener l) {
		super(context);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		LayoutInflater mInflater = LayoutInflater.from(context);
		View mView = mInflater.inflate(R.layout.confirm_dialog, null);
		AssetManager mgr = context.getAssets();
		LinearLayout mRoot = (LinearLayout) mView
				.findViewById(R.id.confirm_root_layout);
		Typeface tf_fancy = Typeface.createFromAsset(mgr,
				"Champagne_Limousines.ttf");
		LockHelper.applyTypefaceRecursive(mRoot, tf_fancy);
		DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
		// The cast truncates, so a 1080-pixel screen gives 918 pixels and a 1081-pixel screen also
		// gives 918 (from 918.85).
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				(int) (outMetrics.widthPixels * .85),
				FrameLayout.LayoutParams.WRAP_CONTENT);
		setContentView(mView);
		// The view was inflated with no parent, so its layout params are set here explicitly to
		// give it the 85% width.
		mView.setLayoutParams(params);
		(mView.findViewById(R.id.txtbtn_dialog_cancel))
				.setOnClickListener(new ConfirmCancelListener(this));
		(mView.findViewById(R.id.txtbtn_dialog_confirm))
				.setOnClickListener(new ConfirmOkListener(this, l));
	}
}
