/*
 * Timer task that runs every 50 ms while a lock is showing and reads the top package the same way
 * ForegroundAppChecker does. Once that package differs from lastLockedPackage, it posts
 * LockHideRunnable to the main looper, clears lockShowing and lastLockedPackage, and cancels its
 * own timer.
 */
package com.bridelio.timepasswordlockfree.service;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

class LockWatchTask extends TimerTask {
	final Timer timer;
	final LockScreenService service;

	LockWatchTask(LockScreenService lockScreenService, Timer timer) {
		this.service = lockScreenService;
		this.timer = timer;
	}

	@Override
	public void run() {
		if (service.lockShowing) {
			ActivityManager activityManager = (ActivityManager) service
					.getSystemService(Context.ACTIVITY_SERVICE);
			// A null result, such as when no usage stats come back, leaves the lock up until a
			// later tick.
			String topPackage = null;
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				List<ActivityManager.RunningTaskInfo> procList = activityManager
						.getRunningTasks(1);
				topPackage = procList.get(0).topActivity
						.getPackageName();
			} else {
				topPackage = service.getTopPackageFromUsageStats();
			}

			// Hide the lock once the user leaves the locked app
			if (topPackage != null
					&& !topPackage.equals(service.lastLockedPackage)) {
				new Handler(Looper.getMainLooper())
						.post(new LockHideRunnable(this));
				service.lockShowing = false;
				// Clearing the record lets the same app be locked again the next time
				// ForegroundAppChecker sees it on top.
				service.lastLockedPackage = "";
				timer.cancel();
			}
		}
	}
}
