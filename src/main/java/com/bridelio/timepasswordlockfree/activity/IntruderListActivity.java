package com.bridelio.timepasswordlockfree;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Album screen listing one folder per intruder type with the photo count in each.
 */
public class IntruderListActivity extends Activity implements OnItemClickListener
{
	final class IntruderAdapter extends BaseAdapter {
		final class IntruderViewHolder {
			TextView totalView, typeView;
		}

		IntruderAdapter() {
			files = new ArrayList<File>();
			files.addAll(listIntruderFiles());
		}

		@Override
		public int getCount() {
			return files.size();
		}

		@Override
		public Object getItem(int position) {
			return files.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			IntruderViewHolder holder;
			// Rows are reused; the holder is created once per row view and kept in its tag.
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater
						.from(IntruderListActivity.this);
				convertView = inflater.inflate(R.layout.list_item_intruder,
						parent, false);
			}

			holder = (IntruderViewHolder) convertView.getTag();
			if (holder == null) {
				holder = new IntruderViewHolder();

				holder.typeView = (TextView) convertView
						.findViewById(R.id.list_item_intruder_type);
				holder.totalView = (TextView) convertView
						.findViewById(R.id.list_item_intruder_total);

				convertView.setTag(holder);
			}

			File file = files.get(position);
			holder.typeView.setText(file.getName());
			// Marker files starting with is_new_intruder are not counted; null, from an unreadable
			// folder, shows 0.
			File[] photos = file.listFiles(fileFilter);
			if (photos == null) {
				holder.totalView.setText("0 Photos");
			} else {
				holder.totalView.setText(new StringBuilder(Integer
						.toString(photos.length)).append(" Photos").toString());
			}

			return convertView;

		}

		final ArrayList<File> listIntruderFiles() {
			// Photos live in a dot-prefixed folder on external storage; it is created on first
			// visit.
			File parentDir = new File(Environment.getExternalStorageDirectory(),
					".TimePassword Intruders");
			if (!parentDir.exists()) {
				parentDir.mkdirs();
			}

			File[] files = parentDir.listFiles(new FilenameFilter() {
				@Override
				public boolean accept(File dir, String filename) {
					// The .nomedia file keeps the folder out of the gallery and is not a type
					// folder, so it is skipped.
					if (filename.endsWith(".nomedia")) {
						return false;
					}

					return true;
				}
			});

			// storage may be unavailable
			if (files == null) {
				return new ArrayList<File>();
			}

			// Sorted by name so the order is stable between refreshes; listFiles gives no order.
			Arrays.sort(files, new Comparator<File>() {

				@Override
				public int compare(File lhs, File rhs) {
					String f1 = lhs.getName();
					String f2 = rhs.getName();

					return f1.compareTo(f2);
				}
			});

			ArrayList<File> dirs = new ArrayList<File>();
			int length = files.length;
			for (int i = 0; i < length; i++) {
				dirs.add(files[i]);
			}

			return dirs;
		}

		final ArrayList<File> files;

		private FilenameFilter fileFilter = new FilenameFilter() {

			@Override
			public boolean accept(File dir, String filename) {
				if (filename.startsWith("is_new_intruder")) {
					return false;
				}

				return true;
			}
		};

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A photo list screen returning OK means its contents changed, so the folders are read
		// again.
		if (resultCode == Activity.RESULT_OK) {
			ListView listView = (ListView) findViewById(R.id.activity_intruder_list_grid_list);
			IntruderAdapter adapter = (IntruderAdapter) listView.getAdapter();
			adapter.files.clear();
			adapter.files.addAll(adapter.listIntruderFiles());
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intruder_list);
		AssetManager assetManager = getAssets();

		// header

		TextView view = (TextView) findViewById(R.id.header);
		Typeface typeface = Typeface.createFromAsset(assetManager,
				"Champagne_Limousines_Bold.ttf");
		if (view instanceof TextView) {
			((TextView) view).setTypeface(typeface);
		} else if (view instanceof Button) {
			((Button) view).setTypeface(typeface);
		}

		ListView listView = (ListView) findViewById(R.id.activity_intruder_list_grid_list);
		listView.setOnItemClickListener(this);
		IntruderAdapter adapter = new IntruderAdapter();
		listView.setDivider(null);
		listView.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		IntruderAdapter adapter = (IntruderAdapter) parent.getAdapter();

		File dir = adapter.files.get(position);
		Intent intent = new Intent(this, TestIntruderListActivity.class);
		intent.putExtra("intruder_detection_type", dir.getName());
		// Request code 20 is not checked on return; any OK result reloads the list.
		startActivityForResult(intent, 20);
	}
}
