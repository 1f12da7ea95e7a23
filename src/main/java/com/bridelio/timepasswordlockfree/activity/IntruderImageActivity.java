package com.bridelio.timepasswordlockfree.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.share.ShareLauncher;
import com.bridelio.timepasswordlockfree.R;
import com.bridelio.timepasswordlockfree.dialog.PinTimeSlotDialog;
import com.bridelio.timepasswordlockfree.util.LockHelper;

/**
 * Shows the latest intruder photo with its source and lets the user share it.
 */
@SuppressLint("InflateParams")
public class IntruderImageActivity extends Activity
{

	@Override
	public void finish() {
		super.finish();
		// Free-time flag is cleared two seconds after closing so leaving does not trigger the lock
		// at once.
		new IntruderImageFreeTimer(this, 2000L, 1000L).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		window.setBackgroundDrawable(new ColorDrawable(
				android.graphics.Color.BLACK));
		Intent intent = getIntent();

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		float scaleX = 0.9f;
		int width = (int) (scaleX * metrics.widthPixels);
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.activity_intruder_image, null,
				false);

		recentType = intent.getStringExtra("intruder_detection_recently_type");
		// "DeviceLock" becomes readable text; other values are shown as given.
		if ("DeviceLock".equals(recentType)) {
			recentType = " Your device.";
		}

		TextView titleView = (TextView) view
				.findViewById(R.id.activity_intruder_detection_title);
		titleView.setText(new StringBuilder()
				.append(getString(R.string.try_to_unlock)).append(recentType).toString());

		window.setLayout(width, LayoutParams.WRAP_CONTENT);

		ImageView imageView = (ImageView) view
				.findViewById(R.id.activity_intruder_detection);
		setContentView(view);

		// load image
		photoPath = intent.getStringExtra("intruder_detection_recently");

		Options options = new Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		// A missing or unreadable file gives null; the screen then stays without an image and
		// without setting free-time.
		Bitmap bitmap = BitmapFactory.decodeFile(photoPath, options);
		if (bitmap == null) {
			return;
		}

		// Scaled to a square of 80% of screen width, e.g. 864 × 864 on a 1080 px screen, whatever
		// the photo's aspect.
		int imageEdge = (int) (0.8f * metrics.widthPixels);
		imageView.setImageBitmap(Bitmap.createScaledBitmap(bitmap, imageEdge,
				imageEdge, true));

		// Set only after a photo loaded successfully.
		getSharedPreferences("time_password_lock", MODE_PRIVATE).edit()
				.putBoolean("is_app_lock_free_time", true).commit();
	}

    public void clickListener (View view) {
        switch (view.getId ()) {
            case R.id.button_apply:
                ShareLauncher.startShare (
                        this, 
                        new String[] { 
                                getString (R.string.try_to_unlock) + recentType + "\n\nhttps://play.google.com/store/apps/details?id=" + getPackageName () + "\n",
                                photoPath
                        },
                        "Share Via",
                        getString (R.string.app_name), 
                        4, -1);
                break;
        }
        // Runs after any click, shared or not.
        finish();
    }
    
    private String recentType, photoPath;

	/**
	 * Keypad screen that sets a new PIN of pin_length digits (4 when the caller gives none). A
	 * 2-digit PIN goes on to PinTimeSlotDialog, which saves it with the chosen time slot; a 4-digit
	 * PIN is saved here under "pin" and confirmed in a dialog. Both end with RESULT_OK; leaving
	 * before that saves nothing.
	 */
	public static class PinActivity extends Activity implements View.OnClickListener {

		private int pinLength;
		private final StringBuilder pin = new StringBuilder();
		private TextView[] digitViews;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_pin);
			pinLength = getIntent().getIntExtra("pin_length", 4);
			TextView title = (TextView) findViewById(R.id.enter_pin);
			title.setTypeface(LockHelper.getAppTypeface(this));
			title.setText(getString(getIntent().getBooleanExtra("is_start_for_change_pin", false)
					? R.string.enter_new_pin : R.string.enter_pin, pinLength));
			digitViews = new TextView[] { (TextView) findViewById(R.id.editText1), (TextView) findViewById(R.id.editText2),
					(TextView) findViewById(R.id.editText3), (TextView) findViewById(R.id.editText4) };
			// A 2-digit PIN uses the first two boxes only.
			for (int i = pinLength; i < digitViews.length; i++) {
				digitViews[i].setVisibility(View.GONE);
			}
			int[] keys = { R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6,
					R.id.btn_7, R.id.btn_8, R.id.btn_9, R.id.btn_clear, R.id.btn_done };
			for (int key : keys) {
				findViewById(key).setOnClickListener(this);
			}
		}

		/**
		 * Digit keys add their label until the PIN is full, clear takes the last digit back, and
		 * done saves.
		 */
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.btn_done) {
				savePin();
				return;
			}
			if (v.getId() == R.id.btn_clear) {
				if (pin.length() > 0) {
					pin.setLength(pin.length() - 1);
				}
			} else if (pin.length() < pinLength) {
				pin.append(((TextView) v).getText());
			}
			for (int i = 0; i < digitViews.length; i++) {
				digitViews[i].setText(i < pin.length() ? String.valueOf(pin.charAt(i)) : "");
			}
		}

		private void savePin() {
			if (pin.length() != pinLength) {
				Toast.makeText(this, getString(R.string.enter_pin, pinLength), Toast.LENGTH_SHORT).show();
			} else if (pinLength == 2) {
				new PinTimeSlotDialog(this, pin.toString()).show();
			} else {
				getSharedPreferences("time_password_lock", MODE_PRIVATE).edit()
						.putString("pin", pin.toString()).commit();
				AlertDialog dialog = new AlertDialog.Builder(this)
						.setMessage(getString(R.string.pin_saved, pin.toString()))
						.setPositiveButton(android.R.string.ok, null).create();
				dialog.setOnDismissListener(new PinDismissListener(this));
				dialog.show();
			}
		}
	}
}
