/*
 * Watches outgoing calls and, when the dialed string equals "#" followed by the stored dial
 * password, cancels the call and opens MainActivity. The MainActivity component is enabled just
 * long enough to start it and is then disabled again.
 */
package com.bridelio.timepasswordlockfree;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import common.Utils;

public class DialPasswodReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("android.intent.action.NEW_OUTGOING_CALL")) {
			Bundle bundle = intent.getExtras();
			String dialNumber = bundle
					.getString("android.intent.extra.PHONE_NUMBER");
			PackageManager packageManager = context.getPackageManager();
			String secretNumber = "#" + Utils.getDialPassword(context);
			System.out.println("DialSecretReceiver.onReceive()");
			if (dialNumber.equals(secretNumber)) {
				// Clearing the result data cancels the outgoing call, so the code is never dialed.
				setResultData(null);
				packageManager.setComponentEnabledSetting(
						new ComponentName(context, MainActivity.class),
						PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
						PackageManager.DONT_KILL_APP);
				try {
					Intent activitintent = new Intent(context, MainActivity.class);
					// A receiver's context has no task of its own, so NEW_TASK is needed to start
					// an activity from it.
					activitintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(activitintent);
				} catch (Exception e) {
					Toast.makeText(context, "Unable To Start Activity",
							Toast.LENGTH_SHORT).show();
				} finally {
					// Runs whether or not startActivity threw, so MainActivity ends disabled
					// either way.
					packageManager.setComponentEnabledSetting(
							new ComponentName(context, MainActivity.class),
							PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
							PackageManager.DONT_KILL_APP);
				}
			}
		}

	}
}
