/*
 * Shows the device's launchable apps and lets the user lock or unlock each one, lock or clear all
 * at once, switch the app lock on or off, and filter the list by typed text. Locks live in the
 * lockedPackages list of the LockedAppsStore singleton and are written with LockedAppsStore.save()
 * after each change. The on/off switch is a boolean in the "time_password_lock" preferences. The
 * adapter and app list stay null until onAppsLoaded runs, so refreshState, closeSearch and
 * onTextChanged check the adapter for null first. Every change ends with refreshState, which
 * redraws the toggle and the locked count.
 */
package com.bridelio.timepasswordlockfree;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import common.AppListAdapter;
import common.LoadAppsTask;
import common.LockedAppsStore;
import common.Utils;

public class ApplockActivity extends Activity implements
		android.view.View.OnClickListener, TextWatcher,
		AdapterView.OnItemClickListener, LoadAppsTask.OnAppsLoadedListener {
	private TextView lockToggle, lockCount;
	private AppListAdapter adapter;
	/**
	 * Raw list of ResolveInfo entries from the loader, cast at each use; onAppsLoaded removes this
	 * app's own entry, and LockAllTask locks every package left in it.
	 */
	private ArrayList appList;
	private EditText searchText;
	private TextView headerText;
	private View searchIcon, backIcon;

	/**
	 * Locks every app in appList off the UI thread behind a non-cancelable spinner, then refreshes
	 * the list and count on the UI thread. onClick starts it when no package is locked, so the
	 * store's list starts empty.
	 */
	class LockAllTask extends AsyncTask<Void, Void, Void> {
		private ProgressDialog progressDialog;

		LockAllTask() {
			super();
		}

		@Override
		protected Void doInBackground(Void... params) {
			getPackageManager();
			// Each package name is added and the store saved in turn, so the saved list grows one
			// package at a time.
			for (int i = 0; i < appList.size(); i++) {
				LockedAppsStore.getInstance(ApplockActivity.this).lockedPackages.add(
						((ResolveInfo) appList.get(i)).activityInfo.applicationInfo.packageName);
				LockedAppsStore.save();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs on the UI thread, so the dialog can be dismissed and the rows redrawn with
			// their new lock state here.
			progressDialog.dismiss();
			adapter.notifyDataSetChanged();
			refreshState();
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(ApplockActivity.this);
			progressDialog.setCancelable(false);
			progressDialog.setTitle("Processing...");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.show();
		}

	}

	/**
	 * Reads the enable flag afresh on each call and gives the toggle the on or off color and
	 * label. The count reads locked over all apps, so 5 locked of 42 shows "5 / 42". Before the
	 * apps load the adapter is null and the count text is left as it was.
	 */
	private void refreshState() {
		int result = LockedAppsStore.getInstance(ApplockActivity.this).lockedPackages.size();
		SharedPreferences preferences = getSharedPreferences(
				"time_password_lock", Context.MODE_PRIVATE);
		boolean isEnable = preferences
				.getBoolean("com.bridelio.timepasswordlockfree.applock_enable", false);
		if (isEnable) {
			lockToggle.setBackgroundColor(getResources().getColor(
					R.color.color_on));
			lockToggle.setText(getString(R.string.On));
		} else {
			lockToggle.setBackgroundColor(getResources().getColor(
					R.color.color_off));
			lockToggle.setText(getString(R.string.Off));
		}
		if (adapter != null)
			lockCount.setText(result + " / " + adapter.allApps.size());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_applock);

		AssetManager am = getAssets();
		LinearLayout activityLayout = (LinearLayout) findViewById(R.id.activity_applock_layout);
		Typeface regularFont = Typeface.createFromAsset(am,
				"Champagne_Limousines.ttf");
		Utils.applyTypeface(activityLayout, regularFont);

		RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.header_layout);
		Typeface boldFont = Typeface.createFromAsset(am,
				"Champagne_Limousines_Bold.ttf");
		Utils.applyTypeface(relativeLayout, boldFont);

		lockToggle = (TextView) findViewById(R.id.app_lock);
		lockToggle.setOnClickListener(ApplockActivity.this);
		lockCount = (TextView) findViewById(R.id.no_of_apps_lock);
		searchText = (EditText) findViewById(R.id.search_text);
		searchText.addTextChangedListener(this);

		headerText = (TextView) findViewById(R.id.header);
		searchIcon = findViewById(R.id.ic_search);
		backIcon = findViewById(R.id.ic_back);
		backIcon.setOnClickListener(this);
		searchIcon.setOnClickListener(this);
		// Paints the toggle now; the count waits for the adapter that onAppsLoaded receives.
		refreshState();
		LoadAppsTask lt = new LoadAppsTask(this, this);
		lt.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Acts as a switch. If any package is locked, the store's list is replaced by a new empty
		// one and saved, clearing every lock; otherwise LockAllTask locks them all. With 3 of 40
		// locked, one tap clears to 0 and a second tap locks every app in appList.
		case R.id.ic_lock_all:
			if (LockedAppsStore.getInstance(ApplockActivity.this).lockedPackages.size() > 0) {
				LockedAppsStore.getInstance(ApplockActivity.this).lockedPackages = new ArrayList<String>();
				LockedAppsStore.save();
				adapter.notifyDataSetChanged();
				refreshState();
			} else
				new LockAllTask().execute();
			break;
		case R.id.app_lock:
			// Flips the saved enable flag; commit writes it before refreshState reads it back to
			// repaint the toggle. The same flag gates onItemClick.
			SharedPreferences preferences = getSharedPreferences(
					"time_password_lock", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			boolean isEnable = preferences
					.getBoolean("com.bridelio.timepasswordlockfree.applock_enable", false);
			if (isEnable)
				editor.putBoolean("com.bridelio.timepasswordlockfree.applock_enable", false);
			else
				editor.putBoolean("com.bridelio.timepasswordlockfree.applock_enable", true);
			editor.commit();
			refreshState();
			break;
		case R.id.ic_back:
			closeSearch();
			break;
		// Opens search: the back icon and search field slide in, the soft keyboard is forced up,
		// and the search icon and header slide out and become invisible once the up animation
		// ends.
		case R.id.ic_search:
			Animation animationUp = AnimationUtils.loadAnimation(
					ApplockActivity.this, R.anim.slide_up);
			Animation animationDown = AnimationUtils.loadAnimation(
					ApplockActivity.this, R.anim.slide_down);
			backIcon.startAnimation(animationDown);
			backIcon.setVisibility(View.VISIBLE);
			searchText.setVisibility(View.VISIBLE);
			searchText.clearFocus();
			searchText.setFocusable(true);
			searchText.requestFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(searchText, InputMethodManager.SHOW_FORCED);
			searchIcon.startAnimation(animationUp);
			headerText.startAnimation(animationUp);
			final ApplockActivity context = this;
			animationUp.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					context.searchIcon.setVisibility(View.INVISIBLE);
					context.headerText.setVisibility(View.INVISIBLE);
				}
			});
			searchText.setAnimation(animationDown);
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// isShown is true while search is open and false after closeSearch leaves the field
		// invisible, so the first back press closes search and a later one leaves with RESULT_OK.
		if (searchText.isShown())
			closeSearch();
		else {
			setResult(Activity.RESULT_OK);
			super.onBackPressed();
		}
	}

	/**
	 * Reverses the search opening: hides the keyboard, clears the text and the filter so the full
	 * list returns, then animates the back icon and field out and hides them when the animation
	 * ends.
	 */
	private void closeSearch() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
		searchIcon.setVisibility(View.VISIBLE);
		headerText.setVisibility(View.VISIBLE);
		searchText.setText("");
		if (adapter != null)
			adapter.getFilter().filter("");
		Animation animationUp = AnimationUtils.loadAnimation(
				ApplockActivity.this, R.anim.slide_up);
		Animation animationDown = AnimationUtils.loadAnimation(
				ApplockActivity.this, R.anim.slide_down);

		searchIcon.startAnimation(animationDown);
		backIcon.setVisibility(View.VISIBLE);
		searchText.setVisibility(View.VISIBLE);
		searchText.setFocusable(true);
		backIcon.startAnimation(animationUp);
		searchText.startAnimation(animationUp);
		final ApplockActivity context = ApplockActivity.this;
		animationUp.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				context.backIcon.setVisibility(View.GONE);
				context.searchText.setVisibility(View.INVISIBLE);
			}
		});
		headerText.setAnimation(animationDown);
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Every keystroke re-filters the adapter; typing before the apps load filters nothing.
		if (adapter != null)
			adapter.getFilter().filter(s.toString());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		SharedPreferences preferences = getSharedPreferences(
				"time_password_lock", Context.MODE_PRIVATE);
		boolean isEnable = preferences
				.getBoolean("com.bridelio.timepasswordlockfree.applock_enable", false);
		if (isEnable) {
			// position indexes the filtered list the user sees, not appList; with "cal" typed, row
			// 0 is the first matching app.
			ResolveInfo info = (ResolveInfo) adapter.filteredApps.get(position);
			getPackageManager();
			System.out.println(" Check Update "
					+ info.activityInfo.applicationInfo.packageName);
			getPackageManager();
			String packageName = info.activityInfo.applicationInfo.packageName;
			// Toggle the lock state of the tapped app
			if (adapter.lockedPackages.contains(packageName)) {
				LockedAppsStore.getInstance(adapter.context).lockedPackages.remove(packageName);
				LockedAppsStore.save();
			} else {
				LockedAppsStore.getInstance(adapter.context).lockedPackages.add(packageName);
				LockedAppsStore.save();
			}
			// Redraws the rows so the tapped app shows its new state, and refreshState updates the
			// locked count.
			adapter.notifyDataSetChanged();
			refreshState();

		} else
			Toast.makeText(ApplockActivity.this, "Please enable App lock.",
					Toast.LENGTH_SHORT).show();

	}

	@Override
	public void onAppsLoaded(ArrayList<ResolveInfo> resolveInfo, AppListAdapter adapter) {

		appList = resolveInfo;
		// The list gets its click listener and adapter only here, so taps before loading finishes
		// do nothing.
		ListView appListView = (ListView) findViewById(R.id.app_list);
		appListView.setOnItemClickListener(this);
		this.adapter = adapter;
		appListView.setAdapter(adapter);
		// Leave this app itself out of the list
		for (int i = 0; i < appList.size(); i++) {
			if (((ResolveInfo) appList.get(i)).activityInfo.applicationInfo.packageName
					.equalsIgnoreCase(getPackageName())) {
				// Only the first match is removed before the loop stops, so the shift of later
				// entries after remove(i) never affects the scan.
				appList.remove(i);
				adapter.notifyDataSetChanged();
				break;
			}
		}
		refreshState();
	}
}
