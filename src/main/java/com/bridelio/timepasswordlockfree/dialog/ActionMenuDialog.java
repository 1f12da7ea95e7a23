/*
 * Shows a menu of four tappable options in a dialog and hands each tap back to the hosting
 * MainActivity. The constructor builds the whole layout once. It applies the asset font to every
 * view, drops the window title and background, and sizes the content to 85% of the screen width.
 * It then registers the dialog itself as click listener on the four option views. onClick
 * dismisses the dialog first and then passes the clicked view to MainActivity.btnClick.
 */
package com.bridelio.timepasswordlockfree.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridelio.timepasswordlockfree.R;
import com.bridelio.timepasswordlockfree.activity.MainActivity;
import com.bridelio.timepasswordlockfree.util.LockHelper;

public class ActionMenuDialog extends Dialog implements View.OnClickListener {
	/**
	 * Kept so each click can check which kind of host opened the dialog.
	 */
	private Context context;

	public ActionMenuDialog(Context context) {
		super(context);
		this.context = context;
		buildLayout(context);
	}

	private void buildLayout(Context context) {
		LinearLayout content = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_gaming_menu, null);

		Typeface appFont = Typeface.createFromAsset(context.getAssets(), "Champagne_Limousines.ttf");
		LockHelper.applyTypefaceRecursive(content, appFont);

		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// requestFeature has to run before setContentView below, because the platform rejects
		// window features once content is set.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		setContentView(content);

		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// For example, a 1080 px wide screen gives 918 px; the height wraps the content.
		int width = (int) (metrics.widthPixels * 0.85);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT);
		content.setLayoutParams(params);

		// Set after the recursive pass, so this typeface overrides the asset font on the
		// description view only.
		Typeface font = LockHelper.getAppTypeface(context);
		TextView txtDescription = (TextView) findViewById(R.id.txt_description);
		txtDescription.setTypeface(font);

		TextView option1 = (TextView) findViewById(R.id.camera_btn);
		TextView option2 = (TextView) findViewById(R.id.gallery_btn);
		TextView option3 = (TextView) findViewById(R.id.custom_btn);
		TextView option4 = (TextView) findViewById(R.id.button_themes);

		option1.setOnClickListener(this);
		option2.setOnClickListener(this);
		option3.setOnClickListener(this);
		option4.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// When the dialog was built from any other context, taps do nothing, not even dismiss the
		// dialog.
		if (context instanceof MainActivity) {
			ActionMenuDialog.this.dismiss();
			((MainActivity)context).btnClick(v);
		}
	}
}
