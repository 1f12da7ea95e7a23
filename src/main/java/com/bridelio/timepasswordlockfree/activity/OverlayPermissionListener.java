package com.bridelio.timepasswordlockfree.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

/**
 * Click handler for the overlay permission. It acts only on Android M and later, and only while
 * drawing over other apps is not yet allowed.
 */
class OverlayPermissionListener implements View.OnClickListener {

	final MainActivity mainActivity;

	OverlayPermissionListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onClick(View v) {
		// Check if Android M or higher
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// Open the overlay permission screen, or the general settings if it cannot be opened
			if(!Settings.canDrawOverlays(mainActivity)) {
				try {
					Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri
							.parse("package:" + mainActivity.getPackageName()));
					mainActivity.startActivity(myIntent);
				} catch (Exception e) {
					Intent myIntent = new Intent(Settings.ACTION_SETTINGS);
					mainActivity.startActivity(myIntent);
				}
			}
		}
	}
}
