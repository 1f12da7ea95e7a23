/*
 * Runs on the service's handler to show the lock screen for the service's current foreground
 * package, read when this runs. It then marks the lock as showing and starts the 50 ms
 * LockWatchTask that later hides it.
 */
package com.bridelio.timepasswordlockfree.service;

import com.bridelio.timepasswordlockfree.lockscreen.LockScreen;

class LockShowRunnable implements Runnable {
	final ForegroundAppChecker checker;

	LockShowRunnable(ForegroundAppChecker checker) {
		this.checker = checker;
	}

	@Override
	public void run() {
		LockScreen.getInstance(checker.service).showForLockedApp(checker.service.foregroundPackage);
		checker.service.lockShowing = true;
		checker.service.startLockWatch();
	}
}
