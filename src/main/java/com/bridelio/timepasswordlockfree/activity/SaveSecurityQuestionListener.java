/*
 * Save-button listener for the security question screen. It reads the question from the custom
 * text field when that field is visible, and otherwise from the spinner. If either value is blank
 * it shows a toast and keeps the screen open. Otherwise it stores both values, trimmed, in the
 * time_password_lock preferences, returns RESULT_OK and finishes.
 */
package com.bridelio.timepasswordlockfree.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.bridelio.timepasswordlockfree.util.LockHelper;

class SaveSecurityQuestionListener implements View.OnClickListener {

	final EditText customQuestionInput;
	final Spinner questionSpinner;
	final EditText answerInput;
	final SecurityQuestionActivity securityActivity;

	SaveSecurityQuestionListener(SecurityQuestionActivity securityActivity,
	                             EditText answerInput,
	                             Spinner questionSpinner,
	                             EditText customQuestionInput) {
		this.securityActivity = securityActivity;
		this.customQuestionInput = customQuestionInput;
		this.questionSpinner = questionSpinner;
		this.answerInput = answerInput;
	}

	@Override
	public void onClick(View v) {
		String question;
		// isShown is true only when the field and all its ancestors are visible. The spinner
		// listener sets the field to GONE for any choice other than "other?", so this picks the
		// right source.
		if (customQuestionInput.isShown()) {
			question = customQuestionInput.getText().toString();
		} else {
			question = questionSpinner.getSelectedItem().toString();
		}
		String answer = answerInput.getText().toString();
		// The emptiness check is on the trimmed values, so a value made only of spaces is refused.
		if (answer.trim().isEmpty() || question.trim().isEmpty()) {
			LockHelper.showToast(securityActivity, "Fill blank field.");
		} else {
			SharedPreferences.Editor editor = securityActivity.getSharedPreferences("time_password_lock",
					Context.MODE_PRIVATE).edit();
			// Both values are stored trimmed; for example, " blue " is saved as "blue".
			editor.putString("security_question", question.trim());
			editor.putString("security_answer", answer.trim());
			// commit writes synchronously, so the values are stored before the result is set and
			// the activity finishes.
			editor.commit();
			securityActivity.setResult(Activity.RESULT_OK);
			securityActivity.finish();
		}
	}
}
