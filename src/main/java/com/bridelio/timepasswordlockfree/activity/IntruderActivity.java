/*
 * Settings screen for intruder detection: it shows the stored capture count and keeps the
 * detection checkbox in step with the "intruder_detection" preference. Tapping the detection
 * header flips that preference only when a trial is available or the intruder upgrade is owned.
 * Otherwise that tap opens IntruderIapActivity, the same screen the question button opens. Other
 * headers open CaptureImageDialog with an IntruderCaptureCountUpdater, or open
 * IntruderListActivity, and onPause sets MainActivity.checkEnabled.
 */
package com.bridelio.timepasswordlockfree.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridelio.timepasswordlockfree.R;
import com.bridelio.timepasswordlockfree.dialog.CaptureImageDialog;
import com.bridelio.timepasswordlockfree.util.LockHelper;

public class IntruderActivity extends Activity {

	SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.intruder_main);
		Typeface tf = Typeface.createFromAsset(getAssets(),
				"Champagne_Limousines.ttf");

		Typeface tf2 = Typeface.createFromAsset(getAssets(),
				"Champagne_Limousines_Bold.ttf");

		LinearLayout root = (LinearLayout) findViewById(R.id.Root);
		LockHelper.applyTypeface(root, tf);

		TextView heder = (TextView) findViewById(R.id.header);
		LockHelper.applyTypeface(heder, tf2);

		prefs = getSharedPreferences("time_password_lock", Context.MODE_PRIVATE);

		TextView captureCountText = (TextView) findViewById(R.id.image_capt_count);
		// Shows 1 when no count has been stored yet.
		captureCountText.setText(String.valueOf(prefs.getInt("capture_image_after", 1)));

		// The result is OK even if the user changes nothing.
		setResult(RESULT_OK);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Re-read on each resume so the checkbox shows any change made while another screen, such
		// as IntruderIapActivity, was in front.
		if (prefs.getBoolean("intruder_detection", false)) {
			((CheckBox) findViewById(R.id.detection_checkbox)).setChecked(true);
		} else {
			((CheckBox) findViewById(R.id.detection_checkbox))
					.setChecked(false);
		}
	}

	public void clickListener(View view) {
		switch (view.getId()) {

		case R.id.detection_qust:
			Intent intent = new Intent(IntruderActivity.this,
					IntruderIapActivity.class);
			this.startActivity(intent);
			break;

		case R.id.detection_header:
			if (prefs.getBoolean("is_trail_available", false)
					|| prefs.getBoolean(
							"com.bridelio.timepasswordlockfree.is_pro_intruder",
							false)) {

				// Looks up the same preferences file again in a local variable. The stored flag
				// and the checkbox change together and are committed before setResult.
				SharedPreferences prefs = getSharedPreferences(
						"time_password_lock", Context.MODE_PRIVATE);
				Editor editor = prefs.edit();

				if (prefs.getBoolean("intruder_detection", false)) {
					editor.putBoolean("intruder_detection", false);
					((CheckBox) findViewById(R.id.detection_checkbox))
							.setChecked(false);
				} else {
					editor.putBoolean("intruder_detection", true);
					((CheckBox) findViewById(R.id.detection_checkbox))
							.setChecked(true);
				}
				editor.commit();
				setResult(RESULT_OK);

			} else {
				Intent imtent = new Intent(IntruderActivity.this,
						IntruderIapActivity.class);
				this.startActivity(imtent);

			}
			break;

		case R.id.capture_cnt_header:
			new CaptureImageDialog(
					IntruderActivity.this, new IntruderCaptureCountUpdater(
							IntruderActivity.this)).show();
			break;

		case R.id.detection_recods_header:
			Intent ient = new Intent(IntruderActivity.this,
					IntruderListActivity.class);
			this.startActivity(ient);
			break;

		default:
			break;
		}

	}

	protected void onPause() {
		super.onPause();
		// The static flag on MainActivity is set on every pause of this screen.
		MainActivity.checkEnabled = true;
	}

}
