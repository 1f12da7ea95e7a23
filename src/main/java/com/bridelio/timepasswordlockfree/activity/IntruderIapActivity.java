/*
 * Upgrade prompt for intruder detection, shown as a borderless window 90% of the screen wide. The
 * user can share the app, or buy the intruder product through PurchaseManager, which also sends a
 * Google Analytics event. PurchaseManager is driven from onResume, onPause, onActivityResult and
 * onDestroy, and reports back through the PurchaseCallbacks methods. Owned SKUs are saved as pro
 * flags, ads are turned off and the screen closes, and every finish starts an
 * IntruderIapFreeTimer.
 */
package com.bridelio.timepasswordlockfree.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.TextView;

import com.share.ShareLauncher;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.lanvanex.AdScheduler;
import com.lanvanex.billing.PurchaseCallbacks;
import com.lanvanex.billing.PurchaseManager;
import com.bridelio.timepasswordlockfree.R;
import com.bridelio.timepasswordlockfree.TimePasswordApp;

@SuppressLint("InflateParams")
public class IntruderIapActivity extends Activity implements PurchaseCallbacks {

	private SharedPreferences prefs;
	Tracker tracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Window window = getWindow();
		// requestFeature has to be called before setContentView, which happens further down.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		// A fully transparent background, so only the dialog layout is visible.
		window.setBackgroundDrawable(new ColorDrawable(0x00000000));
		TimePasswordApp application = (TimePasswordApp) getApplication();
		tracker = application.getTracker();
		final DisplayMetrics dm = getResources().getDisplayMetrics();
		// For example, a 1080-pixel-wide screen gives a 972-pixel window.
		int width = (int) (dm.widthPixels * 0.9f);

		View dialogView = LayoutInflater.from(this).inflate(
				R.layout.intruder_iapdialog, null, false);

		// An optional extra replaces the label text; without it the layout's own text stays.
		String shareText = getIntent().getStringExtra("iap_share_message");
		if (shareText != null) {
			TextView usageLabel = (TextView) dialogView
					.findViewById(R.id.trail_period_end_label);
			usageLabel.setText(shareText);
		}
		setContentView(dialogView);
		// Width is fixed at the computed 90%, while height follows the content.
		window.setLayout(width, LayoutParams.WRAP_CONTENT);
		prefs = getSharedPreferences("time_password_lock", Context.MODE_PRIVATE);
		// Set as soon as the prompt opens, whether or not anything is bought.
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
		// Started after super.finish on every close, including the closes that follow a purchase
		// or a completed SKU check.
		IntruderIapFreeTimer timer = new IntruderIapFreeTimer(this, 2000, 1000);
		timer.start();
	}

	public void clickListener(View view) {
		switch (view.getId()) {
		case R.id.trail_period_end_share_button:
			// The listener is set before startShare so that the share outcome reaches
			// IntruderIapTrailCallback.
			ShareLauncher.setShareListener(new IntruderIapTrailCallback(this));
			ShareLauncher
					.startShare(
							this,
							new String[] { "Amazing and unique way to lock your phone is now here. Checkout and Download this ScreenLock-Time Password app from Google Play." },
							"Share Via", getString(R.string.share_with_friend),
							2, -1);
			break;
		case R.id.trail_period_end_upgrade_button:
			// This activity is passed in as the PurchaseCallbacks object. The analytics event with
			// value 1 is sent on every tap, whatever the purchase outcome.
			PurchaseManager.getInstance().purchaseItem(this, this,
					getString(R.string.intruder_iap_product_key));
			tracker.send(new HitBuilders.EventBuilder()
					.setCategory(getString(R.string.userinteraction_category))
					.setAction(getString(R.string.button_press))
					.setValue(1).build());
			break;
		default:
			break;
		}

	}

	/**
	 * Maps an owned SKU to its preference flag: the full product key sets is_pro_version, the
	 * intruder key sets is_pro_intruder, and any other SKU writes nothing. Nothing is written
	 * either when teacher is false.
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

		// A null or empty array, or purchased being false, returns early, so ads stay on and the
		// prompt stays open.
		if (skus == null || skus.length < 1 || !purchased) {
			return;
		}
		for (String sku : skus) {
			if (sku == null) {
				continue;
			}
			applyPurchase(sku, purchased);
		}
		// Ads are switched off once, after the loop, even if no SKU matched either key.
		AdScheduler.setAdsEnabled(this, false);

		finish();
	}

}
