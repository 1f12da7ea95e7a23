package com.bridelio.timepasswordlockfree.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

/**
 * Shows the custom question field only while the spinner's "other?" entry is selected, comparing
 * case-insensitively.
 */
class SecurityQuestionSpinnerListener implements AdapterView.OnItemSelectedListener {

	final Spinner questionSpinner;
	final EditText customInput;
	final EditText defaultInput;
	final SecurityQuestionActivity securityActivity;

	SecurityQuestionSpinnerListener(SecurityQuestionActivity securityActivity,
	                                Spinner questionSpinner,
	                                EditText customInput,
	                                EditText defaultInput) {
		this.securityActivity = securityActivity;
		this.questionSpinner = questionSpinner;
		this.customInput = customInput;
		this.defaultInput = defaultInput;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		String question = (String) questionSpinner.getSelectedItem();
		if (question.equalsIgnoreCase("other?")) {
			defaultInput.clearFocus();
			customInput.setVisibility(View.VISIBLE);
			customInput.requestFocus();
		} else {
			defaultInput.requestFocus();
			customInput.setVisibility(View.GONE);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
