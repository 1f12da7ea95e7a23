/*
 * Shows a dialog explaining reverse mode, with the current lock code and its reversal both
 * highlighted in light green. Setup is the same as in the other dialogs: a transparent window, a
 * font from assets and 85% of the screen width. The positive button only dismisses. The negative
 * button passes the clicked view to the ReversePasswordCallback, if it is non-null, and then
 * dismisses. The dialog changes no setting itself; any effect comes from the callback.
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

public class ReversePasswordDialog extends Dialog {

    class ReverseDismissListener implements View.OnClickListener {
        ReverseDismissListener() {
        }

        public void onClick(View clickedView) {
            dismiss();
        }
    }

    class ReverseCallbackListener implements View.OnClickListener {
        private final ReversePasswordCallback callback;

        ReverseCallbackListener(ReversePasswordCallback reversePasswordCallback) {
            callback = reversePasswordCallback;
        }

        public void onClick(View clickedView) {
            if (callback != null) {
                callback.onViewClicked(clickedView);
            }
            dismiss();
        }
    }

    public ReversePasswordDialog(Context context, ReversePasswordCallback callback) {
        super(context);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_reverse_password, null);
        AssetManager assets = context.getAssets();
        com.bridelio.timepasswordlockfree.util.LockHelper.applyTypeface((LinearLayout) dialogView.findViewById(R.id.action_container),
                Typeface.createFromAsset(assets, "Champagne_Limousines.ttf"));
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                (int) (metrics.widthPixels * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT);
        setContentView(dialogView);
        dialogView.setLayoutParams(params);
        TextView descriptionView = (TextView) dialogView.findViewById(R.id.message);
        // Read once, so the text reflects the code as it was at construction time.
        String currentPassword = com.bridelio.timepasswordlockfree.util.LockHelper.getLockCode(context);
        // StringBuilder.reverse gives the code backwards, so 1234 becomes 4321, and concatenation
        // turns the result into text.
        String description = "This will reverse your Current Password. Ex Current Password is " + currentPassword + ". Then After Apply Reverse Mode Password will be " + new StringBuilder(currentPassword).reverse() + ".";
        SpannableString ss = new SpannableString(description);
        // A second span object is needed because setting the same span instance twice on one text
        // moves it rather than adding another.
        ForegroundColorSpan pwSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_green_light));
        ForegroundColorSpan reversePwSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_green_light));
        // Colour the four characters before each of the last two dots
        int lastIndex = description.lastIndexOf(".");
        // For example, with 1234 the text ends "will be 4321."; the final dot is at lastIndex and
        // lastIndex - 4 is the '4', so this span covers 4321.
        ss.setSpan(reversePwSpan, lastIndex - 4, lastIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Searching backwards from lastIndex - 1 finds the dot after the current code, so the next
        // span covers 1234. Four characters are coloured whatever the code's length.
        int fisrtIndex = description.lastIndexOf(".", lastIndex - 1);
        ss.setSpan(pwSpan, fisrtIndex - 4, fisrtIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        descriptionView.setText(ss);
        dialogView.findViewById(R.id.positiveButton).setOnClickListener(new ReverseDismissListener());
        dialogView.findViewById(R.id.negativeButton).setOnClickListener(new ReverseCallbackListener(callback));
    }
}
