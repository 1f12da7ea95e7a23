/*
 * Builds a title-and-message dialog with OK and Cancel buttons from the dialog_message layout.
 * Cancel only dismisses, through ConfirmActionCancelListener. OK goes through
 * OpenSettingsClickListener, which opens the system settings and starts a UsageAccessTask. When
 * that task completes, it dismisses this dialog and then calls the supplied ConfirmCallback.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridelio.timepasswordlockfree.R;
import com.bridelio.timepasswordlockfree.util.LockHelper;

/**
 * Use to display a message to the user before directing him/her to the
 * device settings.
 */
public class ConfirmActionDialog extends Dialog {

	public ConfirmActionDialog(final Context context, final String title, final String message, final ConfirmCallback callback) {
		super(context);

		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		View v = LayoutInflater.from(context).inflate(R.layout.dialog_message, null);

		Typeface font = Typeface.createFromAsset(context.getAssets(), "Champagne_Limousines.ttf");
		LockHelper.applyTypefaceRecursive((LinearLayout) v.findViewById(R.id.content), font);

		TextView txtTitle = (TextView) v.findViewById(R.id.lbl_title);
		txtTitle.setText(title);

		TextView txtMessage = (TextView) v.findViewById(R.id.txt_message);
		txtMessage.setText(message);

		DisplayMetrics display = context.getResources().getDisplayMetrics();
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (display.widthPixels * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT);
		setContentView(v);
		// Set after setContentView so these params override the default ones the view got there;
		// 85% width, e.g. 720 px gives 612 px.
		v.setLayoutParams(params);

		View btnOk = v.findViewById(R.id.btn_ok);
		// The callback may be null; the completion path checks it before calling it.
		btnOk.setOnClickListener(new OpenSettingsClickListener(ConfirmActionDialog.this, context, callback));

		View btnCancel = v.findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(new ConfirmActionCancelListener(ConfirmActionDialog.this));

	}

}
