/*
 * Handles every keypad and option button on the lock preview screen. Each press edits the password
 * field first and then checks the field against the stored code. The check runs only once the
 * entry is as long as the stored code. In time mode the current clock value plus the saved offset
 * also counts as a valid entry. A match finishes the activity with RESULT_OK; a miss vibrates if
 * enabled and shakes the field.
 */
package com.bridelio.timepasswordlockfree.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.bridelio.timepasswordlockfree.R;
import com.bridelio.timepasswordlockfree.recovery.PasswordRecovery;
import com.bridelio.timepasswordlockfree.util.LockHelper;

class LockPreviewClickListener implements View.OnClickListener {

	final LockPreviewActivity activity;

	LockPreviewClickListener(LockPreviewActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// Runs for every press, including the reveal toggle and the forgot-password button.
		activity.vibrateIfEnabled();

		// Snapshot taken before the switch; the digit cases append to this value.
		String typedText = activity.passwordField.getText().toString();

		switch (v.getId()) {
		case R.id.reveal_toggle_image:
			ImageView toggleReveal = (ImageView) v;
			// The image's selected state records whether the password is currently revealed.
			if (toggleReveal.isSelected()) {
				// mask password
				activity.passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
				activity.passwordField.setTextSize(36);
				toggleReveal.setSelected(false);
			} else {
				// reveal password
				activity.passwordField.setTransformationMethod(SingleLineTransformationMethod.getInstance());
				activity.passwordField.setTextSize(25);
				toggleReveal.setSelected(true);
			}
			break;
		case R.id.forgot_password_button:
			// forgot password
			activity.passwordField.setText("");
			// The field is cleared first, so the check below sees an empty entry and does nothing
			// while a password is stored.
			activity.startActivityForResult(new Intent(activity, PasswordRecovery.class), 104);
			break;
		case R.id.section1_1_button:
			activity.passwordField.setText(typedText + "1");
			break;
		case R.id.section1_2_button:
			activity.passwordField.setText(typedText + "2");
			break;
		case R.id.section1_3_button:
			activity.passwordField.setText(typedText + "3");
			break;
		case R.id.section1_4_button:
			activity.passwordField.setText(typedText + "4");
			break;
		case R.id.section1_5_button:
			activity.passwordField.setText(typedText + "5");
			break;
		case R.id.section1_6_button:
			activity.passwordField.setText(typedText + "6");
			break;
		case R.id.section1_7_button:
			activity.passwordField.setText(typedText + "7");
			break;
		case R.id.section1_8_button:
			activity.passwordField.setText(typedText + "8");
			break;
		case R.id.section1_9_button:
			activity.passwordField.setText(typedText + "9");
			break;
		case R.id.section1_0_button:
			activity.passwordField.setText(typedText + "0");
			break;
		case R.id.section1_backspace_button:
			// Backspace on an empty field changes nothing.
			if (activity.passwordField.getText().toString().length() > 0) {
				String passwordText = activity.passwordField.getText().toString();
				String newText = passwordText.substring(0, passwordText.length() - 1);
				activity.passwordField.setText(newText);
			}
			break;
		default:
			break;
		}

		// Re-read after the switch so the check sees the edited text.
		String enteredPassword = activity.passwordField.getText().toString();
		String currentPassword = LockHelper.getLockCode(activity);
		String timePassword = null;
		// Checks only on equal length: for a 4-digit code, entries of 1 to 3 digits are never
		// judged wrong, and no check runs when no code is stored.
		if (currentPassword != null && currentPassword.length() == enteredPassword.length()) {

			// Lock type 1 is the value LockTypeTimeClickListener saves; any other type compares
			// against the stored code alone.
			if (activity.prefs.getInt("selected_lock_type", 1) == 1) {

				// get current time and convert it to integer
				String format = activity.prefs.getBoolean("is_24hour_format", false) ? "HHmm" : "hhmm";
				String currentTime = LockHelper.formatTimeWithOffset(format, 0);
				// Parsing to int drops leading zeros and lets the offset be added as a number: at
				// 09:05 in 24-hour format "0905" becomes 905, and an offset of 10 gives 915.
				int time = Integer.valueOf(currentTime) + activity.prefs.getInt("selected_time_offset", 0);
				currentTime = String.valueOf(time);

				// zero prepend if necessary, as many as the number lost (00:05 gives 5)
				while (currentTime.length() < currentPassword.length()) {
					currentTime = "0" + currentTime;
				}

				// use this as time password
				timePassword = currentTime;
			}

			// a reversed password disables the time password
			if (activity.prefs.getBoolean("is_reversed_password_enabled", false)) {
				// With the reversed option on, a stored "1234" must be typed as "4321"; reversing
				// keeps the length, so the check above still holds.
				currentPassword = new StringBuilder(currentPassword).reverse().toString();
				timePassword = null;
			}

			// The entry is only ever built from digit keys, so equalsIgnoreCase gives the same
			// result as equals here.
			if (enteredPassword.equalsIgnoreCase(currentPassword) || (timePassword != null && enteredPassword.equalsIgnoreCase(timePassword))) {
				// password is correct
				MainActivity.checkEnabled = false;
				// Runs before the result is set and the activity finishes.
				activity.checkIntruderCapture();
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			} else {
				// check if vibration is enabled
				boolean vibrationEnabled = activity.getSharedPreferences("time_password_lock", Context.MODE_PRIVATE).getBoolean("time_password_vibration", true);

				if (vibrationEnabled) {
					Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
					// Vibrates for 500 ms.
					vibrator.vibrate(500);
				}

				// shake view
				Animation shakeInputViewAnimation = AnimationUtils.loadAnimation(activity, R.anim.shake);
				shakeInputViewAnimation.setAnimationListener(new ShakeAnimationListener(this));
				activity.passwordField.startAnimation(shakeInputViewAnimation);
			}
		}
	}

}
