package com.bridelio.timepasswordlockfree;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import o.ShareHelper;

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
                ShareHelper.share (
                        this, 
                        new String[] { 
                                getString (R.string.try_to_unlock) + recentType + "\n\nhttps://play.google.com/store/apps/details?id=" + getPackageName () + "\n",
                                photoPath
                        },
                        "Share Via",
                        getString (R.string.app_name), 
                        4);
                break;
        }
        // Runs after any click, shared or not.
        finish();
    }
    
    private String recentType, photoPath;
}
