/*
 * Shows a time-violation warning whose text is chosen by a string resource id, and lets the user
 * jump to this app's system settings. Construction resets the is_dismissed flag to false, and
 * OpenAppSettingsListener, wired to the go-setting text, sets it back to true when tapped. For the
 * three time_violation ids, the message is extended with bold HTML parts before Html.fromHtml
 * renders it.
 */
package com.bridelio.timepasswordlockfree.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.bridelio.timepasswordlockfree.R;

public class TimeInfoDialog extends Dialog {
	Context context;
	
	public TimeInfoDialog(Context context, int type) {
		super(context);
		Resources res = context.getResources();
		// Looks the platform title divider up by name; when the id or the view is absent, nothing
		// is recolored.
		int divierResId = res.getIdentifier("android:id/titleDivider", null, null);
		View divider = findViewById(divierResId);
		if (divider != null) {
			divider.setBackgroundColor(res.getColor(R.color.color_white));
		}
		this.context = context;
	    // Written on every construction, so each new dialog starts as not dismissed.
	    context.getSharedPreferences("time_password_lock", Activity.MODE_PRIVATE).edit().putBoolean("com.bridelio.timepasswordlockfree.is_dismissed", false).commit();
		setContentView(R.layout.dialog_exclamation);
		setTitle(R.string.text_time_violation);
		DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
		Window window = getWindow();
		window.setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparent_black)));
		// 90% of screen width, e.g. 1080 px gives 972 px, with the height wrapping the content.
		window.setLayout((int) (metrics.widthPixels * 0.9f), ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setTitleColor(res.getColor(R.color.light_red));
		TextView txtMesssage = (TextView) findViewById(R.id.content);
		// type must be a string resource id; ids other than the three below are shown as their
		// plain text with nothing appended.
		String msg = context.getString(type);
		
		switch(type){
			case R.string.time_violation_full:
				// Each case appends, separated by spaces, a bold slot name, the "to" text, a bold
				// "your password" text and a closing sentence.
				msg += " <b>"+context.getString(R.string.full_time)+"</b> "+context.getString(R.string.to)+" <b>"+context.getString(R.string.your_password)+"</b> "+context.getString(R.string.thats_not_so_time_password);
				break;
			case R.string.time_violation_hour:
				msg += " <b>"+context.getString(R.string.text_hour_time)+"</b> "+context.getString(R.string.to)+" <b>"+context.getString(R.string.your_password)+"</b> "+context.getString(R.string.thats_not_so_time_password);
				break;
			case R.string.time_violation_minute:
				msg += " <b>"+context.getString(R.string.text_minute_time)+"</b> "+context.getString(R.string.to)+" <b>"+context.getString(R.string.your_password)+"</b> "+context.getString(R.string.thats_not_so_time_password);
				break;
		}
		
		txtMesssage.setText(Html.fromHtml(msg));
		TextView settingSetupBtn = (TextView) findViewById(R.id.text_go_setting);
		settingSetupBtn.setOnClickListener(settingsLinkListener);
	}
	
	/**
	 * Field initializers run after super() and before the rest of the constructor body, so this
	 * listener exists when the constructor attaches it; it reads context only when clicked.
	 */
	private android.view.View.OnClickListener settingsLinkListener = new OpenAppSettingsListener(this);
}
