package com.bridelio.timepasswordlockfree;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

import common.ConfirmationDialog;
import common.MessageDialog;
import common.SelectionDialog;
import common.SelectionListener;
import common.TimeSelectDialog;
import common.Utils;

/**
 * Lets the user choose time+PIN, time only, or PIN only, and saves the choice as
 * selected_lock_type 3, 1 or 2.
 */
public class LockTypeActivity extends Activity {

    /**
     * Holds the chosen LOCK_TYPE; it is cleared on each choice so that only one type is ever
     * present.
     */
    private HashMap<String, String> lockParams;

    public LockTypeActivity() {
	lockParams = new HashMap<String, String>();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_lock_type);
	AssetManager am = getAssets();
	LinearLayout relativeLayout = (LinearLayout) findViewById(R.id.activity_lock_type_layout);
	Typeface regularFont = Typeface.createFromAsset(am, "Champagne_Limousines.ttf");
	Utils.applyTypeface(relativeLayout, regularFont);

	LinearLayout header_layout = (LinearLayout) findViewById(R.id.headers_layout);
	Typeface boldFont = Typeface.createFromAsset(am, "Champagne_Limousines_Bold.ttf");
	Utils.applyTypeface(header_layout, boldFont);
	View selectLockType = findViewById(R.id.select_lock_type);
	if (selectLockType instanceof TextView)
	    ((TextView) selectLockType).setTypeface(boldFont);
	else if (selectLockType instanceof Button)
	    ((Button) selectLockType).setTypeface(boldFont);

	final LockTypeActivity activity = this;

	findViewById(R.id.pin_time).setOnClickListener(
		new View.OnClickListener() {

		    @Override
		    public void onClick(View v) {
			lockParams.clear();
			lockParams.put("LOCK_TYPE", "TIME_PIN");
			Intent intent = new Intent(activity, PinActivity.class);
			// The time+PIN flow asks PinActivity for a 2-digit PIN.
			intent.putExtra("pin_length", 2);
			startActivityForResult(intent, 7);
		    }
		});

	findViewById(R.id.only_time).setOnClickListener(
		new View.OnClickListener() {

		    @Override
		    public void onClick(View v) {
			lockParams.clear();
			lockParams.put("LOCK_TYPE", "TIME_ONLY");
			SharedPreferences preferences = activity.getSharedPreferences("time_password_lock", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			// Time-only needs no PIN, so it saves the choice at once and goes straight to the slot
			// selection dialog.
			editor.putInt("selected_lock_type", 1);
			editor.putInt("selected_time_slot", 1);
			editor.commit();
			showLockDialog(70);

		    }
		});

	findViewById(R.id.pin_only).setOnClickListener(
		new View.OnClickListener() {

		    @Override
		    public void onClick(View v) {
			lockParams.clear();
			lockParams.put("LOCK_TYPE", "PIN_ONLY");
			Intent intent = new Intent(activity, PinActivity.class);
			startActivityForResult(intent, 8);

		    }
		});

    }

    @Override
    protected void onPause() {
	super.onPause();
	// Clears MainActivity's shared previewPending flag whenever this screen is paused.
	MainActivity.previewPending = false;

    }

    /**
     * The option codes are 1 for the time picker, 70 for slot selection, 50 for confirmation,
     * which finishes with RESULT_OK when dismissed, and 80 for a message dialog; any other code
     * does nothing.
     */
    public final void showLockDialog(int options) {
	switch (options) {
	case 1:
	    TimeSelectDialog timeSelect = new TimeSelectDialog(LockTypeActivity.this);
	    timeSelect.show();
	    break;
	case 70:
		SelectionDialog sel = new SelectionDialog(this, new SelectionListener(this));
	    sel.show();
	    break;
	case 50:
	    ConfirmationDialog dialog = new ConfirmationDialog(this);
	    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

		@Override
		public void onDismiss(DialogInterface dialog) {
		    setResult(RESULT_OK);
		    finish();
		}
	    });
	    dialog.show();
	    break;
	case 80:
	    MessageDialog s = new MessageDialog(LockTypeActivity.this);
	    s.show();
	    break;
	}

    }

    public static HashMap getParams(LockTypeActivity context) {
	return context.lockParams;
    }

    @Override
    public void onBackPressed() {
		// When opened to change the lock type, Back counts as success; otherwise the caller gets
		// RESULT_CANCELED plus is_backpressed.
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
	// Request 7 is the time+PIN flow and 8 is PIN only; a canceled PIN entry saves nothing.
	switch (requestCode) {
	case 7:
	    if (resultCode == RESULT_OK) {
		SharedPreferences preferences = getSharedPreferences("time_password_lock", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("selected_lock_type", 3);
		editor.commit();
		showLockDialog(50);

	    }

	    break;
	case 8:
	    if (resultCode == RESULT_OK) {
		SharedPreferences preferences = getSharedPreferences("time_password_lock", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("selected_lock_type", 2);
		editor.commit();
		showLockDialog(50);
	    }
	    break;
	}
    }
}
