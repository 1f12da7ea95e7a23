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
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridelio.timepasswordlockfree.R;
import com.bridelio.timepasswordlockfree.adapter.AppGridAdapter;
import com.bridelio.timepasswordlockfree.util.LockHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * Translucent, untitled chooser that lists the apps able to receive a text/plain ACTION_SEND and
 * shares the app with the one the user picks.
 */
public class TestIntruderListActivity$ShareAppActivity extends Activity implements AdapterView.OnItemClickListener {

	private ArrayList<ResolveInfo> shareTargets;
	private GridView gridView;
	private AppGridAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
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
		// The target list is queried again on every resume, so apps installed while this screen
		// was paused appear.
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

	private ArrayList<ResolveInfo> queryShareTargets() {
		PackageManager packageManager = getPackageManager();
		Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		// Stores the list in the field as well as returning it.
		shareTargets = (ArrayList<ResolveInfo>) packageManager.queryIntentActivities(sendIntent, 0);
		return shareTargets;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ResolveInfo app = (ResolveInfo) adapter.getItem(position);
		// Request code 100 is matched in onActivityResult to close this chooser once the target
		// app returns.
		startActivityForResult(createShareIntent(app), 100);
	}

	private Intent createShareIntent(ResolveInfo app) {
		Intent share;
		String packageName = app.activityInfo.packageName;
		// Targets matched by package-name substring get a plain text message with a store link.
		// Because this is a substring match, a name containing, for example, "line" or "memo"
		// anywhere also takes this branch.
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
			// Other targets get a wildcard type and have this app's own installed package file
			// attached as the stream.
			share.setType("*/*");
			share.putExtra(Intent.EXTRA_SUBJECT, getShareSubject());
			share.putExtra(Intent.EXTRA_TEXT, "Check this new exciting and usefull app.");
			try {
				ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
				File src = new File(appInfo.sourceDir);
				share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(src));
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			// Every intent is pinned to the chosen package, so no system chooser appears.
			share.setPackage(packageName);
		}
		return share;
	}

	/**
	 * Subject is the app label plus "-" and the version name. If the version lookup fails, it ends
	 * with a bare "-".
	 */
	private String getShareSubject() {
		String appVersion = "";
		try {
			appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return getApplicationInfo().loadLabel(getPackageManager()).toString() + "-" + appVersion;
	}

	private String getShareText() {
		return "\nDownload it today from :\n"
				+ "http://play.google.com/store/apps/details?id="
				+ getPackageName();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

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
