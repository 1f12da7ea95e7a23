/*
 * Shows a hint of how the password is formed, built from the time_password_lock preferences, with
 * the example code at its end highlighted in light green. buildHint chooses the wording by
 * selected_lock_type and reverses the code when reversed mode is on. highlightHint colours the
 * text after the last dash and puts the result in the message view. While reversed mode is off, a
 * tappable title lets the user turn it on, which rewrites the hint at once. When the dialog is
 * first created, it broadcasts the current lock code to the app's own package.
 */
package com.bridelio.timepasswordlockfree.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridelio.timepasswordlockfree.R;
import com.bridelio.timepasswordlockfree.util.LockHelper;

public class PasswordHintDialog extends Dialog {
    /**
     * Kept as a field because highlightHint runs again from the reverse-title click and needs the
     * message view.
     */
    private View contentView;

    class OkClickListener implements View.OnClickListener {
        OkClickListener() {
        }

        public void onClick(View v) {
            dismiss();
        }
    }

    public PasswordHintDialog(final Context context) {
        super(context);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_password_hint, null);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        AssetManager am = context.getAssets();
        com.bridelio.timepasswordlockfree.util.LockHelper.applyTypeface((LinearLayout) contentView.findViewById(R.id.container),
                Typeface.createFromAsset(am, "Champagne_Limousines.ttf"));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                (int) (metrics.widthPixels * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT);
        setContentView(contentView);
        contentView.setLayoutParams(params);

        highlightHint(context);

        Button okButton = (Button) contentView.findViewById(R.id.confimY);
        // Replaces whatever text the layout gives this button.
        okButton.setText("OK");

        final SharedPreferences prefs = context.getSharedPreferences("time_password_lock", Context.MODE_PRIVATE);
        // Looked up through the dialog, which searches the content view set above.
        final View reverseTitle = findViewById(R.id.reverse_title);
        if (!prefs.getBoolean("is_reversed_password_enabled", false)) {
            reverseTitle.setVisibility(View.VISIBLE);
            reverseTitle.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The flag is stored first so that the rebuilt hint reads it and shows the
                    // reversed code. The title then hides itself.
                    prefs.edit().putBoolean("is_reversed_password_enabled", true).commit();
                    highlightHint(context);
                    v.setVisibility(View.GONE);
                }
            });
        } else {
            reverseTitle.setVisibility(View.GONE);
        }
        findViewById(R.id.confimY).setOnClickListener(new OkClickListener());
    }

    private void highlightHint(Context context) {
        String hint = buildHint(context);
        SpannableString ss = new SpannableString(hint);
        ForegroundColorSpan fcs = new ForegroundColorSpan(
                context.getResources().getColor(R.color.color_green_light));
        int l = hint.length();
        // Colour the text after the last " - ", or the last four characters if there is none
        int codeIndex = hint.lastIndexOf("-");
        // For example, a hint ending "eg - 1234" has its last dash two characters before the '1',
        // so codeIndex + 2 starts the span at the code.
        if (codeIndex == -1) {
            codeIndex = l - 4;
        } else {
            codeIndex += 2;
        }
        // With no dash and a hint shorter than four characters the start would be negative.
        ss.setSpan(fcs, codeIndex, l, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) contentView.findViewById(R.id.message)).setText(ss);
    }

    /**
     * Dialog calls onCreate once, on the first show, so the broadcast goes out when the dialog
     * first appears rather than when it is constructed.
     */
    protected void onCreate(Bundle savedInstanceState) {
        Intent changePasswordIntent = new Intent();
        changePasswordIntent.setAction("com.bridelio.timepasswordlockfree.action_change_password");
        // setPackage limits delivery to receivers in this app's own package.
        changePasswordIntent.setPackage(getContext().getPackageName());
        changePasswordIntent.putExtra("com.bridelio.timepasswordlockfree.changed_password",
                LockHelper.getLockCode(getContext()));
        getContext().sendBroadcast(changePasswordIntent);
    }

    private String buildHint(Context context) {
        String message;
        SharedPreferences prefs = context.getSharedPreferences("time_password_lock", Context.MODE_PRIVATE);
        // Lock type 1, the default, gives a time-with-offset hint, 2 gives a plain PIN, and any
        // other value gives a PIN plus a time-slot label.
        int type = prefs.getInt("selected_lock_type", 1);
        String code;
        if (type == 1) {
            int offset = prefs.getInt("selected_time_offset", 0);
            // E.g. an offset of -15 at 10:30 reads "(10:30) - 15 Min. offset." followed by the
            // shifted code, in the lock's own slot and 12/24 h format.
            message = " Current System Time (" + LockHelper.formatTimeWithOffset("hh:mm", 0)
                    + ")" + (offset < 0 ? " - " : " + ") + Math.abs(offset) +
                    " Min. offset.\nWhich is - ";
            code = LockHelper.getLockCode(context);
        } else if (type == 2) {
            message = " PIN \neg - ";
            code = LockHelper.getLockCode(context);
        } else {
            message = " PIN + " + getTimeSlotLabel(prefs) + "\neg - ";
            code = LockHelper.getLockCode(context);
        }
        if (prefs.getBoolean("is_reversed_password_enabled", false)) {
            // For example, a code of 1234 is shown as 4321.
            code = new StringBuilder(code).reverse().toString();
        }
        // The text from R.string.hint comes first and the code always comes last, which
        // highlightHint relies on.
        return context.getString(R.string.hint) + message + code;
    }

    private String getTimeSlotLabel(SharedPreferences prefs) {
        // Slots 1 to 3 have labels; any other value returns null, which the caller's string
        // concatenation prints as the word null.
        switch (prefs.getInt("selected_time_slot", 1)) {
            case 1:
                return "Current System Time";
            case 2:
                return "Current System Time Hour";
            case 3:
                return "Current System Time Minute";
            default:
                return null;
        }
    }
}
