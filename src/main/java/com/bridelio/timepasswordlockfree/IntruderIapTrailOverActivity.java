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
import android.widget.CheckBox;
import android.widget.TextView;

import o.AppUtils;
import o.IapManager;
import o.ProHelper;
import o.PurchaseListener;
import o.ShareCallback;
import o.ShareHelper;

/**
 * Shown after the trial ends, when a capture was made; offers to buy, share again for another
 * week, skip, or hide the message.
 */
@SuppressLint("InflateParams")
public class IntruderIapTrailOverActivity extends Activity implements PurchaseListener
{
	private SharedPreferences prefs;

	@Override
	public void finish() {
		super.finish();
		// Clears the free-time flag two seconds after closing, so moving on does not immediately
		// bring up the lock.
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
		if (IapManager.handleActivityResult(requestCode,
				resultCode, data)) {
			return;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		// Unlike the purchase screen, no title-removal is requested, and the background is black
		// rather than transparent.
		window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.BLACK));
		Intent intent = getIntent();

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		float scaleX = 0.9f;
		// Width is 90% of the screen, e.g. 972 px on a 1080 px screen.
		int width = (int) (scaleX * metrics.widthPixels);
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater
				.inflate(R.layout.activity_intruder_iap_trial, null, false);

		recentType = intent.getStringExtra("intruder_detection_recently_type");
		// "DeviceLock" is replaced by readable text; any other value is appended as given, and a
		// missing extra appends "null".
		if ("DeviceLock".equals(recentType)) {
			recentType = " Your device.";
		}

		TextView titleView = (TextView) view
				.findViewById(R.id.activity_intruder_iap_title);
		titleView
				.setText(new StringBuilder()
						.append(getString(R.string.some_one_tried_to_unlock))
						.append(recentType).toString());

		// The layout is set before content here; the size still applies once content is attached.
		window.setLayout(width, LayoutParams.WRAP_CONTENT);

		setContentView(view);

		prefs = getSharedPreferences("time_password_lock", MODE_PRIVATE);
		// Marks lock-free time while this screen shows; finish clears it again.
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
		// Nothing changes on a null or empty list, and the screen stays open.
		if (skuPurchased == null || skuPurchased.length <= 0) {
			return;
		}

		// Each recognised SKU sets its own flag; null or unknown entries are skipped.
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
		
		// Refreshed only after every flag is written.
		ProHelper.refresh (this);
		finish();
	}

    public void clickListener (View view) {
        switch (view.getId ()) {
            case R.id.button_iap_skip:
                finish();
                break;
                
            case R.id.button_iap_unlock:
                IapManager.getInstance ().purchase (this, this, getString (R.string.sku_intruder));
                break;
                
            case R.id.button_iap_dont_show:
                CheckBox dontShowCheck= (CheckBox) findViewById (R.id.check_dont_show_again);
                // The row toggles the checkbox itself, so a tap anywhere on it flips the state.
                boolean checked= !dontShowCheck.isChecked ();
                dontShowCheck.setChecked (checked);
                
                SharedPreferences prefs= getSharedPreferences ("time_password_lock", MODE_PRIVATE);
                Editor editor= prefs.edit ();
                // The stored value equals the checkbox state, so checking "don't show" stores true
                // under a key named for showing.
                editor.putBoolean ("is_trail_over_msg_to_show", checked);
                editor.commit();
                break;
                
            case R.id.button_iap_share:                
                // share and finish          
                final IntruderIapTrailOverActivity activity= this;              
                // Registered before sharing so the callback is in place when the share completes.
                ShareHelper.setOnShared (new ShareCallback () {

                    @Override
                    public void onShared() {
                        SharedPreferences prefs= activity.getSharedPreferences ("time_password_lock", MODE_PRIVATE);
                        Editor editor= prefs.edit ();
                        
                        // Renews the trial but leaves the detection setting as it is.
                        editor.putBoolean ("is_trail_available", true);
                        
                        // 604800000 ms is 7 days; the stored value is the end time despite the key
                        // name.
                        long trailEndAt= System.currentTimeMillis() + 604800000L;
                        editor.putLong ("trail_start_time", trailEndAt);
                        AppUtils.scheduleTrailEnd (activity, trailEndAt);
                        
                        // Committed before finish so later screens see the renewed trial.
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
    
    private String recentType;
}
