package com.bridelio.timepasswordlockfree.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridelio.timepasswordlockfree.R;
import com.bridelio.timepasswordlockfree.util.LockHelper;

import java.io.File;

/**
 * The password gate in front of the settings: the same keypad and check as the lock screen, on
 * the saved theme. The right code ends it with RESULT_OK; Back, or leaving it, does not.
 */
public class LockPreviewActivity extends Activity {

	SharedPreferences prefs;
	TextView passwordField;
	/** AM/PM label of the clock. */
	TextView infoText;
	TextView dateText;
	TextView timeText;
	private LockPreviewReceiver clockReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lock_preview);
		// Also read by vibrateIfEnabled on each key press.
		prefs = getSharedPreferences("time_password_lock", MODE_PRIVATE);
		LockHelper.applyTypefaceRecursive((ViewGroup) findViewById(R.id.lock_preview_keypad),
				LockHelper.getAppTypeface(this));
		LockHelper.applyTheme(this, (ImageView) findViewById(R.id.lock_preview_background));
		passwordField = (TextView) findViewById(R.id.lock_preview_password);
		infoText = (TextView) findViewById(R.id.lock_preview_am_pm);
		dateText = (TextView) findViewById(R.id.lock_preview_date);
		timeText = (TextView) findViewById(R.id.lock_preview_time);
		LockPreviewClickListener listener = new LockPreviewClickListener(this);
		// The reveal toggle and the forgot-password button share the keypad listener, which tells
		// the keys apart by id.
		int[] keys = { R.id.section1_0_button, R.id.section1_1_button, R.id.section1_2_button,
				R.id.section1_3_button, R.id.section1_4_button, R.id.section1_5_button,
				R.id.section1_6_button, R.id.section1_7_button, R.id.section1_8_button,
				R.id.section1_9_button, R.id.section1_backspace_button, R.id.reveal_toggle_image,
				R.id.forgot_password_button };
		for (int key : keys) {
			findViewById(key).setOnClickListener(listener);
		}
		clockReceiver = new LockPreviewReceiver(this);
		// Called once by hand with a null intent so the clock shows at once instead of after the
		// first minute tick; the receiver must accept a null intent.
		clockReceiver.onReceive(this, null);
		// TIME_TICK arrives once a minute and only reaches receivers registered in code.
		registerReceiver(clockReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate; without it the receiver leaks with the
		// destroyed activity.
		unregisterReceiver(clockReceiver);
		super.onDestroy();
	}

	/** A short buzz on each key while vibration is on. */
	final void vibrateIfEnabled() {
		// Vibration is on by default when the setting was never saved.
		if (prefs.getBoolean("time_password_vibration", true)) {
			LockHelper.vibrate(this, 15);
		}
	}

	/**
	 * After the right code: when the lock screen has marked a new intruder photo of the device
	 * lock, the marker is removed and the latest photo is shown.
	 */
	final void checkIntruderCapture() {
		File folder = new File(Environment.getExternalStorageDirectory() + "/.TimePassword Intruders", "DeviceLock");
		// null when the folder is missing or unreadable; the loop then does nothing and marked
		// stays false.
		String[] names = folder.list();
		boolean marked = false;
		for (int i = 0; names != null && i < names.length; i++) {
			if (names[i].startsWith("is_new_intruder")) {
				// Every marker is deleted; marked becomes true if any single delete succeeded.
				marked |= new File(folder, names[i]).delete();
			}
		}
		// only when marked: the look-up makes the folder, which the intruder album would list empty
		String photo = marked ? LockHelper.getLatestIntruderPhoto(this, null) : null;
		if (photo != null) {
			startActivity(new Intent(this, IntruderImageActivity.class)
					.putExtra("intruder_detection_recently", photo)
					.putExtra("intruder_detection_recently_type", "DeviceLock"));
		}
	}

	/**
	 * A right answer in recovery (request 104) lets the user in, to set a new code.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 104 && resultCode == RESULT_OK) {
			MainActivity.checkEnabled = false;
			setResult(RESULT_OK);
			finish();
		}
	}
}
