/*
 * Spinner listener that shows a free-text question field only when the selected question equals
 * "other?", ignoring case, and hides it for every other choice. Focus moves to the field the user
 * must fill next: the custom question or the answer.
 */
package com.bridelio.timepasswordlockfree.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

class SecurityQuestionSpinnerListener implements AdapterView.OnItemSelectedListener {

	final Spinner questionSpinner;
	final EditText customInput;
	final EditText answerInput;
	final SecurityQuestionActivity securityActivity;

	SecurityQuestionSpinnerListener(SecurityQuestionActivity securityActivity,
	                                Spinner questionSpinner,
	                                EditText customInput,
	                                EditText answerInput) {
		this.securityActivity = securityActivity;
		this.questionSpinner = questionSpinner;
		this.customInput = customInput;
		this.answerInput = answerInput;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		String question = (String) questionSpinner.getSelectedItem();
		if (question.equalsIgnoreCase("other?")) {
			// Focus is cleared from the answer field before the custom field becomes visible and
			// asks for focus.
			answerInput.clearFocus();
			customInput.setVisibility(View.VISIBLE);
			customInput.requestFocus();
		} else {
			answerInput.requestFocus();
			// GONE removes the field from the layout, which also makes the save listener's isShown
			// check false, so the spinner value is saved instead.
			customInput.setVisibility(View.GONE);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
