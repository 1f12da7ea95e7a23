/*
 * Lets the user pick a lock type through the pin_time, only_time and pin_only views, each bound to
 * its own click listener in onCreate, and shows the follow-up dialogs. When a screen started for
 * request 7 or 8 returns RESULT_OK, the matching lock type, 3 or 2, is saved to the
 * "time_password_lock" preferences and the password hint dialog opens. Back returns RESULT_OK when
 * the screen was opened to change the lock type, and otherwise RESULT_CANCELED with an
 * "is_backpressed" extra.
 */
package com.bridelio.timepasswordlockfree.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;
import com.bridelio.timepasswordlockfree.R;
import com.bridelio.timepasswordlockfree.TimePasswordApp;
import com.bridelio.timepasswordlockfree.dialog.PasswordHintDialog;
import com.bridelio.timepasswordlockfree.dialog.TimeExampleDialog;
import com.bridelio.timepasswordlockfree.dialog.TimeOffsetDialog;
import com.bridelio.timepasswordlockfree.util.LockHelper;

public class LockTypeActivity extends Activity {

    /**
     * Analytics tracker of the application; the lock type click listeners send their events
     * through it.
     */
    Tracker tracker;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_lock_type);
	// Fetched before the listeners are bound, so it is already set when any lock type click
	// arrives.
	tracker = ((TimePasswordApp) getApplication()).getTracker();
	AssetManager am = getAssets();
	LinearLayout lockTypeLayout = (LinearLayout) findViewById(R.id.activity_lock_type_layout);
	Typeface regularFont = Typeface.createFromAsset(am, "Champagne_Limousines.ttf");
	LockHelper.applyTypefaceRecursive(lockTypeLayout, regularFont);

	LinearLayout header_layout = (LinearLayout) findViewById(R.id.headers_layout);
	Typeface boldFont = Typeface.createFromAsset(am, "Champagne_Limousines_Bold.ttf");
	LockHelper.applyTypefaceRecursive(header_layout, boldFont);
	// The heading gets the bold font only if it is a TextView or Button; any other view type keeps
	// its font.
	View selectLockType = findViewById(R.id.select_lock_type);
	if (selectLockType instanceof TextView)
	    ((TextView) selectLockType).setTypeface(boldFont);
	else if (selectLockType instanceof Button)
	    ((Button) selectLockType).setTypeface(boldFont);

	findViewById(R.id.pin_time).setOnClickListener(new LockTypePinTimeClickListener(this));
	findViewById(R.id.only_time).setOnClickListener(new LockTypeTimeClickListener(this));
	findViewById(R.id.pin_only).setOnClickListener(new LockTypePinOnlyClickListener(this));

    }

    @Override
    protected void onPause() {
	super.onPause();
	// Clears MainActivity's shared checkEnabled flag whenever this screen is paused.
	MainActivity.checkEnabled = false;

    }

    /**
     * The option codes are 70 for the time example (Pre-Set or Post-Set), 80 and 85 for the offset
     * picker in Pre-Set or Post-Set mode, and 50 for the password hint, which finishes with
     * RESULT_OK when dismissed; any other code does nothing.
     */
    public final void showLockTypeDialog(int options) {
	switch (options) {
	case 70:
	    new TimeExampleDialog(this, new LockTypeCallbacks(this)).show();
	    break;
	case 50:
	    PasswordHintDialog dialog = new PasswordHintDialog(this);
	    dialog.setOnDismissListener(new LockTypeDismissListener(this));
	    dialog.show();
	    break;
	case 80:
	case 85:
	    // The mode is saved before the offset dialog opens, so that dialog can read it.
	    getSharedPreferences("time_password_lock", Context.MODE_PRIVATE).edit()
		    .putBoolean("is_pre_set_mode_enabled", options == 80).commit();
	    new TimeOffsetDialog(this).show();
	    break;
	}

    }

    @Override
    public void onBackPressed() {
		// The extra tells whether this screen was opened to change an existing lock type. In that
		// case backing out still counts as OK; otherwise the caller gets RESULT_CANCELED marked by
		// is_backpressed.
		if (getIntent().getBooleanExtra(
				"is_start_for_locktype_change", false))
			setResult(RESULT_OK);
		else {
			Intent i = new Intent();
			i.putExtra("is_backpressed", true);
			setResult(RESULT_CANCELED, i);
		}
		super.onBackPressed();
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	// Requests 7 and 8 differ only in the lock type saved, 3 and 2. Any other request code, or a
	// result other than OK, leaves the preferences untouched.
	switch (requestCode) {
	case 7:
	    if (resultCode == RESULT_OK) {
		SharedPreferences preferences = getSharedPreferences("time_password_lock", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// commit writes the type synchronously before the hint dialog appears.
		editor.putInt("selected_lock_type", 3);
		editor.commit();
		showLockTypeDialog(50);

	    }

	    break;
	case 8:
	    if (resultCode == RESULT_OK) {
		SharedPreferences preferences = getSharedPreferences("time_password_lock", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("selected_lock_type", 2);
		editor.commit();
		showLockTypeDialog(50);
	    }
	    break;
	}
    }
}
