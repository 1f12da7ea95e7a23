/*
 * Routes each click on the main settings screen to its action by view id. Some rows flip a
 * checkbox and store the new value through one SharedPreferences editor. Some open a dialog by
 * numeric code through MainActivity.showAppDialog, and some start another activity for a result
 * under a fixed request code. The listener holds the MainActivity it acts on, and the
 * reverse-password and time-offset callbacks built here reach the activity through it when the
 * user answers their dialogs. Stored settings are saved with commit, so each write finishes before
 * the branch goes on.
 */
package com.bridelio.timepasswordlockfree.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.lanvanex.AdScheduler;
import com.bridelio.timepasswordlockfree.R;
import com.bridelio.timepasswordlockfree.dialog.ReversePasswordDialog;
import com.bridelio.timepasswordlockfree.dialog.TimeExampleDialog;
import com.bridelio.timepasswordlockfree.util.LockHelper;

// This class is parent listener for all buttons click on first screen of time password app
class MainMenuClickListener implements View.OnClickListener {

    /**
     * Package-visible so the callbacks created in onClick (ReversePasswordConfirmListener and
     * TimeOffsetDialogListener) can reach the activity's views, preferences, tracker and dialogs.
     */
    final MainActivity mainActivity;

    MainMenuClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        // One editor is opened per click. Branches that change a setting put into it and commit.
        // The reverse-password branch hands it to the confirm callback, which commits it only when
        // the dialog reports a click.
        SharedPreferences.Editor editor = mainActivity.prefs.edit();
        switch (v.getId()) {
            // ADMIN Layout for Enabling Admin lock password
            case R.id.admin_lay:
                mainActivity.admin(v);
                break;
            // About option layout
            case R.id.applock_options_view:
                mainActivity.showAppDialog(109);
                break;
            // Help option layout
            case R.id.help_lay:
                AdScheduler.promptUpdate(mainActivity);
                mainActivity.showAppDialog(10);
                break;
            // Shortcut Icon Hidden Option Layout
            case R.id.icon_lay:
                // A disabled component state picks dialog 120; any other state, enabled or
                // default, picks 90.
                if (mainActivity.getIconState() == PackageManager.COMPONENT_ENABLED_STATE_DISABLED)
                    mainActivity.showAppDialog(120);
                else
                    mainActivity.showAppDialog(90);
                break;
            // Reverse Password Option Layout
            case R.id.reverse_password_layout:
                // The target state is the opposite of what is stored. With no stored value the
                // flag counts as off, so the first tap tries to enable it.
                boolean isEnable = !mainActivity.prefs.getBoolean("is_reversed_password_enabled", false);
                // enabling asks for confirmation first; the dialog callback then saves the state and updates the GUI
                if (isEnable) {
                    new ReversePasswordDialog(mainActivity, new ReversePasswordConfirmListener(this, editor, isEnable)).show();
                } else {
                    // Turning the flag off needs no dialog: the value is committed, the checkbox
                    // is cleared and an analytics event with value 1 is sent.
                    editor.putBoolean("is_reversed_password_enabled", isEnable).commit();
                    ((CheckBox) mainActivity.findViewById(R.id.brief_reversed_check)).setChecked(isEnable);
                    HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder()
                            .setCategory(mainActivity.getString(R.string.ga_category_passwordbreaker))
                            .setAction(mainActivity.getString(R.string.ga_event_passwordbreakeroff)).setValue(1);
                    mainActivity.tracker.send(eventBuilder.build());
                }
                break;

            // Change Password layout
            case R.id.time_options_view:
                // A missing lock type counts as 3 here, so the PIN screen is asked for length 2.
                // Any other stored type, for example 1, asks for length 4.
                int selectedLockType = mainActivity.prefs.getInt("selected_lock_type", 3);
                Intent intent = new Intent(mainActivity, IntruderImageActivity.PinActivity.class);
                intent.putExtra("is_start_for_change_pin", true);
                if (selectedLockType == 3) {
                    intent.putExtra("pin_length", 2);
                } else {
                    intent.putExtra("pin_length", 4);
                }
                // The PIN screen's result returns to MainActivity under request code 14. The other
                // launches below each use their own code: 15, 12, 19, 13, 34, 10 and 9.
                mainActivity.startActivityForResult(intent, 14);
                break;
            // Change Question layout
            case R.id.change_question_layout:
                Intent intent_SecurityQuestion = new Intent(mainActivity, SecurityQuestionActivity.class);
                intent_SecurityQuestion.putExtra("is_start_for_change_question", true);
                mainActivity.startActivityForResult(intent_SecurityQuestion, 15);
                break;
            // LockPreview Main Layout
            case R.id.lock_view_layout:
                Intent intent_lock_preview = new Intent(mainActivity, LockPreviewActivity.class);
                intent_lock_preview.putExtra("is start for preview", true);
                mainActivity.startActivityForResult(intent_lock_preview, 12);
                break;
            // Pre-Set & Post-Set Lock option layout
            case R.id.set_pin_view:
                // Here a missing lock type defaults to 1, not 3 as in the change-password branch,
                // so with nothing stored this row shows dialog 104.
                if (mainActivity.prefs.getInt("selected_lock_type", 1) == 1) {
                    mainActivity.showAppDialog(104);
                } else {
                    mainActivity.showAppDialog(105);
                }
                break;
            case R.id.pro_view_lay:
                boolean isProVersion = mainActivity.prefs.getBoolean("com.bridelio.timepasswordlockfree.is_pro_version", false);
                // Non-pro users get dialog 20. Pro users on API 21 or later also need usage-stats
                // access, or they get dialog 110, before the app list opens. On API 20 and below
                // the access check is skipped.
                if (!isProVersion) {
                    mainActivity.showAppDialog(20);
                } else {
                    // check for Lollipop, and checks the permission
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH && !mainActivity.hasUsageStatsAccess()) {
                        mainActivity.showAppDialog(110);
                    } else {
                        // permission granted, show application list with lock
                        Intent appLockIntent = new Intent(mainActivity, ApplockActivity.class);
                        mainActivity.startActivityForResult(appLockIntent, 19);
                    }
                }
                break;
            case R.id.tab24_view_lay:
                CheckBox chkb24 = (CheckBox) mainActivity.findViewById(R.id.format_24_check);
                // The checkbox is flipped first and then read back, so the stored value always
                // matches the state now shown.
                chkb24.setChecked(!chkb24.isChecked());
                editor.putBoolean("is_24hour_format", chkb24.isChecked());
                editor.commit();
                break;
            case R.id.time_password_vibration_layout:
                CheckBox vibrationCheckbox = (CheckBox) mainActivity.findViewById(R.id.vibrate_check);
                vibrationCheckbox.setChecked(!vibrationCheckbox.isChecked());
                editor.putBoolean("time_password_vibration", vibrationCheckbox.isChecked());
                editor.commit();
                break;
            case R.id.use_time_password_layout:
                CheckBox chkbox = (CheckBox) mainActivity.findViewById(R.id.enable_lock_check);
                // The new state is computed once and used for both the checkbox and the stored
                // lock_enable flag.
                boolean checked = !chkbox.isChecked();
                chkbox.setChecked(checked);
                editor.putBoolean("lock_enable", checked);
                editor.commit();
                break;
            case R.id.configure_timeslot_layout:
                Intent iLockType = new Intent(mainActivity, LockTypeActivity.class);
                iLockType.putExtra("is_start_for_locktype_change", true);
                mainActivity.startActivityForResult(iLockType, 13);
                break;
            case R.id.change_intruder_setting_lay:
                Intent intIntruder = new Intent(mainActivity, IntruderActivity.class);
                mainActivity.startActivityForResult(intIntruder, 34);
                break;
            case R.id.new_swipe_support:
                Intent accessIntent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                mainActivity.startActivityForResult(accessIntent, 10);
                // The state of this app's own service is read when the settings screen is
                // launched, so the toast shows the state from before the user changes anything.
                if (mainActivity.isAccessibilityEnabled()) {
                    // show toast that time password overlay is on
                    Toast.makeText(mainActivity, mainActivity.getString(R.string.timepassword_is_on), Toast.LENGTH_SHORT).show();
                } else {
                    // show toast that time password overlay is OFF
                    Toast.makeText(mainActivity, mainActivity.getString(R.string.timepassword_is_off), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.reset_passcode_layout:
                // This action string is the platform's
                // DevicePolicyManager.ACTION_SET_NEW_PASSWORD, which opens the system screen for
                // changing the device lock. The toast appears at launch, not when that screen
                // returns.
                Intent intent_passcode = new Intent("android.app.action.SET_NEW_PASSWORD");
                mainActivity.startActivityForResult(intent_passcode, 9);
                Toast.makeText(mainActivity, mainActivity.getString(R.string.resetstock), Toast.LENGTH_SHORT).show();
                break;
            case R.id.brief_view:
                // With no time offset stored, the example dialog lets the user pick pre-set,
                // post-set or reset through TimeOffsetDialogListener. With any nonzero offset,
                // dialog 108 is shown instead.
                if (mainActivity.prefs.getInt("selected_time_offset", 0) == 0) {
                    new TimeExampleDialog(mainActivity, new TimeOffsetDialogListener(this)).show();
                } else {
                    mainActivity.showAppDialog(108);
                }
                break;
            case R.id.hide_from_call_layout:
                // Same API 21+ usage-access gate as the pro row, with dialog 130 when access is
                // missing.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH && !mainActivity.hasUsageStatsAccess()) {
                    mainActivity.showAppDialog(130);
                } else {
                    SharedPreferences prefsAppLock = mainActivity.getSharedPreferences("time_password_lock", Context.MODE_PRIVATE);
                    // Call locking reads the "time_password_lock" file, and with no stored value
                    // it defaults to LockHelper.isPreLollipop(). When it is off, dialog 140 is
                    // shown; when it is on, this branch turns it off directly, first the checkbox
                    // and then the stored flag.
                    boolean enabled = prefsAppLock.getBoolean("is_lock_for_calls", LockHelper.isPreLollipop());
                    if (!enabled) {
                        mainActivity.showAppDialog(140);
                    } else {
                        // set GUI first
                        ((CheckBox) mainActivity.findViewById(R.id.call_lock_check)).setChecked(false);
                        // save on file
                        prefsAppLock.edit().putBoolean("is_lock_for_calls", false).commit();
                    }
                }
                break;
            // Clicks from any other view id do nothing.
            default:
                break;
        }
    }
}
