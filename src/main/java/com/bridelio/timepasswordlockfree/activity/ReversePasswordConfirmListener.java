/*
 * Callback for enabling the reverse password. When the dialog reports a click through
 * onViewClicked, it commits the flag through the editor handed over by MainMenuClickListener, sets
 * the main screen's checkbox to match and sends an analytics event with value 1.
 */
package com.bridelio.timepasswordlockfree.activity;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import com.google.android.gms.analytics.HitBuilders;
import com.bridelio.timepasswordlockfree.R;
import com.bridelio.timepasswordlockfree.dialog.ReversePasswordCallback;

class ReversePasswordConfirmListener implements ReversePasswordCallback {
    final MainMenuClickListener parent;
    final SharedPreferences.Editor editor;
    /**
     * The state to apply, computed by the click listener before the dialog opened; in the shown
     * caller it is always true.
     */
    final boolean isEnable;

    ReversePasswordConfirmListener(MainMenuClickListener mainMenuClickListener, SharedPreferences.Editor edit, boolean enable) {
        parent = mainMenuClickListener;
        editor = edit;
        isEnable = enable;
    }

    @Override
    public void onViewClicked(View view) {
        editor.putBoolean("is_reversed_password_enabled", isEnable).commit();
        ((CheckBox) parent.mainActivity.findViewById(R.id.brief_reversed_check)).setChecked(isEnable);
        HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder()
                .setCategory(parent.mainActivity.getString(R.string.ga_category_passwordbreaker))
                .setAction(parent.mainActivity.getString(R.string.ga_event_passwordbreaker)).setValue(1);
        parent.mainActivity.tracker.send(eventBuilder.build());
    }
}
