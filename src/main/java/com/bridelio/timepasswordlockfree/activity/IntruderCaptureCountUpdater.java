/*
 * Refreshes the on-screen capture setting whenever the capture dialog reports a change. It reads
 * the current value from the shared "time_password_lock" preferences, so it shows whatever was
 * committed last.
 */
package com.bridelio.timepasswordlockfree.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.bridelio.timepasswordlockfree.R;
import com.bridelio.timepasswordlockfree.dialog.CaptureImageCallback;

class IntruderCaptureCountUpdater implements CaptureImageCallback {

    final IntruderActivity activity;

    IntruderCaptureCountUpdater(IntruderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged() {
        // update the capture count
        TextView captureCountText = (TextView) activity.findViewById(R.id.image_capt_count);
        SharedPreferences prefs = activity.getSharedPreferences("time_password_lock", Context.MODE_PRIVATE);
        // A value that was never saved reads as 1.
        int captureAfter = prefs.getInt("capture_image_after", 1);
        captureCountText.setText(String.valueOf(captureAfter));
    }
}
