/*
 * Drives MainActivity as a user would, through Robolectric, and checks the results. A click on a
 * row, a press on the latest dialog, or a choice in one of its radio groups is followed by idling
 * the main looper. The test then reads back the shared preferences, the row's checkbox or text, or
 * the next intent the activity started. Each test seeds the preferences in setUp before start()
 * builds a fresh activity. Some tests call start() twice, so the helpers always act on the newest
 * activity held in the field.
 */
package com.bridelio.timepasswordlockfree.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bridelio.timepasswordlockfree.R;
import com.bridelio.timepasswordlockfree.dialog.ActionMenuDialog;
import com.bridelio.timepasswordlockfree.dialog.TimeInfoDialog;
import com.bridelio.timepasswordlockfree.dialog.TimeOffsetDialog;
import com.bridelio.timepasswordlockfree.service.LockScreenService;
import com.bridelio.timepasswordlockfree.util.LockHelper;
import com.share.Popup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings screen's jobs as a person runs them: its rows, the dialogs they open, the floating
 * menu, back and the permission prompts (the first run: LockSetupTest).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same preferences file the screen saves its settings to, so the asserts read back what a
     * row stored.
     */
    private SharedPreferences prefs;
    /**
     * Replaced on every start() call; click(), next() and answer() always act on the latest one.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        prefs = app.getSharedPreferences("time_password_lock", Context.MODE_PRIVATE);
        // set up before (no first-run chain), time-only lock, overlay allowed
        prefs.edit().putBoolean("is_first_launch", false).putBoolean("is_password_save", true)
                .putInt("selected_lock_type", 1).commit();
        // With overlays reported as allowed, the screen shows its app lock rows. The last test
        // turns this off to get the overlay explanation instead.
        ShadowSettings.setCanDrawOverlays(true);
    }

    private MainActivity start() {
        // setup() drives the full start-up lifecycle, so the start's own side effects (service
        // start, permission requests, the preview) have already happened when this returns.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // what onStart opens: the lock preview
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Runs whatever the click posted to the main thread, so dialogs have opened and
        // preferences are written before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Dialog dialog() {
        // Robolectric keeps the most recently shown dialog even after it is dismissed, so this can
        // return a closed dialog. press() and hint() always act on the last one opened.
        return ShadowDialog.getLatestDialog();
    }

    private void press(int id) {
        dialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void choose(int group, int option) {
        ((RadioGroup) dialog().findViewById(group)).check(option);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The option of the open dialog's group that is marked as the stored choice. */
    private int shownAsChosen(int group) {
        // Every child is cast to TextView, so the group must hold only text views (a RadioButton
        // is one).
        RadioGroup options = (RadioGroup) dialog().findViewById(group);
        int chosen = View.NO_ID;
        for (int i = 0; i < options.getChildCount(); i++) {
            // The stored choice is recognised by its light green text colour. If several children
            // match, the last one wins; if none match, the result stays View.NO_ID.
            if (((TextView) options.getChildAt(i)).getCurrentTextColor() == app.getColor(R.color.color_green_light)) {
                chosen = options.getChildAt(i).getId();
            }
        }
        return chosen;
    }

    private boolean checked(int id) {
        return ((CheckBox) activity.findViewById(id)).isChecked();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String hint() {
        // The explanation dialogs put their text, including the current code, in the view with id
        // message.
        return ((TextView) dialog().findViewById(R.id.message)).getText().toString();
    }

    /** Waits out the last seconds of a minute, so that the code a hint shows is still the clock's at the check. */
    private static void clearOfMinuteTurn() throws InterruptedException {
        // Worked example: at 57.2 s into a minute, the remainder is 57200, left is 2800, which is
        // under 5000. The thread then sleeps 2900 ms, into the start of the next minute, leaving
        // about 60 s before the code can change.
        long left = 60000 - System.currentTimeMillis() % 60000;
        if (left < 5000) Thread.sleep(left + 100);
    }

    private Intent next() {
        // Robolectric hands out started intents oldest first and removes each one it returns, so
        // successive calls give different intents and null once the queue is empty.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Hands MainActivity what the screen it started for a result answers. */
    private void answer(Intent started, int resultCode, Intent data) {
        // Robolectric matches the intent against the activity's startActivityForResult calls and
        // delivers onActivityResult with that request code; idling runs what the handler posts.
        shadowOf(activity).receiveResult(started, resultCode, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void switchRowsSaveTheirSettings() throws InterruptedException {
        start();
        // Opening the screen starts LockScreenService; the application's service queue is separate
        // from the activity queue that start() cleared.
        assertEquals(LockScreenService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        click(R.id.use_time_password_layout);
        // Each fallback is the opposite of the expected value, so a key that was never written
        // fails the assert instead of passing by default.
        assertFalse(prefs.getBoolean("lock_enable", true));
        assertFalse(checked(R.id.enable_lock_check));
        click(R.id.time_password_vibration_layout);
        assertFalse(prefs.getBoolean("time_password_vibration", true));
        assertFalse(checked(R.id.vibrate_check));
        click(R.id.tab24_view_lay);
        assertTrue(prefs.getBoolean("is_24hour_format", false));
        assertTrue(checked(R.id.format_24_check));

        // reversal first explains itself with the current code and its reverse
        clearOfMinuteTurn();
        click(R.id.reverse_password_layout);
        // LockHelper computes the code the same way at the same minute, so the hint must contain
        // it read backwards.
        assertTrue(hint().contains(new StringBuilder(LockHelper.getLockCode(app)).reverse()));
        // In this dialog the negativeButton is the one that turns reversal on.
        press(R.id.negativeButton);
        assertTrue(prefs.getBoolean("is_reversed_password_enabled", false));
        assertTrue(checked(R.id.brief_reversed_check));

        click(R.id.new_swipe_support);
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, next().getAction());
    }

    @Test
    public void lockDuringCallsAsksForUsageAccessFirst() throws InterruptedException {
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // With usage access ignored, the row cannot turn the call lock on and shows the usage
        // access prompt instead.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, app.getApplicationInfo().uid,
                app.getPackageName(), AppOpsManager.MODE_IGNORED);
        start();
        click(R.id.hide_from_call_layout);
        assertEquals("Lock During Calls", ((TextView) dialog().findViewById(R.id.lbl_title)).getText().toString());
        // Kept so the loop below can tell when a newer dialog has replaced it.
        Dialog prompt = dialog();
        press(R.id.btn_ok);
        // the prompt waits until usage access is given in the settings, then offers to turn the
        // lock on
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, app.getApplicationInfo().uid,
                app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        assertEquals(Settings.ACTION_SETTINGS, next().getAction());
        long end = System.currentTimeMillis() + 5000;
        // Real time passes between idles, so a check the screen schedules on the clock or on
        // another thread gets a chance to run. After 5 s the loop gives up, and the press below
        // acts on whatever dialog is latest.
        while (dialog() == prompt && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        press(R.id.negativeButton);
        assertTrue(prefs.getBoolean("is_lock_for_calls", false));
        assertTrue(checked(R.id.call_lock_check));

        // With the call lock already on, a click turns it off directly and opens no dialog.
        click(R.id.hide_from_call_layout);
        assertFalse(prefs.getBoolean("is_lock_for_calls", true));
        assertFalse(checked(R.id.call_lock_check));
    }

    @Test
    public void lockDuringCallsOpensAgainAfterACancelButNotTwiceWhileItShows() {
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // Usage access is allowed from the start here, so the row goes straight to its enabling
        // dialog.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, app.getApplicationInfo().uid,
                app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        start();
        click(R.id.hide_from_call_layout);
        Dialog first = dialog();
        click(R.id.hide_from_call_layout);
        // A second click while the dialog is showing opens no new one.
        assertSame(first, dialog());
        // In this dialog positiveButton closes without saving; negativeButton below is the one
        // that saves.
        press(R.id.positiveButton);
        assertFalse(first.isShowing());
        click(R.id.hide_from_call_layout);
        assertNotSame(first, dialog());
        press(R.id.negativeButton);
        assertTrue(prefs.getBoolean("is_lock_for_calls", false));
    }

    @Test
    public void offsetAndTimeSlotDialogsShowTheStoredChoiceSaveAndTheHintShowsTheNewCode() throws InterruptedException {
        // The 24-hour format is stored before start() so the screen is built with it.
        prefs.edit().putBoolean("is_24hour_format", true).commit();
        start();
        click(R.id.brief_view);
        // With no offset stored, the row first opens another dialog, and txt_dialog_postset on it
        // leads to the offset options.
        press(R.id.txt_dialog_postset);
        assertEquals(R.id.option_none, shownAsChosen(R.id.level_container));
        clearOfMinuteTurn();
        choose(R.id.level_container, R.id.option_4_hours);
        // The 4-hours option is stored as 4; the row text asserted next is "4 Minutes", as the
        // screen shows it.
        assertEquals(4, prefs.getInt("selected_time_offset", 0));
        assertEquals("4 Minutes", text(R.id.brief_type_text));
        // The hint ends with the code as it is after the new offset, read at the same minute.
        assertTrue(hint().endsWith(LockHelper.getLockCode(app)));
        // with an offset set, the row opens the offset dialog itself
        press(R.id.confimY);
        click(R.id.brief_view);
        assertTrue(dialog() instanceof TimeOffsetDialog);
        assertEquals(R.id.option_4_hours, shownAsChosen(R.id.level_container));

        // Lock type 3 with a stored pin makes the set_pin_view row open the time slot options; the
        // second start() builds a new activity with these settings.
        prefs.edit().putInt("selected_lock_type", 3).putString("pin", "12").commit();
        start();
        click(R.id.set_pin_view);
        clearOfMinuteTurn();
        choose(R.id.selected_time_slot_container, R.id.hour_time_option);
        // The hour option is stored as 2; the fallback of 1 keeps a missing write from passing.
        assertEquals(2, prefs.getInt("selected_time_slot", 1));
        assertEquals("Hour Only", text(R.id.password_time_slot_text));
        assertTrue(hint().endsWith(LockHelper.getLockCode(app)));

        // the list of slots (dialog 11, which no row opens) saves the same setting
        press(R.id.confimY);
        // Dialog number 11 is opened by calling the activity directly, because no row leads to it.
        activity.showAppDialog(11);
        // Advancing the looper clock by 100 ms also runs work that was posted with a delay, which
        // plain idle() would leave pending.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        ListView slots = (ListView) dialog().findViewById(R.id.lst_options);
        shadowOf(slots).performItemClick(2);
        // The item at list position 2 is stored as slot 3.
        assertEquals(3, prefs.getInt("selected_time_slot", 1));
        // The dialog closes itself after a choice in the list.
        assertFalse(dialog().isShowing());
    }

    @Test
    public void briefExitDialogSavesTheTime() {
        // The app lock flag is stored under the package-prefixed key so the brief exit row has its
        // options to offer.
        prefs.edit().putBoolean("com.bridelio.timepasswordlockfree.applock_enable", true).commit();
        start();
        click(R.id.applock_options_view);
        choose(R.id.time_radiogroup_brief, R.id.radio_offset4);
        // The chosen option stores 60000 ms, which the row shows as one minute.
        assertEquals(60000, prefs.getLong("selected_brief_exit_time", 0));
        assertEquals("1 Min.", text(R.id.brief_exit_text));
    }

    @Test
    public void hiddenIconComesBackByDiallingTheCodeAndFromTheMenu() throws InterruptedException {
        start();
        ComponentName launcher = new ComponentName(app, MainActivity.class);
        PackageManager pm = app.getPackageManager();
        clearOfMinuteTurn();
        click(R.id.icon_lay);
        // The hint gives the dial string, "#" followed by the current code, that brings the hidden
        // app back.
        assertTrue(hint().contains("#" + LockHelper.getLockCode(app)));
        press(R.id.negativeButton);
        // Hiding disables the MainActivity launcher component through the package manager.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(launcher));
        assertTrue(checked(R.id.hide_icon_check));

        // dialling "#"+code opens the app and cancels the call; the icon stays hidden
        String[] callResult = {"not cancelled"};
        // An ordered broadcast of an outgoing call to that number, with "#" as its initial result
        // data. The anonymous receiver is the final receiver and records the result data left by
        // the app's receivers.
        app.sendOrderedBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL)
                        .putExtra(Intent.EXTRA_PHONE_NUMBER, "#" + LockHelper.getLockCode(app)), null,
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        callResult[0] = getResultData();
                    }
                }, null, 0, "#", null);
        shadowOf(Looper.getMainLooper()).idle();
        // A null result data on an outgoing call broadcast cancels the call, so null here means
        // the app's receiver cancelled it.
        assertNull(callResult[0]);
        // The app is opened from the application context, so the intent sits in the application's
        // queue, not the activity's.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        click(R.id.icon_lay);
        // On the second visit the row's dialog offers to show the icon again, and confirm
        // re-enables the launcher component.
        press(R.id.txtbtn_dialog_confirm);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(launcher));
        assertFalse(checked(R.id.hide_icon_check));
    }

    @Test
    public void deviceAdminRowAsksForTheGrant() {
        start();
        click(R.id.admin_lay);
        Intent ask = next();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, ask.getAction());
        ComponentName admin = ask.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN);
        // The grant request names MyAdmin as the admin component.
        assertEquals(MainActivity.MyAdmin.class.getName(), admin.getClassName());

        // The component is made active before the result arrives, so the checkbox reflects the
        // device policy state and not only the OK result code.
        shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE)).setActiveAdmin(admin);
        answer(ask, Activity.RESULT_OK, null);
        assertTrue(checked(R.id.admin_check));
    }

    @Test
    public void floatingMenuOptionsSendTheirIntents() {
        start();
        // The floating button is found as rootLayout's third child, so reordering that layout's
        // children breaks this test.
        View floatButton = ((ViewGroup) activity.findViewById(R.id.rootLayout)).getChildAt(2);
        int[] options = {R.id.activity_main_screen_options_feedback, R.id.activity_main_screen_options_rate_us,
                R.id.activity_main_screen_options_more_apps, R.id.activity_main_screen_options_premium,
                R.id.activity_main_screen_options_share};
        Intent[] sent = new Intent[options.length];
        for (int i = 0; i < options.length; i++) {
            // Each round opens the options screen anew, because tapping an option there finishes
            // it with a result.
            floatButton.performClick();
            Intent menu = next();
            assertEquals(MainScreenOptionsActivity.class.getName(), menu.getComponent().getClassName());
            MainScreenOptionsActivity menuScreen = Robolectric.buildActivity(MainScreenOptionsActivity.class, menu)
                    .setup().get();
            menuScreen.findViewById(options[i]).performClick();
            // The options screen's own result code and data are passed back, so MainActivity acts
            // on exactly what the tapped option returned.
            answer(menu, shadowOf(menuScreen).getResultCode(), shadowOf(menuScreen).getResultIntent());
            // Null when an option starts nothing, which is the case for index 3 below.
            sent[i] = next();
        }
        assertEquals(Intent.ACTION_SEND, sent[0].getAction());
        // The feedback mail carries device details, including the SDK version line.
        assertTrue(sent[0].getStringExtra(Intent.EXTRA_TEXT).contains("SDK version-"));
        assertEquals("market://details?id=" + app.getPackageName(), sent[1].getDataString());
        // More apps searches the store by publisher.
        assertTrue(sent[2].getDataString().startsWith("market://search?q=pub:"));
        // the stand-in store answers unpaid
        assertNull(sent[3]);
        assertEquals("The purchase was not completed.", ShadowToast.getTextOfLatestToast());
        // Share goes to the app's Popup activity, not straight to a system chooser.
        assertEquals(Popup.class.getName(), sent[4].getComponent().getClassName());
    }

    @Test
    public void backAsksOnceBeforeLeaving() {
        start();
        activity.onBackPressed();
        // The first back press leaves at once without any dialog.
        assertTrue(activity.isFinishing());

        // from the second time on: usage access or exit
        start();
        // This is a new activity, yet it asks instead of leaving, so the earlier back press is
        // remembered beyond the activity instance.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        press(R.id.txtbtn_dialog_confirm);
        // The confirm button leads to usage access settings and keeps the screen open.
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, next().getAction());
        activity.onBackPressed();
        press(R.id.txtbtn_dialog_cancel);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePhonePermissionThatTheStartAsksForIsTheOneItChecks() {
        // Storage is already granted, so the only permission left to ask for on start is the phone
        // one.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        start();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Request code 2 is the one that the result table below ties to the phone permission's
        // explanation.
        assertEquals(2, asked.requestCode);
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        start();
        // Once exactly what was asked for is granted, a new start asks for nothing.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void permissionPromptsExplainRememberTheDenialAndOpenSettings() {
        ShadowSettings.setCanDrawOverlays(false);
        for (String permission : new String[]{Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}) {
            // With a rationale reported for each permission, the asks on start and the camera tap
            // take their denial path.
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        start();
        // overlay: the explanation and its button stand in for the app lock rows
        assertEquals(View.GONE, activity.findViewById(R.id.draw_over_setting).getVisibility());
        // The error text is the overlay explanation from the string resources.
        assertEquals(app.getString(R.string.overlay_permission), text(R.id.error_msg));
        click(R.id.activity_main_system_alert_setting);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, next().getAction());

        // phone and storage are asked for on start, the camera when it is chosen as a theme
        click(R.id.help_lay);
        assertTrue(dialog() instanceof ActionMenuDialog);
        // Tapping the camera option is what triggers the camera permission ask.
        dialog().findViewById(R.id.camera_btn).performClick();
        // Each row: the request code, the denial flag's key without the package prefix, and the
        // name of the string resource the dialog must show.
        String[][] cases = {
                {"2", "is_contact_permission_denied", "contact_permission_info"},
                {"1", "is_storage_permission_denied", "storage_permission_info"},
                {"3", "is_camera_permission_denied", "storage_permission_info"}};
        for (String[] c : cases) {
            // The flag is already set before any result arrives; the flag's key serves as the
            // assert message.
            assertTrue(c[1], prefs.getBoolean("com.bridelio.timepasswordlockfree." + c[1], false));
            activity.onRequestPermissionsResult(Integer.parseInt(c[0]), new String[]{"denied"},
                    new int[]{PackageManager.PERMISSION_DENIED});
            assertTrue(dialog() instanceof TimeInfoDialog);
            // getIdentifier looks up the expected string by its resource name, so the table can
            // hold names rather than ids.
            assertEquals(app.getString(app.getResources().getIdentifier(c[2], "string", app.getPackageName())),
                    ((TextView) dialog().findViewById(R.id.content)).getText().toString());
            press(R.id.text_go_setting);
            // The dialog's button opens this app's details page in the system settings.
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next().getAction());
        }
    }
}
