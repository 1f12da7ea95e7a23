/*
 * When its alarm fires, runs the base class's handling and then posts a notification with the
 * trail_end_2 text. The notification opens IntruderIapActivity, with the share text passed as the
 * iap_share_message extra.
 */
package com.bridelio.timepasswordlockfree.receiver;

import android.content.Context;
import android.content.Intent;

import com.lanvanex.receiver.AlarmReceiver;
import com.bridelio.timepasswordlockfree.R;
import com.bridelio.timepasswordlockfree.activity.IntruderIapActivity;
import com.bridelio.timepasswordlockfree.util.LockHelper;

public class TrailOneDayLeftBroadcastReceiver extends AlarmReceiver {

	@Override
	public void onAlarm(Context context, Intent intent) {
		super.onAlarm(context, intent);

		LockHelper.showNotification(context, context.getString(R.string.trail_end_2), new Intent(context, IntruderIapActivity.class).
				putExtra("iap_share_message", context.getString(R.string.share_unlocker)));
	}
}
