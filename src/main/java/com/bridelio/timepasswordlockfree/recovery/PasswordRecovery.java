/*
 * Shows the saved security question above an answer field and hands clicks to AnswerCheckListener,
 * which gets the same preferences. It reuses the password_recovery layout with the lock icon
 * hidden and the button relabelled Submit. Whenever the activity pauses, the lock screen's
 * showAfterQuestion is called. That includes the pause that follows finish() after a correct
 * answer.
 */
package com.bridelio.timepasswordlockfree.recovery;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridelio.timepasswordlockfree.R;
import com.bridelio.timepasswordlockfree.lockscreen.LockScreen;

public class PasswordRecovery extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.password_recovery);
		TextView tvQutn = (TextView) findViewById(R.id.tvQution);
		// time_password_lock is the same preferences file LockScreenService and
		// ForegroundAppChecker read, and it holds the security question and answer keys.
		SharedPreferences prefs = getSharedPreferences("time_password_lock",
				Activity.MODE_PRIVATE);

		String question = prefs.getString("security_question", "");
		// With the "" default, an unsaved question gives an empty label rather than null.
		if (question != null) {
			tvQutn.setText(question);
		}
		EditText answer_security_et = (EditText) findViewById(R.id.et_input);
		
		ImageView img = (ImageView) findViewById(R.id.lock_icon);
		img.setVisibility(View.GONE);
		
		Button button = (Button) findViewById(R.id.btnContinue);
		button.setText("Submit");
		button.setOnClickListener(new AnswerCheckListener(this, answer_security_et, prefs));
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// left unanswered: the lock screen that opened this screen comes back
		LockScreen.getInstance(this).showAfterQuestion();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
