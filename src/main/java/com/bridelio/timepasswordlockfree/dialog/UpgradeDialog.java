/*
 * Builds the upgrade dialog from R.layout.dialog_confirm2 on a transparent window, with a font
 * from assets and 85% of the screen width. A click on the confimY button calls the
 * UpgradeCallback's onConfirm, records that in the static confirmed flag, and dismisses. With a
 * null callback, the click only dismisses.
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
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bridelio.timepasswordlockfree.R;
import com.bridelio.timepasswordlockfree.util.LockHelper;

/**
 * The "Upgrade to Pro" dialog: its Upgrade button runs the callback and then closes it.
 */
public class UpgradeDialog extends Dialog {
    /**
     * Static, so one flag is shared by every instance for the life of the process. Only a click
     * with a non-null callback sets it, and only after onConfirm returns.
     */
    public static boolean confirmed = false;

    public UpgradeDialog(Context context, final UpgradeCallback callback) {
        super(context);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_confirm2, null);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        AssetManager am = context.getAssets();
        LockHelper.applyTypeface((LinearLayout) layout.findViewById(R.id.container), Typeface.createFromAsset(am, "Champagne_Limousines.ttf"));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                (int) (metrics.widthPixels * .85), ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(layout);
        layout.setLayoutParams(params);
        layout.findViewById(R.id.confimY).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onConfirm();
                    confirmed = true;
                }
                dismiss();
            }
        });

    }
}
