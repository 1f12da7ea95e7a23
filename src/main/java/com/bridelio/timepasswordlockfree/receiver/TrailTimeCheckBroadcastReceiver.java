/*
 * Ends the trial when its alarm fires. It marks the trial unavailable, switches intruder detection
 * off and sets trail_version_detection. It then notifies the user with an entry to
 * IntruderIapActivity.
 */
package com.bridelio.timepasswordlockfree.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.lanvanex.receiver.AlarmReceiver;
import com.bridelio.timepasswordlockfree.R;
import com.bridelio.timepasswordlockfree.activity.IntruderIapActivity;
import com.bridelio.timepasswordlockfree.util.LockHelper;

public class TrailTimeCheckBroadcastReceiver extends AlarmReceiver {

	@Override
	public void onAlarm(Context context, Intent intent) {
		super.onAlarm(context, intent);
		SharedPreferences.Editor preferences = context.getSharedPreferences("time_password_lock", 0).edit();
		preferences.putBoolean("is_trail_available", false);
		// 0 is the ended value: AppBroadcastReceiver schedules trial alarms after boot only when
		// this is above 0.
		preferences.putLong("trail_start_time", 0);
		preferences.putBoolean("intruder_detection", false);
		preferences.putBoolean("trail_version_detection", true);
		// commit writes synchronously, so every value is stored before the notification is posted.
		preferences.commit();

		LockHelper.showNotification(context, context.getString(R.string.trail_end_notification), new Intent(context, IntruderIapActivity.class).
				putExtra("iap_share_message", context.getString(R.string.share_unlocker)));
	}
}
