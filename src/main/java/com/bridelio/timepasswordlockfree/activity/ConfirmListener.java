package com.bridelio.timepasswordlockfree.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * "Buy Now" button of the licence dialog: opens this app's store page, or the web page when no
 * store app handles the market scheme, then cancels and closes the activity.
 */
class ConfirmListener implements DialogInterface.OnClickListener {

	final MainActivity mainActivity;

	ConfirmListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		final String appPackageName = mainActivity.getPackageName();
		try {
			mainActivity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + appPackageName)));
		} catch (ActivityNotFoundException anfe) {
			mainActivity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
		}
		mainActivity.setResult(Activity.RESULT_CANCELED);
		mainActivity.finish();
	}
}
