/*
 * Shows the intruder photos for one detection type in a grid and lets the user share one or select
 * several to delete. The detection type comes from the launching intent; it titles the screen and
 * is passed to IntruderGridAdapter. The adapter holds the photos and the current selection, while
 * selectionMode and actionBar on the activity track whether selection is active. loadIntruders
 * lists one stamp folder under external storage, newest first. The nested ShareAppActivity lists
 * apps that accept plain-text sends and builds a share intent for the one tapped.
 */
package com.bridelio.timepasswordlockfree.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.share.ShareLauncher;
import com.bridelio.timepasswordlockfree.R;
import com.bridelio.timepasswordlockfree.adapter.AppGridAdapter;
import com.bridelio.timepasswordlockfree.util.LockHelper;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;

public class TestIntruderListActivity extends Activity implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {
	private FilenameFilter intruderFilter = new IntruderFilenameFilter(this);
	/**
	 * Read from the intent in onCreate. It is used as the title, passed to the grid adapter and
	 * placed in the share text.
	 */
	private String detectionType;
	/**
	 * True while photos are being picked. It changes what a tap does and makes finish leave the
	 * mode instead of closing the screen.
	 */
	public boolean selectionMode;
	/**
	 * Looked up in onCreate and visible only while selection mode is on.
	 */
	public View actionBar;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intruder_list);
		AssetManager assetManager = getAssets();

		TextView title = (TextView) findViewById(R.id.title);
		detectionType = getIntent().getStringExtra(
				"intruder_detection_type");
		title.setText(detectionType);
		LockHelper
				.applyTypeface(title, Typeface.createFromAsset(assetManager,
						"Champagne_Limousines_Bold.ttf"));

		// Initialize grid list
		setResult(RESULT_OK);
		GridView grid = (GridView) findViewById(R.id.grid);
		// The adapter answers getPhoto and holds the selection that the click handlers below
		// toggle, clear and delete.
		IntruderGridAdapter gridAdapter = new IntruderGridAdapter(this, detectionType);
		grid.setAdapter(gridAdapter);
		grid.setOnItemClickListener(this);
		grid.setOnItemLongClickListener(this);
		actionBar = findViewById(R.id.action_bar);
	}

	/**
	 * Delete action: removes every selected photo through the adapter, then leaves selection mode
	 * and hides the action bar.
	 */
	public void clickListener(View view) {
		GridView grid = (GridView) findViewById(R.id.grid);
		final IntruderGridAdapter adapter = (IntruderGridAdapter) grid.getAdapter();
		adapter.deleteSelected();
		selectionMode = false;
		actionBar.setVisibility(View.GONE);
		// Called last, so the grid redraws after both the deletion and the mode change.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void finish() {
		// Back, and any other finish call, first leave selection mode: the selection is cleared,
		// the bar is hidden and the screen stays open. Only a finish outside selection mode closes
		// the activity, which then returns the RESULT_OK set in onCreate.
		if (selectionMode) {
			selectionMode = false;
			actionBar.setVisibility(View.GONE);
			GridView grid = (GridView) findViewById(R.id.grid);
			final IntruderGridAdapter adapter = (IntruderGridAdapter) grid.getAdapter();
			adapter.clearSelection();
			adapter.notifyDataSetChanged();
		} else {
			super.finish();
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		final IntruderGridAdapter adapter = (IntruderGridAdapter) parent.getAdapter();
		// When toggleSelection returns false, the item is explicitly deselected instead.
		if (!adapter.toggleSelection(position)) {
			adapter.deselect(position);
		}
		// Any long press turns selection mode on and shows the action bar.
		selectionMode = true;
		actionBar.setVisibility(View.VISIBLE);
		adapter.notifyDataSetChanged();
		// Returning true consumes the long press, so no item click is delivered for it.
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		final IntruderGridAdapter adapter = (IntruderGridAdapter) parent.getAdapter();
		if (!selectionMode) {
			// Outside selection mode, a tap shares that photo. ShareLauncher receives the alert
			// text, which includes the detection type and a store address, together with the
			// photo's absolute path.
			ShareLauncher.startShare(this, new String[]{
					getString(R.string.alerted_by_app) + detectionType + "\n\nhttps://play.google.com/store/apps/details?id="
							+ getPackageName() + "\n", adapter.getPhoto(position).getAbsolutePath()
			}, "Share Via", getString(R.string.app_name), 4, -1);
		} else {
			// In selection mode, a tap uses the same toggle-or-deselect step as a long press. If
			// that leaves nothing selected, the mode ends and the action bar hides.
			if (!adapter.toggleSelection(position)) {
				adapter.deselect(position);
				if (adapter.isSelectionEmpty()) {
					selectionMode = false;
					actionBar.setVisibility(View.GONE);
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Returns the files in the folder named by stamp under a hidden intruder directory on external
	 * storage, newest first. The folder is created if it is missing, so the first call for a new
	 * stamp returns an empty list.
	 */
	final ArrayList<File> loadIntruders(String stamp) {
		final String home = Environment.getExternalStorageDirectory() + "/.TimePassword Intruders";
		File local = new File(home, stamp);
		if (!local.exists()) {
			// If creation fails, listFiles gives null, and the check below turns that into an
			// empty array.
			local.mkdirs();
		}
		// The filter excludes the is_new_intruder marker files, so only photos are returned. A
		// folder that storage could not give lists nothing.
		File[] files = local.listFiles(intruderFilter);
		if (files == null) {
			files = new File[0];
		}
		// Sorting happens before copying, so the returned list is already newest first.
		Arrays.sort(files, new ModifiedTimeComparator(this));
		final int length = files.length;
		final ArrayList<File> array = new ArrayList<File>();
		for (int i = 0; i < length; i++) {
			array.add(files[i]);
		}
		return array;
	}

	/**
	 * Transparent, title-less screen that lists every app able to receive a plain-text send. It
	 * launches a share intent for the tapped app and closes once that app returns.
	 */
	public static class ShareAppActivity extends Activity implements AdapterView.OnItemClickListener {

		private ArrayList<ResolveInfo> shareTargets;
		private GridView gridView;
		private AppGridAdapter adapter;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			Window window = getWindow();
			// The window feature must be requested before setContentView; Android throws if it is
			// requested afterwards.
			window.requestFeature(Window.FEATURE_NO_TITLE);
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			setContentView(R.layout.activity_share_apps);

			AssetManager assetManager = getAssets();

			RelativeLayout roundPanel = (RelativeLayout) findViewById(R.id.round_panel_layout);
			LockHelper.applyTypeface(roundPanel, Typeface.createFromAsset(assetManager,
					"Champagne_Limousines.ttf"));

			LinearLayout titlePanel = (LinearLayout) findViewById(R.id.title_panel);
			LockHelper.applyTypeface(titlePanel, Typeface.createFromAsset(assetManager,
					"Champagne_Limousines_Bold.ttf"));

			TextView title = (TextView) findViewById(R.id.title);
			title.setText("Share Via");
			// The grid is filled in onResume rather than here, so the app list is queried again
			// each time the screen comes back to the front.
			gridView = (GridView) findViewById(R.id.app_grid);
		}

		@Override
		protected void onStart() {
			super.onStart();
		}

		@Override
		public void onConfigurationChanged(Configuration cfg) {
			super.onConfigurationChanged(cfg);
		}

		@Override
		protected void onResume() {
			super.onResume();
			shareTargets = queryShareTargets();
			if (shareTargets == null) {
				Toast.makeText(this, "No application can perform this action." + shareTargets.size() + shareTargets, Toast.LENGTH_LONG).show();
				finish();
			} else {
				adapter = new AppGridAdapter(this, shareTargets);
				gridView.setAdapter(adapter);
				gridView.setOnItemClickListener(this);
			}
		}

		/**
		 * Asks the package manager for every activity handling ACTION_SEND with text/plain. The
		 * list is stored in shareTargets and also returned.
		 */
		private ArrayList<ResolveInfo> queryShareTargets() {
			PackageManager packageManager = getPackageManager();
			Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			shareTargets = (ArrayList<ResolveInfo>) packageManager.queryIntentActivities(sendIntent, 0);
			return shareTargets;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			ResolveInfo app = (ResolveInfo) adapter.getItem(position);
			// Request code 100 makes onActivityResult close this screen once the chosen app
			// returns.
			startActivityForResult(createShareIntent(app), 100);
		}

		private Intent createShareIntent(ResolveInfo app) {
			Intent share;
			String packageName = app.activityInfo.packageName;
			// contains matches substrings anywhere, so any package whose name holds "line" or
			// "memo", for example, takes the text-only branch.
			if (packageName.contains("facebook") || packageName.contains("chaton")
					|| packageName.contains("wechat") || packageName.contains("whatsapp")
					|| packageName.contains("twitter") || packageName.contains("linkedin")
					|| packageName.contains("sgiggle.production") || packageName.contains("hike")
					|| packageName.contains("line") || packageName.contains("android.docs")
					|| packageName.contains("android.talk") || packageName.contains("clipboard")
					|| packageName.contains("memo") || packageName.contains("mms") || packageName.contains("apps.plus")) {
				share = new Intent(android.content.Intent.ACTION_SEND);
				share.setType("text/plain");
				share.putExtra(Intent.EXTRA_SUBJECT, getShareSubject());
				share.putExtra(Intent.EXTRA_TEXT, "Amazing and unique way to lock your phone is now here. Checkout and Download this Time Password Lock app from Google Play. " + getShareText());
				share.setPackage(packageName);
			} else {
				share = new Intent(Intent.ACTION_SEND);
				share.setType("*/*");
				share.putExtra(Intent.EXTRA_SUBJECT, getShareSubject());
				share.putExtra(Intent.EXTRA_TEXT, "Check this new exciting and usefull app.");
				try {
					// sourceDir is the path of the installed package file. If the lookup fails,
					// the intent is still returned, without the attachment.
					ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
					File src = new File(appInfo.sourceDir);
					share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(src));
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				share.setPackage(packageName);
			}
			return share;
		}

		private String getShareSubject() {
			// Starts empty, so a failed lookup gives a subject that ends in a bare dash after the
			// app label.
			String appVersion = "";
			try {
				appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			// The subject is the app label, a dash, then the version name.
			return getApplicationInfo().loadLabel(getPackageManager()).toString() + "-" + appVersion;
		}

		private String getShareText() {
			// Download line appended to the text-only share; it ends with this package's store
			// address.
			return "\nDownload it today from :\n"
					+ "http://play.google.com/store/apps/details?id="
					+ getPackageName();
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode,
				Intent data) {

			// Only request 100, the share started in onItemClick, is handled. The screen finishes
			// whatever the result code, so cancelling in the target app also closes it.
			switch (requestCode) {
			case 100:
				finish();
				break;
			}
		}

		@Override
		protected void onStop() {
			super.onStop();
		}
	}
}
