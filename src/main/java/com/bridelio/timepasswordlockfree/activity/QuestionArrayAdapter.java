/*
 * Spinner adapter for the security question list that shows each question string in a selectable
 * row layout. Recycled rows are reused when the spinner passes one in, and a new row is inflated
 * otherwise. The closed spinner view applies the app typeface from LockHelper, while drop-down
 * rows keep the layout's own font.
 */
package com.bridelio.timepasswordlockfree.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bridelio.timepasswordlockfree.R;
import com.bridelio.timepasswordlockfree.util.LockHelper;

class QuestionArrayAdapter extends ArrayAdapter<String> {

	final SecurityQuestionActivity securityActivity;

	public QuestionArrayAdapter(SecurityQuestionActivity securityActivity,
	                            Context context, int textViewResourceId, String[] strings) {
		super(context, textViewResourceId, strings);
		this.securityActivity = securityActivity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A row is inflated only when no recycled view is supplied. Inflating with a null parent
		// drops the row root's layout parameters.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(securityActivity);
			convertView = inflater.inflate(R.layout.simple_list_item_selectable, null);
		}

		// The typeface is applied on every call, for new and reused rows alike.
		Typeface selectorFont = LockHelper.getAppTypeface(securityActivity);
		TextView nameText = (TextView) convertView.findViewById(R.id.selector_entry_name);
		nameText.setTypeface(selectorFont);
		nameText.setText(getItem(position));

		return convertView;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(securityActivity);
			convertView = inflater.inflate(R.layout.simple_list_item_selectable, null);
		}

		// No typeface is set here, so drop-down rows show the font defined in the layout.
		TextView nameText = (TextView) convertView.findViewById(R.id.selector_entry_name);
		nameText.setText(getItem(position));

		return convertView;
	}
}
