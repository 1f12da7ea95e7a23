package com.bridelio.timepasswordlockfree.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bridelio.timepasswordlockfree.R;

/**
 * Album screen listing one folder per intruder type with the photo count in each.
 */
public class IntruderListActivity extends Activity implements OnItemClickListener
{
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A photo list screen returning OK means its contents changed, so the folders are read
		// again.
		if (resultCode == Activity.RESULT_OK) {
			ListView listView = (ListView) findViewById(R.id.activity_intruder_list_grid_list);
			IntruderListAdapter adapter = (IntruderListAdapter) listView.getAdapter();
			adapter.reload();
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intruder_list_views);
		AssetManager assetManager = getAssets();

		// header

		TextView view = (TextView) findViewById(R.id.header);
		Typeface typeface = Typeface.createFromAsset(assetManager,
				"Champagne_Limousines_Bold.ttf");
		if (view instanceof TextView) {
			view.setTypeface(typeface);
		} else if (view instanceof Button) {
			((Button) view).setTypeface(typeface);
		}

		ListView listView = (ListView) findViewById(R.id.activity_intruder_list_grid_list);
		listView.setOnItemClickListener(this);
		IntruderListAdapter adapter = new IntruderListAdapter(this);
		listView.setDivider(null);
		listView.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		IntruderListAdapter adapter = (IntruderListAdapter) parent.getAdapter();

		Intent intent = new Intent(this, TestIntruderListActivity.class);
		intent.putExtra("intruder_detection_type", adapter.getFileName(position));
		// Request code 20 is not checked on return; any OK result reloads the list.
		startActivityForResult(intent, 20);
	}
}
