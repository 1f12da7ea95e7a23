/*
 * Supplies the PackageAddedReceiver hook that re-enables the MainActivity component, using
 * DONT_KILL_APP so the running app process is not killed by the change.
 */
package com.bridelio.timepasswordlockfree;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.lanvanex.receiver.PackageAddedReceiver;

public class PackageAddRece extends PackageAddedReceiver {

	@Override
	public void enableMainActivity(Context context) {
		PackageManager packageManager = context.getPackageManager();
		packageManager.setComponentEnabledSetting(
				new ComponentName(context, MainActivity.class),
				PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
				PackageManager.DONT_KILL_APP);
	}

}
