/*
 * Shows the installed apps in a list where the user can lock or unlock each one, plus a switch
 * that turns app locking on or off. onCreate applies the fonts, wires the views and starts
 * AppListTask. When it calls back onAppsLoaded, the activity keeps the list and adapter, puts the
 * adapter on the ListView, drops its own package and refreshes the header. The enable flag is one
 * boolean in the "time_password_lock" preferences: refreshState and onItemClick read it, and the
 * toggle button flips it. A search field filters the adapter as the user types; appAdapter is null
 * until the list arrives, so the methods that may run earlier check for it.
 */
package com.bridelio.timepasswordlockfree.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridelio.timepasswordlockfree.AppListListener;
import com.bridelio.timepasswordlockfree.AppListTask;
import com.bridelio.timepasswordlockfree.R;
import com.bridelio.timepasswordlockfree.adapter.AppListAdapter;
import com.bridelio.timepasswordlockfree.storage.LockedAppStore;
import com.bridelio.timepasswordlockfree.util.LockHelper;

import java.util.ArrayList;
import java.util.List;

public class ApplockActivity extends Activity implements TextWatcher,
		OnClickListener, OnItemClickListener, AppListListener {

	/**
	 * The app list handed to onAppsLoaded; null until that callback runs.
	 */
	private List<ResolveInfo> apps;
	EditText searchField;
	TextView searchLabel;
	View searchButton;
	View closeButton;
	private TextView toggleButton;
	/**
	 * Set only in onAppsLoaded, so it is null while the list is still loading.
	 */
	private AppListAdapter appAdapter;
	private TextView countText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apps);
		Typeface tf = Typeface.createFromAsset(getAssets(),
				"Champagne_Limousines.ttf");

		Typeface tf2 = Typeface.createFromAsset(getAssets(),
				"Champagne_Limousines_Bold.ttf");

		LinearLayout root = (LinearLayout) findViewById(R.id.root);
		LockHelper.applyTypeface(root, tf);

		RelativeLayout header = (RelativeLayout) findViewById(R.id.header);
		LockHelper.applyTypeface(header, tf2);
		initViews();
		// AppListTask reports back through onAppsLoaded on this activity, which implements
		// AppListListener; until then the list and the count stay empty.
		new AppListTask(this, ApplockActivity.this).execute();
	}

	/**
	 * Colors and labels the toggle from the saved flag: red with the disable text when locking is
	 * on, green with the enable text when it is off. The counter shows locked packages over the
	 * adapter's total, e.g. 3 locked of 40 listed gives "3 / 40". The counter is left unchanged
	 * while appAdapter is null.
	 */
	private void refreshState() {

		SharedPreferences prefs = getSharedPreferences("time_password_lock",
				Context.MODE_PRIVATE);
		if (prefs.getBoolean("com.bridelio.timepasswordlockfree.applock_enable",
				false)) {
			toggleButton.setBackgroundColor(getResources().getColor(
					R.color.red));
			toggleButton.setText(getString(R.string.disable));
		} else {
			toggleButton.setBackgroundColor(getResources().getColor(
					R.color.green));
			toggleButton.setText(getString(R.string.enable));
		}

		int size = LockedAppStore.getInstance(this).getLockedPackages().size();

		if (appAdapter != null) {
			countText.setText(size + " / " + appAdapter.getAllCount());
		}

	}

	private void initViews() {
		toggleButton = (TextView) findViewById(R.id.toggle_button);
		toggleButton.setOnClickListener(this);

		countText = (TextView) findViewById(R.id.count_text);
		searchField = (EditText) findViewById(R.id.search_text);
		searchField.addTextChangedListener(this);
		searchLabel = (TextView) findViewById(R.id.search_label);
		searchButton = findViewById(R.id.search_btn);
		closeButton = findViewById(R.id.close_btn);
		closeButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		// Runs after toggleButton and countText are found, which refreshState needs; at this point
		// only the toggle updates, and onAppsLoaded calls it again to fill in the count.
		refreshState();
	}

	/**
	 * Drops this app's own entry so it cannot lock itself. Only the first match is removed. Runs
	 * after setAdapter on the list the adapter shows, so the adapter is told of the change.
	 */
	private void removeSelfFromList() {
		for (int i = 0; i < apps.size(); i++) {
			if (apps.get(i).activityInfo.applicationInfo.packageName
					.equalsIgnoreCase(getPackageName())) {
				apps.remove(i);
				appAdapter.notifyDataSetChanged();
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_btn:
			Animation slideIn = AnimationUtils.loadAnimation(this,
					R.anim.slide_right);
			Animation slideOut = AnimationUtils.loadAnimation(this,
					R.anim.slide_left);
			closeButton.startAnimation(slideOut);
			closeButton.setVisibility(View.VISIBLE);
			searchField.setVisibility(View.VISIBLE);
			searchField.clearFocus();
			searchField.setFocusable(true);
			searchField.requestFocus();
			final android.view.inputmethod.InputMethodManager inputManager = (android.view.inputmethod.InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(searchField,
					android.view.inputmethod.InputMethodManager.SHOW_FORCED);
			searchButton.startAnimation(slideIn);
			searchLabel.startAnimation(slideIn);
			// ShowSearchListener is attached to the slide-in that moves the search button and
			// label.
			slideIn.setAnimationListener(new ShowSearchListener(this));
			searchField.setAnimation(slideOut);
			break;

		case R.id.close_btn:
			hideSearch();
			break;
		case R.id.toggle_button:
			SharedPreferences prefs = getSharedPreferences(
					"time_password_lock", Context.MODE_PRIVATE);
			Editor editor = prefs.edit();
			// Flips the stored enable flag. commit writes it before refreshState reads it back, so
			// the toggle shows the new state straight away.
			if (prefs
					.getBoolean(
							"com.bridelio.timepasswordlockfree.applock_enable",
							false)) {
				editor.putBoolean(
						"com.bridelio.timepasswordlockfree.applock_enable",
						false);
			} else {
				editor.putBoolean(
						"com.bridelio.timepasswordlockfree.applock_enable", true);
			}
			editor.commit();
			refreshState();
			break;
		}

	}

	@Override
	public void onBackPressed() {
		// Back first closes an open search; only when the field is not shown does it return
		// RESULT_OK and leave.
		if (searchField.isShown()) {

			hideSearch();

		} else {
			setResult(RESULT_OK);
			super.onBackPressed();
		}
	}

	private void hideSearch() {
		final android.view.inputmethod.InputMethodManager inputManager = (android.view.inputmethod.InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
		searchButton.setVisibility(View.VISIBLE);
		searchLabel.setVisibility(View.VISIBLE);
		searchField.setText("");
		// Clearing the field also fires onTextChanged, which filters on "" as well; this call
		// makes the reset explicit. Before the app list has loaded there is nothing to filter.
		if (appAdapter != null) {
			appAdapter.getFilter().filter("");
		}
		Animation slideIn = AnimationUtils.loadAnimation(this,
				R.anim.slide_right);
		Animation slideOut = AnimationUtils
				.loadAnimation(this, R.anim.slide_left);
		searchButton.startAnimation(slideOut);
		closeButton.setVisibility(View.VISIBLE);
		searchField.setVisibility(View.VISIBLE);
		searchField.setFocusable(true);
		closeButton.startAnimation(slideIn);
		searchField.startAnimation(slideIn);
		// HideSearchListener is attached to the slide-in of the close button and the search field.
		slideIn.setAnimationListener(new HideSearchListener(this));
		searchLabel.setAnimation(slideOut);

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Do nothing
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Do nothing

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Typing before the app list has loaded filters nothing; onAppsLoaded lists every app.
		if (appAdapter != null) {
			appAdapter.getFilter().filter(s.toString());
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		SharedPreferences prefs = getSharedPreferences("time_password_lock",
				Context.MODE_PRIVATE);
		// A single app can be locked only while the global switch is on; otherwise a toast asks
		// the user to enable it and nothing changes.
		if (prefs.getBoolean("com.bridelio.timepasswordlockfree.applock_enable",
				false)) {
			// The adapter maps the clicked row to its app. toggleLock is given that app and the
			// package manager, and refreshState then re-reads the locked count from
			// LockedAppStore.
			ResolveInfo info = appAdapter.getAppAt(position);
			System.out.println(" Check Update "
					+ LockHelper.getResolvePackageName(info, getPackageManager()));

			appAdapter.toggleLock(info, getPackageManager());

			refreshState();
		} else {

			Toast.makeText(this, "Please enable App lock.", Toast.LENGTH_SHORT)
					.show();

		}

	}

	@Override
	public void onAppsLoaded(ArrayList<ResolveInfo> result,
			AppListAdapter adapter) {

		this.apps = result;
		final ListView lview = (ListView) findViewById(R.id.app_list);
		lview.setOnItemClickListener(this);
		this.appAdapter = adapter;
		// setAdapter must come before removeSelfFromList, which edits apps and notifies
		// appAdapter, and before refreshState, which needs appAdapter for the total.
		lview.setAdapter(adapter);
		removeSelfFromList();
		refreshState();

	}
}
