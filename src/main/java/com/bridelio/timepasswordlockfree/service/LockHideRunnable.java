/*
 * Posted to the main looper by LockWatchTask; it asks the LockScreen built from the service's
 * static instance to schedule hiding itself.
 */
package com.bridelio.timepasswordlockfree.service;

import com.bridelio.timepasswordlockfree.lockscreen.LockScreen;

class LockHideRunnable implements Runnable {
	final LockWatchTask watch;

	LockHideRunnable(LockWatchTask lockWatchTask) {
		watch = lockWatchTask;
	}

	@Override
	public void run() {
		LockScreen.getInstance(LockScreenService.instance).scheduleHide();
	}
}
