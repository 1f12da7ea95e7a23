/*
 * Prompt shown when the intruder-detection trial is over, on a black window 90% of the screen
 * wide, with a title naming what was recently detected from an intent extra. It offers sharing,
 * buying the intruder product through PurchaseManager, closing, and a don't-show-again checkbox
 * stored under "is_trail_over_msg_to_show". PurchaseManager follows the activity lifecycle and
 * reports through PurchaseCallbacks. Owned SKUs become pro flags, ads are turned off and the
 * screen closes, and every finish starts a TrailOverFreeTimer.
 */
package com.bridelio.timepasswordlockfree.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import com.share.ShareLauncher;
import com.lanvanex.AdScheduler;
import com.lanvanex.billing.PurchaseCallbacks;
import com.lanvanex.billing.PurchaseManager;
import com.bridelio.timepasswordlockfree.R;

@SuppressLint("InflateParams")
public class IntruderIapTrailOverActivity extends Activity implements
		PurchaseCallbacks {

	/**
	 * Text appended to the title; set once in onCreate from the intent.
	 */
	private String recentType;
	private SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
		Intent intent = getIntent();
		final DisplayMetrics dm = getResources().getDisplayMetrics();
		int width = (int) (dm.widthPixels * 0.9f);

		View dialogView = LayoutInflater.from(this).inflate(
				R.layout.intruder_iaptrailoverdialog, null, false);

		recentType = intent.getStringExtra("intruder_detection_recently_type");
		// The value "DeviceLock" is shown as " Your device."; any other value is appended as it
		// is.
		if ("DeviceLock".equals(recentType)) {
			recentType = " Your device.";
		}
		TextView recentlyFoundTitle = (TextView) dialogView
				.findViewById(R.id.recently_found_title);
		recentlyFoundTitle.setText(getString(R.string.trail_over_iap_title)
				+ recentType);

		// Width is 90% of the screen, e.g. 648 pixels on a 720-pixel screen; height follows the
		// content.
		window.setLayout(width, LayoutParams.WRAP_CONTENT);
		setContentView(dialogView);
		prefs = getSharedPreferences("time_password_lock", Context.MODE_PRIVATE);
		// Set when the prompt opens, before the user picks anything.
		prefs.edit().putBoolean("is_app_lock_free_time", true).commit();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PurchaseManager.release();
	}

	@Override
	protected void onResume() {
		super.onResume();
		PurchaseManager.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PurchaseManager.onPause(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (!PurchaseManager.handleActivityResult(requestCode, resultCode, data))
			;
	}

	@Override
	public void finish() {
		super.finish();
		// Started after super.finish on every close, whether it comes from the feedback button, a
		// purchase or a completed SKU check.
		TrailOverFreeTimer timer = new TrailOverFreeTimer(this, 2000, 1000);
		timer.start();
	}

	public void clickListener(View view) {
		switch (view.getId()) {
		case R.id.trail_period_end_share_button:
			// Registered before startShare so the share outcome reaches TrailOverCallback.
			ShareLauncher.setShareListener(new TrailOverCallback(this));
			ShareLauncher
					.startShare(
							this,
							new String[] { "Amazing and unique way to lock your phone is now here. Checkout and Download this ScreenLock-Time Password app from Google Play." },
							"Share Via", getString(R.string.share_with_friend),
							2, -1);
			break;
		case R.id.trail_period_end_upgrade_button:
			// Unlike IntruderIapActivity, no analytics event is sent for this tap.
			PurchaseManager.getInstance().purchaseItem(this, this,
					getString(R.string.intruder_iap_product_key));
			break;
		// Only closes the prompt; the overridden finish still starts the timer.
		case R.id.start_feed_back_button:
			finish();
			break;
		case R.id.dont_show_again_button:
			CheckBox checkBox = (CheckBox) findViewById(R.id.dont_show_again_checkbox);
			// The row button flips the checkbox itself, then the new checked state is saved as it
			// is, so a checked box stores true.
			checkBox.setChecked(!checkBox.isChecked());
			SharedPreferences prefs = getSharedPreferences(
					"time_password_lock", Context.MODE_PRIVATE);
			Editor editor = prefs.edit();
			editor.putBoolean("is_trail_over_msg_to_show",
					checkBox.isChecked());
			editor.commit();
			break;
		default:
			break;
		}

	}

	/**
	 * Writes is_pro_version for the full product key or is_pro_intruder for the intruder key. A
	 * false teacher, or any other SKU, leaves the preferences untouched.
	 */
	private void applyPurchase(String itemSku, boolean teacher) {
		if (!teacher) {
			return;
		}
		if (itemSku.equals(getString(R.string.iap_product_key))) {
			prefs.edit()
					.putBoolean(
							"com.bridelio.timepasswordlockfree.is_pro_version",
							true).commit();
			return;
		} else if (itemSku.equals(getString(R.string.intruder_iap_product_key))) {
			prefs.edit()
					.putBoolean(
							"com.bridelio.timepasswordlockfree.is_pro_intruder",
							true).commit();
			return;
		}
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onMessage(String msg) {

	}

	@Override
	public void onPurchased(String sku) {
		finish();

	}

	@Override
	public void onSkusReady(String[] skus, boolean purchased) {

		// Nothing happens unless a non-empty array arrives with purchased set to true.
		if (skus == null || skus.length < 1 || !purchased) {
			return;
		}
		for (String sku : skus) {
			if (sku == null) {
				continue;
			}
			applyPurchase(sku, purchased);
		}
		// Runs after every SKU has been checked, even if none matched, and is followed by finish.
		AdScheduler.setAdsEnabled(this, false);

		finish();
	}

}
