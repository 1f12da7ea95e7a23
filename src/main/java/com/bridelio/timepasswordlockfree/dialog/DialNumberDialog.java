/*
 * Shows a dialog explaining how to dial the current lock code, with the '#'-prefixed code
 * highlighted in light green. Setup is the same as in the other dialogs here: a transparent
 * window, a font from assets and 85% of the screen width. The positive button only dismisses. The
 * negative button hands the clicked view to the DialNumberCallback, if it is non-null, and then
 * dismisses.
 */
package com.bridelio.timepasswordlockfree.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridelio.timepasswordlockfree.R;

public class DialNumberDialog extends Dialog {

    class DialDismissListener implements View.OnClickListener {
        DialDismissListener() {
        }

        public void onClick(View clickedView) {
            dismiss();
        }
    }

    /**
     * Negative-button listener; with a null callback the click is a plain dismiss.
     */
    class DialCallbackListener implements View.OnClickListener {
        private final DialNumberCallback callback;

        DialCallbackListener(DialNumberCallback dialNumberCallback) {
            callback = dialNumberCallback;
        }

        public void onClick(View clickedView) {
            if (callback != null) {
                callback.onViewClicked(clickedView);
            }
            dismiss();
        }
    }

    public DialNumberDialog(Context context, DialNumberCallback callback) {
        super(context);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_number_call, null);
        AssetManager assets = context.getAssets();
        com.bridelio.timepasswordlockfree.util.LockHelper.applyTypeface((LinearLayout) dialogView.findViewById(R.id.dial_container),
                Typeface.createFromAsset(assets, "Champagne_Limousines.ttf"));
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                (int) (metrics.widthPixels * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT);
        setContentView(dialogView);
        dialogView.setLayoutParams(params);
        TextView descriptionView = (TextView) dialogView.findViewById(R.id.message);
        // The code is read once, so the text shows the code as it was when the dialog was built.
        String code = com.bridelio.timepasswordlockfree.util.LockHelper.getLockCode(context);
        // The message ends with " then Dial #", then the code, then ".", and the span offsets
        // below depend on that ending.
        SpannableString ss = new SpannableString(context.getString(R.string.dial_to_disable3) + " " + code + " then Dial #" + code + ".");
        // For example, with code 1234 the text ends "#1234."; l - 2 - 4 = l - 6 is the '#', and
        // the end l - 1 stops just before the dot.
        int l = ss.length();
        // Colour the "#code" part before the final dot
        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_green_light)), l - 2 - code.length(), l - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        descriptionView.setText(ss);
        dialogView.findViewById(R.id.positiveButton).setOnClickListener(new DialDismissListener());
        dialogView.findViewById(R.id.negativeButton).setOnClickListener(new DialCallbackListener(callback));
    }
}
