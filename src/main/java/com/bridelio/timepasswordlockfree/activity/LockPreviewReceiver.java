/*
 * Refreshes the preview screen's info, time and date views each time it receives a broadcast. It
 * ignores the intent's contents, so every delivery triggers the same refresh.
 */
package com.bridelio.timepasswordlockfree.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bridelio.timepasswordlockfree.util.LockHelper;

class LockPreviewReceiver extends BroadcastReceiver {

	final LockPreviewActivity activity;

	LockPreviewReceiver(LockPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		LockHelper.updateClockViews(activity, activity.infoText, activity.timeText, activity.dateText);
	}

}
