/*
 * Checks the typed security answer against the saved one when the recovery screen's button is
 * clicked. A match unlocks the lock screen and closes the activity with RESULT_OK, an empty field
 * only gets a hint, and any other answer shows a toast and clears the field.
 */
package com.bridelio.timepasswordlockfree.recovery;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import com.bridelio.timepasswordlockfree.lockscreen.LockScreen;
import com.bridelio.timepasswordlockfree.util.LockHelper;

class AnswerCheckListener implements View.OnClickListener {
	final EditText answerField;
	final PasswordRecovery activity;
	final SharedPreferences preferences;

	AnswerCheckListener(PasswordRecovery recoveryActivity,
			EditText answerField, SharedPreferences preferences) {
		this.activity = recoveryActivity;
		this.answerField = answerField;
		this.preferences = preferences;
	}

	@Override
	public void onClick(View v) {
		String answer = preferences
				.getString("security_answer", "");
		// Case is ignored, so typing "Paris" matches a saved "paris"; a match wins over the
		// empty-field branch because it is tested first.
		if (answerField.getText().toString().equalsIgnoreCase(answer)) {
			// the lock screen opened this screen without waiting for a result: unlock it
			LockScreen.getInstance(activity).finishUnlock();
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else if (answerField.getText().toString().isEmpty()) {
			answerField.setHint("Enter your answer");
		} else {
			LockHelper.showToast(activity,"You Entered Wrong Answer." );
			answerField.setText("");
		}
	}
}
