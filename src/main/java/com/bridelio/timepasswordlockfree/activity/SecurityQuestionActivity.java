package com.bridelio.timepasswordlockfree.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.bridelio.timepasswordlockfree.R;
import com.bridelio.timepasswordlockfree.util.LockHelper;

/**
 * Asks for a security question, picked from the list or written under "other?", and its answer;
 * the answer later lets the user into recovery.PasswordRecovery. Saving returns RESULT_OK.
 */
public class SecurityQuestionActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgot_password);
		LockHelper.applyTypefaceRecursive((ViewGroup) findViewById(R.id.security_question),
				LockHelper.getAppTypeface(this));
		// The spinner, custom question and answer are looked up once and handed to both listeners.
		Spinner questionSpinner = (Spinner) findViewById(R.id.spinner_security_question);
		EditText customQuestion = (EditText) findViewById(R.id.other_security_question);
		EditText answer = (EditText) findViewById(R.id.answer);
		questionSpinner.setAdapter(new QuestionArrayAdapter(this, this,
				R.layout.simple_list_item_selectable,
				getResources().getStringArray(R.array.security_questions)));
		questionSpinner.setOnItemSelectedListener(
				new SecurityQuestionSpinnerListener(this, questionSpinner, customQuestion, answer));
		findViewById(R.id.done).setOnClickListener(
				new SaveSecurityQuestionListener(this, answer, questionSpinner, customQuestion));
	}

	/**
	 * Back saves nothing; the is_backpressed extra tells the first-run setup to stop.
	 */
	@Override
	public void onBackPressed() {
		Intent data = new Intent();
		data.putExtra("is_backpressed", true);
		setResult(RESULT_CANCELED, data);
		// The result is set before super.onBackPressed finishes the activity, or the extra would
		// not reach the caller.
		super.onBackPressed();
	}
}
