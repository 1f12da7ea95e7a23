/*
 * Handles lock screen keypad clicks. Each click edits the LockScreen's password field and then
 * compares the typed text with the code LockHelper.getLockCode builds from the current clock. A
 * match unlocks the screen and, when app lock is active, starts a FreeTimeCountDown that later
 * clears the free-time flag. A mismatch shakes the input.
 */
package com.bridelio.timepasswordlockfree.lockscreen;

import android.os.CountDownTimer;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.view.View;
import android.widget.ImageView;

import com.bridelio.timepasswordlockfree.R;
import com.bridelio.timepasswordlockfree.util.LockHelper;

class KeypadClickListener implements View.OnClickListener {

	final LockScreen lockScreen;

	KeypadClickListener(LockScreen lockScreen) {
		this.lockScreen = lockScreen;
	}
	
	@Override
	public void onClick(View v) {
		// Read on each click; it controls both the 15 ms key buzz and the 500 ms wrong-code buzz.
		boolean vibration = lockScreen.prefs.getBoolean("time_password_vibration", true);
		
		if(vibration)
			LockHelper.vibrate(lockScreen.context, 15);
		
		// Reset clears the field and shows the security question, then falls through to the checks
		// below.
		if (v.getId() == R.id.lock_answer_reset){
			lockScreen.passwordField.setText("");
			LockScreen.showSecurityQuestion(lockScreen.context);
		}
		
		// While dismissed is false, the keys and the code check are skipped.
		if(!lockScreen.dismissed)
			return;
		
		String currentText = lockScreen.passwordField.getText().toString();
		switch (v.getId()) {
		case R.id.key_view_password:
			ImageView btnViewPassword = (ImageView) v;
			// Selected means plain text at size 25 and unselected means masked text at size 36;
			// each press flips the state.
			if(btnViewPassword.isSelected()){
				lockScreen.passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
				lockScreen.passwordField.setTextSize(36);
				btnViewPassword.setSelected(false);
			} else {
				lockScreen.passwordField.setTransformationMethod(SingleLineTransformationMethod.getInstance());
				lockScreen.passwordField.setTextSize(25);
				btnViewPassword.setSelected(true);
			} 
			break;
		case R.id.key_1:
			lockScreen.passwordField.setText(currentText + "1");
			break;
		case R.id.key_2:
			lockScreen.passwordField.setText(currentText + "2");
			break;
		case R.id.key_3:
			lockScreen.passwordField.setText(currentText + "3");
			break;
		case R.id.key_4:
			lockScreen.passwordField.setText(currentText + "4");
			break;
		case R.id.key_5:
			lockScreen.passwordField.setText(currentText + "5");
			break;
		case R.id.key_6:
			lockScreen.passwordField.setText(currentText + "6");
			break;
		case R.id.key_7:
			lockScreen.passwordField.setText(currentText + "7");
			break;
		case R.id.key_8:
			lockScreen.passwordField.setText(currentText + "8");
			break;
		case R.id.key_9:
			lockScreen.passwordField.setText(currentText + "9");
			break;
		case R.id.key_0:
			lockScreen.passwordField.setText(currentText + "0");
			break;
		
		// Removes the last character; an empty field is left as it is.
		case R.id.key_ok:
			if(lockScreen.passwordField.getText().toString().length() > 0) {
				String fin = lockScreen.passwordField.getText().toString().substring(0, lockScreen.passwordField.getText().toString().length()-1);
				lockScreen.passwordField.setText(fin); // delete char
			}
			break;
		}
		String actualPassword = LockHelper.getLockCode(lockScreen.context);
		String typed = lockScreen.passwordField.getText().toString();
		// The code is checked only when the lengths match, so no confirm press is needed. The code
		// is recomputed on each click and changes when the minute rolls over.
		if(typed.length() == actualPassword.length()) {
			String backup = null;
			String alternatePassword = null;
			// time-only lock also accepts the current time plus the offset as a number
			if(lockScreen.prefs.getInt("selected_lock_type", 1) == 1) {
				String timeFormat = lockScreen.prefs.getBoolean("is_24hour_format", false)?"HHmm":"hhmm";
				// Example in 12-hour format at 09:45 with offset 20: 945 + 20 = 965, padded to
				// "0965" for a 4-digit code.
				backup = String.valueOf(Integer.valueOf(LockHelper.formatTimeWithOffset(timeFormat, 0)) + lockScreen.prefs.getInt("selected_time_offset", 0));
						
				// Zeros are prepended for each one lost (00:05 gives 5); a sum that grew longer
				// than the code stays as it is and cannot match.
				while(backup.length() < actualPassword.length())
					backup = "0" + backup;
			}
			// With reversal on, only the reversed code matches, so "0955" must be typed as "5590".
			if(lockScreen.prefs.getBoolean("is_reversed_password_enabled", false)) {
				actualPassword = new StringBuilder(actualPassword).reverse().toString();
			} else {
				alternatePassword = backup;
			}
			
			if(typed.equalsIgnoreCase(actualPassword) || (alternatePassword != null && typed.equalsIgnoreCase(alternatePassword))) {
				if(lockScreen.prefs.getBoolean("is_app_lock_active", false)){
					// freeTime serves as both duration and interval, so onFinish runs once after
					// freeTime ms. The flag is set to true before start so that the timer can
					// clear it. With the default of 0, start() calls onFinish at once.
					final long freeTime = lockScreen.prefs.getLong("selected_brief_exit_time", 0);
					CountDownTimer count = new FreeTimeCountDown(KeypadClickListener.this, freeTime, freeTime);
					lockScreen.prefs.edit().putBoolean("is_app_lock_free_time", true).commit();
					count.start();
				}
				
				lockScreen.finishUnlock();
			} else {
				if(vibration){
					LockHelper.vibrate(lockScreen.context, 500);
				}
				lockScreen.shakeInput();
			}
		}
	}
}
