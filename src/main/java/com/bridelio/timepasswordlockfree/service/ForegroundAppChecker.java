/*
 * Timer task that LockScreenService runs every 100 ms to find the foreground package and store it
 * on the service. It uses getRunningTasks before Lollipop and usage stats from Lollipop on. When
 * the app lock is enabled and that package is locked, it posts LockShowRunnable and records the
 * package in lastLockedPackage, so later ticks on the same app do not show the lock again. Seeing
 * a launcher package clears that record.
 */
package com.bridelio.timepasswordlockfree.service;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Handler;

import com.bridelio.timepasswordlockfree.storage.LockedAppStore;

import java.util.List;
import java.util.TimerTask;

class ForegroundAppChecker extends TimerTask {
	final LockScreenService service;
	final Handler handler;
	final List homeActivities;

	ForegroundAppChecker(LockScreenService lockScreenService, Handler handler,
			List homeActivities) {
		this.service = lockScreenService;
		this.handler = handler;
		this.homeActivities = homeActivities;
	}

	@Override
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public void run() {
		LockedAppStore lockedAppStore = LockedAppStore.getInstance(service);
		List<String> lockedIds = lockedAppStore.getLockedPackages();
		ActivityManager activityManager = (ActivityManager) service
				.getSystemService(Context.ACTIVITY_SERVICE);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			List<ActivityManager.RunningTaskInfo> procList = activityManager
					.getRunningTasks(1);
			service.foregroundPackage = procList
					.get(0).topActivity.getPackageName();
		} else {
			service.foregroundPackage = service.getTopPackageFromUsageStats();
		}
		if (service.foregroundPackage != null) {
			// All four must hold: the applock_enable flag is on, the package is in the locked
			// list, it is not the package already locked, and it is not this app itself, so the
			// app's own lock screen cannot trigger a lock.
			if (service
					.getSharedPreferences("time_password_lock",
							Context.MODE_PRIVATE).getBoolean(
							"com.bridelio.timepasswordlockfree.applock_enable", false)
					&& lockedIds.contains(service.foregroundPackage)
					&& !service.lastLockedPackage
							.equals(service.foregroundPackage)
					&& !service.foregroundPackage.equals(service
							.getPackageName())) {
				// The handler was created on the thread that ran onStartCommand, so
				// LockShowRunnable runs there instead of on this timer thread.
				handler.post(new LockShowRunnable(this));
				service.lastLockedPackage = service.foregroundPackage;
			}
			// Returning to a home screen allows the locked app to be locked again
			for (int i = 0; i < homeActivities.size(); i++) {
				ResolveInfo resolveInfo = (ResolveInfo) this.homeActivities
						.get(i);
				String homePckg = resolveInfo.activityInfo.applicationInfo.packageName;
				if (service.foregroundPackage.equals(homePckg)) {
					service.lastLockedPackage = "";
				}
			}
		}
		
	}

}
