/*
 * Shows a dialog built from R.layout.dialog_action on a transparent window, with a font loaded
 * from assets and a width of 85% of the screen. The positive button only dismisses it. The
 * negative button passes the clicked view to the given ActionViewCallback, if there is one, and
 * then dismisses. All setup happens in the constructor, so the dialog can be shown as soon as it
 * is built.
 */
package com.bridelio.timepasswordlockfree.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bridelio.timepasswordlockfree.R;

public class ActionDialog extends Dialog {

    /**
     * Listener for the positive button; it closes the dialog and never touches the callback.
     */
    class ActionDismissListener implements View.OnClickListener {
        ActionDismissListener() {
        }

        public void onClick(View clickedView) {
            dismiss();
        }
    }

    class ActionCallbackListener implements View.OnClickListener {
        private final ActionViewCallback callback;

        ActionCallbackListener(ActionViewCallback actionViewCallback) {
            callback = actionViewCallback;
        }

        public void onClick(View clickedView) {
            // A null callback is allowed, and the click then only dismisses.
            if (callback != null) {
                callback.onViewClicked(clickedView);
            }
            dismiss();
        }
    }

    public ActionDialog(Context context, ActionViewCallback callback) {
        super(context);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_action, null);
        AssetManager assets = context.getAssets();
        com.bridelio.timepasswordlockfree.util.LockHelper.applyTypeface((LinearLayout) dialogView.findViewById(R.id.action_container),
                Typeface.createFromAsset(assets, "Champagne_Limousines.ttf"));
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The width is truncated to an int, so a 720 px wide screen gives 612, while the height
        // wraps the content.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                (int) (metrics.widthPixels * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT);
        setContentView(dialogView);
        // Set after setContentView so that these params replace the ones the window gave the view
        // when it was attached.
        dialogView.setLayoutParams(params);
        dialogView.findViewById(R.id.positiveButton).setOnClickListener(new ActionDismissListener());
        dialogView.findViewById(R.id.negativeButton).setOnClickListener(new ActionCallbackListener(callback));
    }
}
