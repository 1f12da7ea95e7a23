package com.bridelio.timepasswordlockfree.activity;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.share.ShareLauncher;
import com.bridelio.timepasswordlockfree.R;
import com.bridelio.timepasswordlockfree.util.LockHelper;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Grid of intruder photos for one detection type. A long press enters a multi-select mode, and the
 * action bar stays visible while that mode is on.
 */
public class TestIntruderListActivity extends Activity implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {
	private FilenameFilter intruderFilter = new IntruderFilenameFilter(this);
	private String detectionType;
	/**
	 * Read by the grid adapter and by finish(). It is true only while at least one item has been
	 * touched by a long press or a selection tap.
	 */
	public boolean selectionMode;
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
		// The same extra serves both as the screen title and as the key passed to the adapter for
		// picking the photo folder.
		detectionType = getIntent().getStringExtra(
				"intruder_detection_type");
		title.setText(detectionType);
		LockHelper
				.applyTypeface(title, Typeface.createFromAsset(assetManager,
						"Champagne_Limousines_Bold.ttf"));

		// Initialize grid list
		setResult(RESULT_OK);
		GridView g = (GridView) findViewById(R.id.grid);
		IntruderGridAdapter gridAdapter = new IntruderGridAdapter(this, detectionType);
		g.setAdapter(gridAdapter);
		g.setOnItemClickListener(this);
		g.setOnItemLongClickListener(this);
		actionBar = findViewById(R.id.action_bar);
	}

	/**
	 * Handler for the action bar's delete control. It leaves selection mode after the adapter has
	 * removed the selected photos.
	 */
	public void clickListener(View view) {
		GridView g = (GridView) findViewById(R.id.grid);
		final IntruderGridAdapter adapter = (IntruderGridAdapter) g.getAdapter();
		adapter.deleteSelected();
		selectionMode = false;
		actionBar.setVisibility(View.GONE);
		adapter.notifyDataSetChanged();
	}

	/**
	 * A back press or finish() while selecting only clears the selection and hides the action bar.
	 * A second call actually closes the activity.
	 */
	@Override
	public void finish() {
		if (selectionMode) {
			selectionMode = false;
			actionBar.setVisibility(View.GONE);
			GridView g = (GridView) findViewById(R.id.grid);
			final IntruderGridAdapter adapter = (IntruderGridAdapter) g.getAdapter();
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
		// When toggleSelection returns false, the item is explicitly deselected.
		if (!adapter.toggleSelection(position)) {
			adapter.deselect(position);
		}
		// A long press always enters selection mode, even if that press deselected the item.
		selectionMode = true;
		actionBar.setVisibility(View.VISIBLE);
		adapter.notifyDataSetChanged();
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		final IntruderGridAdapter adapter = (IntruderGridAdapter) parent.getAdapter();
		// Outside selection mode, a tap shares the tapped photo's file path together with a store
		// link built from this package name.
		if (!selectionMode) {
			ShareLauncher.startShare(this, new String[]{
					getString(R.string.alerted_by_app) + detectionType + "\n\nhttps://play.google.com/store/apps/details?id="
							+ getPackageName() + "\n", adapter.getPhoto(position).getAbsolutePath()
			}, "Share Via", getString(R.string.app_name), 4, -1);
		} else {
			if (!adapter.toggleSelection(position)) {
				adapter.deselect(position);
				// Selection mode ends on its own once the last selected item is deselected.
				if (adapter.isSelectionEmpty()) {
					selectionMode = false;
					actionBar.setVisibility(View.GONE);
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Lists the files in the stamp subfolder of the hidden intruder directory on external storage,
	 * newest first. The folder is created when it does not exist yet.
	 */
	final ArrayList<File> loadIntruders(String stamp) {
		final String home = Environment.getExternalStorageDirectory() + "/.TimePassword Intruders";
		File local = new File(home, stamp);
		if (!local.exists()) {
			local.mkdirs();
		}
		// The filter excludes the is_new_intruder marker files, so only photos are returned.
		File[] files = local.listFiles(intruderFilter);
		Arrays.sort(files, new ModifiedTimeComparator(this));
		final int length = files.length;
		final ArrayList<File> array = new ArrayList<File>();
		for (int i = 0; i < length; i++) {
			array.add(files[i]);
		}
		return array;
	}
}
