/*
 * On click, records in the time_password_lock preferences that the TimeInfoDialog was acted on,
 * opens this app's system details screen and dismisses the dialog.
 */
package com.bridelio.timepasswordlockfree.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

class OpenAppSettingsListener implements View.OnClickListener{
	final TimeInfoDialog dialog;
	OpenAppSettingsListener(TimeInfoDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		// commit writes synchronously, so the flag is stored before the settings screen opens;
		// TimeInfoDialog resets it to false on every construction.
		dialog.context.getSharedPreferences("time_password_lock", Activity.MODE_PRIVATE).edit().putBoolean("com.bridelio.timepasswordlockfree.is_dismissed", true).commit();
		Intent i = new Intent();
	    i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
	    i.setData(Uri.parse("package:"+dialog.context.getPackageName()));
	    dialog.context.startActivity(i);
	    dialog.dismiss();
	}
}
