/*
 * Lets the user pick one of three capture options and stores it as capture_image_after (1, 2 or 3)
 * in the time_password_lock preferences. The constructor inflates and sizes the layout, reads the
 * stored value (default 1) to mark the matching radio button selected, and then attaches the
 * listeners. Checking an option writes the new value and commits it. It then notifies the
 * CaptureImageCallback, if one was given, and dismisses the dialog.
 */
package com.bridelio.timepasswordlockfree.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bridelio.timepasswordlockfree.R;

public class CaptureImageDialog extends Dialog {
    /**
     * This may be null, in which case a change is saved with no notification.
     */
    CaptureImageCallback listener;
    /**
     * Opened in the constructor before the listeners are attached, so the check listener can
     * always use it.
     */
    SharedPreferences preferences;

    class GroupClickListener implements View.OnClickListener {
        GroupClickListener() {
        }

        public void onClick(View view) {
            dismiss();
        }
    }

    class CaptureOptionListener implements RadioGroup.OnCheckedChangeListener {
        CaptureOptionListener() {
        }

        public void onCheckedChanged(RadioGroup rg, int checked) {
            SharedPreferences.Editor editor = preferences.edit();
            // An id outside the three cases leaves the stored value unchanged, but the commit,
            // notification and dismiss below still run.
            switch (checked) {
                case R.id.radio_offset0:
                    editor.putInt("capture_image_after", 1);
                    break;
                case R.id.radio_offset1:
                    editor.putInt("capture_image_after", 2);
                    break;
                case R.id.radio_offset2:
                    editor.putInt("capture_image_after", 3);
                    break;
            }
            // commit() writes synchronously, so the value is stored before the callback runs.
            editor.commit();
            if (listener != null) {
                listener.onChanged();
            }
            dismiss();
        }
    }

    public CaptureImageDialog(Context context, CaptureImageCallback listener) {
        super(context);
        this.listener = listener;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_capture_image, null);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        AssetManager am = context.getAssets();
        com.bridelio.timepasswordlockfree.util.LockHelper.applyTypeface((LinearLayout) layout.findViewById(R.id.capture_container),
                Typeface.createFromAsset(am, "Champagne_Limousines.ttf"));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                (int) ((metrics.widthPixels) * .85), ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(layout);
        layout.setLayoutParams(params);
        preferences = context.getSharedPreferences("time_password_lock", Context.MODE_PRIVATE);
        // Dialog.findViewById searches the content view, so this lookup must follow
        // setContentView.
        RadioGroup group = (RadioGroup) findViewById(R.id.radioGroup1);
        int captureAfter = preferences.getInt("capture_image_after", 1);
        // Maps the stored value to child order: 1 marks the first button, 2 the second and 3 the
        // third, while any other value marks none.
        if (captureAfter == 1) {
            ((RadioButton) group.getChildAt(0)).setSelected(true);
        } else if (captureAfter == 2) {
            ((RadioButton) group.getChildAt(1)).setSelected(true);
        } else if (captureAfter == 3) {
            ((RadioButton) group.getChildAt(2)).setSelected(true);
        }
        // A click on the group itself dismisses the dialog without saving anything.
        group.setOnClickListener(new GroupClickListener());
        group.setOnCheckedChangeListener(new CaptureOptionListener());
    }
}
