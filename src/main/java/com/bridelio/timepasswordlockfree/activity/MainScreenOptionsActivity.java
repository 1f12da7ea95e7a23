/*
 * Shows an options screen with fade transitions and reports the choice to its caller. A tapped
 * option returns RESULT_OK with the view's id in the "action_floating_button" extra, while back or
 * the cancel handler returns RESULT_CANCELED. The premium view is hidden when the pro flag in
 * "time_password_lock" is set.
 */
package com.bridelio.timepasswordlockfree.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.bridelio.timepasswordlockfree.R;
import com.bridelio.timepasswordlockfree.util.LockHelper;

public class MainScreenOptionsActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
		setContentView(R.layout.activity_main_screen_options);
		AssetManager am = getAssets();
		RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.activity_main_screen_option_layout);
		Typeface regularFont = Typeface.createFromAsset(am,
				"Champagne_Limousines.ttf");
		LockHelper.applyTypefaceRecursive(relativeLayout, regularFont);
		SharedPreferences preferences = getSharedPreferences("time_password_lock", Context.MODE_PRIVATE);
		boolean isPremium = preferences.getBoolean(
				"com.bridelio.timepasswordlockfree.is_pro_version", false);
		// The flag defaults to false, so the premium view stays visible until the flag is saved as
		// true.
		if(isPremium)
			findViewById(R.id.activity_main_screen_options_premium).setVisibility(View.GONE);
	}
	
	@Override
	protected void onPause() {
		// Sets the fade for the transition that pauses this screen, matching the one in onCreate.
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
		super.onPause();
		// Clears MainActivity's shared checkEnabled flag each time this screen pauses.
		MainActivity.checkEnabled = false;
	}	

	@Override
	public void onBackPressed() {
		setResult(RESULT_CANCELED);
		super.onBackPressed();
	}

	public void setResultCancelAndFinish(View v) {
		setResult(RESULT_CANCELED);
		finish();
	}

	public void setResultAndFinish(View v) {
		Intent intent = new Intent();
		// The caller tells the options apart by this resource id of the tapped view.
		intent.putExtra("action_floating_button", v.getId());
		setResult(RESULT_OK, intent);
		finish();
	}
}
