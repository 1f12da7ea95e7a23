/*
 * Listens for phone signal changes. For GSM readings it maps the raw strength through
 * LockHelper.getSignalLevel to a level from 0 to 4 and shows the matching icon in the lock
 * screen's signalStatus view.
 */
package com.bridelio.timepasswordlockfree.lockscreen;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.widget.ImageView;

import com.bridelio.timepasswordlockfree.R;
import com.bridelio.timepasswordlockfree.util.LockHelper;

class SignalStrengthListener extends PhoneStateListener {

	final LockScreen lockScreen;

	SignalStrengthListener(LockScreen lockScreen) {
		super();
		this.lockScreen = lockScreen;
	}

	@Override
	public void onSignalStrengthsChanged(SignalStrength sig) {
		// Non-GSM updates leave the icon unchanged.
		if (sig.isGsm()) {
			int level = LockHelper.getSignalLevel(sig.getGsmSignalStrength());

			ImageView imgSignal = (ImageView) lockScreen.rootView
					.findViewById(R.id.signalStatus);
			LockHelper.getSignalIcon(level);

			imgSignal.setImageResource(LockHelper.getSignalIcon(level));
		}
	}
}
