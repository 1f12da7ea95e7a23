/*
 * One-shot timer: after millisInFuture ms it marks the lock screen's app-lock free time as over in
 * shared preferences.
 */
package com.bridelio.timepasswordlockfree.lockscreen;

import android.os.CountDownTimer;

class FreeTimeCountDown extends CountDownTimer {
	
	final KeypadClickListener keypadListener;

	FreeTimeCountDown(KeypadClickListener keypadListener, long millisInFuture, 
			long countDownInterval) {
		
		super(millisInFuture, countDownInterval);
		this.keypadListener = keypadListener;
	}

	@Override
	public void onTick(long millisUntilFinished) { }

	@Override
	public void onFinish() {
		// commit() writes the flag synchronously; onTick does nothing, so only the end of the
		// delay matters.
		this.keypadListener.lockScreen.prefs.edit().putBoolean("is_app_lock_free_time", false).commit();
	}

}
