package com.bridelio.timepasswordlockfree;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.TextView;

import o.AppUtils;
import o.IapManager;
import o.PurchaseListener;
import o.ProHelper;
import o.ShareCallback;
import o.ShareHelper;

/**
 * Dialog-style screen offering the intruder upgrade, either bought or as a one-week trial unlocked
 * by sharing.
 */
@SuppressLint("InflateParams")
public class IntruderIapActivity extends Activity implements PurchaseListener
{
	private SharedPreferences prefs;

	@Override
	public void finish() {
		super.finish();
		// The free-time flag is cleared two seconds after closing, not at once, so that moving to
		// the next screen does not trigger the lock in between.
		new CountDownTimer(2000L, 1000L) {

			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				getSharedPreferences("time_password_lock", MODE_PRIVATE).edit()
						.putBoolean("is_app_lock_free_time", false)
						.commit();
			}
		}.start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The billing helper gets the result first; the early return leaves nothing else to handle
		// here.
		if (IapManager.handleActivityResult(requestCode,
				resultCode, data)) {
			return;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		// Must be requested before setContentView, or the framework throws.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setBackgroundDrawable(new ColorDrawable(
				android.graphics.Color.TRANSPARENT));
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		float scaleX = 0.9f;
		// The dialog takes 90% of the screen width, e.g. 972 px on a 1080 px wide screen.
		int width = (int) (scaleX * metrics.widthPixels);
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.activity_intruder_iap, null,
				false);
		String shareMessage = getIntent().getStringExtra("iap_share_message");
		if (shareMessage != null) {
			TextView textView = (TextView) view
					.findViewById(R.id.activity_intruder_iap_share_message);
			textView.setText(shareMessage);
		}
		setContentView(view);
		window.setLayout(width, LayoutParams.WRAP_CONTENT);

		prefs = getSharedPreferences("time_password_lock", MODE_PRIVATE);
		// Marks lock-free time while this screen is showing so the lock does not cover it; finish
		// clears it again.
		prefs.edit().putBoolean("is_app_lock_free_time", true)
				.commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		IapManager.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		IapManager.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		IapManager.onResume();
	}

	@Override
	public void onPurchaseClosed() {
		finish();
	}

	@Override
	public void onPurchased(String[] skuPurchased) {
		// A null or empty list changes nothing and leaves the screen open.
		if (skuPurchased == null || skuPurchased.length <= 0) {
			return;
		}

		// Several SKUs may come in one call; each known one sets its own flag and unknown or null
		// entries are skipped.
		for (String sku : skuPurchased) {
			if (sku == null) {
				continue;
			}
			if (sku.equals(getString(R.string.sku_applock))) {
				prefs.edit().putBoolean("com.bridelio.timepasswordlockfree.is_pro_version", true)
						.commit();
			} else if (sku.equals(getString(R.string.sku_intruder))) {
				prefs.edit().putBoolean("com.bridelio.timepasswordlockfree.is_pro_intruder", true)
						.commit();
			}
		}

		// Refreshed after all flags are written so that it reads the final state.
		ProHelper.refresh(this);
		finish();
	}

    public void clickListener (View view) {
        switch (view.getId ()) {
            case R.id.button_iap_unlock:
                IapManager.getInstance ().purchase (this, this, getString (R.string.sku_intruder));
                break;
                
            case R.id.button_iap_share:
                // share and finish        
                final IntruderIapActivity activity= this;
                // The callback must be registered before sharing starts, because the share may
                // report back through it.
                ShareHelper.setOnShared (new ShareCallback () {

                    @Override
                    public void onShared() {
                        SharedPreferences prefs= activity.getSharedPreferences ("time_password_lock", MODE_PRIVATE);
                        Editor editor= prefs.edit ();
                        
                        editor.putBoolean ("is_trail_available", true);
                        // Unlike the trial-over screen, sharing here also switches detection on.
                        editor.putBoolean ("intruder_detection", true);
                        
                        // 604800000 ms is 7 days (7 × 24 × 3600 × 1000).
                        long trailEndAt= System.currentTimeMillis() + 604800000L;
                        // The stored value is the trial's end time, not its start, despite the key
                        // name.
                        editor.putLong ("trail_start_time", trailEndAt);
                        AppUtils.scheduleTrailEnd (activity, trailEndAt);
                        
                        // Written only after the end is scheduled; commit runs before finish so
                        // the settings screen reads the new values.
                        editor.commit();
                        activity.finish();
                    }
                });
                ShareHelper.share (
                        this, 
                        new String[] { "Amazing and unique way to lock your phone is now here. Checkout and Download this ScreenLock-Time Password app from Google Play."}, 
                        "Share Via",
                        getString (R.string.app_name),
                        2);
                break;
        }
    }
}
