/*
 * Robolectric tests that walk the lock setup screens the way MainActivity starts them for result.
 * For each child they check its class and request code, build it from that intent, and hand its
 * finish result back to the parent. State is read from the "time_password_lock" preferences, which
 * launchSetUp fills with a saved PIN 1234 so that startup opens the lock preview instead of the
 * first-run setup. Dialogs are found as the latest one shown and matched by exact class, and the
 * main looper is idled wherever a click posts its work. The tests cover the first-run lock type
 * and question, the PIN rules for each lock type, the preview's code check and the recovery
 * question.
 */
package com.bridelio.timepasswordlockfree.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.bridelio.timepasswordlockfree.R;
import com.bridelio.timepasswordlockfree.dialog.PasswordHintDialog;
import com.bridelio.timepasswordlockfree.dialog.PinTimeSlotDialog;
import com.bridelio.timepasswordlockfree.dialog.TimeExampleDialog;
import com.bridelio.timepasswordlockfree.dialog.TimeOffsetDialog;
import com.bridelio.timepasswordlockfree.lockscreen.LockRulesTest;
import com.bridelio.timepasswordlockfree.recovery.PasswordRecovery;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The lock setup screens as the settings screen starts them: lock type, PIN, security question,
 * the lock preview and the recovery behind its forgot key.
 */
@RunWith(RobolectricTestRunner.class)
public class LockSetupTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        prefs = app.getSharedPreferences("time_password_lock", Context.MODE_PRIVATE);
        // so that the settings screen's start asks for no permission
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the static flag outlives a test's application, as it would not outlive the process
        MainActivity.checkEnabled = true;
    }

    private void idle() {
        // Runs everything posted to the main looper so far, for clicks whose effects are posted
        // rather than immediate.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MainActivity launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    /** The settings screen after setup: a PIN-only code 1234 is saved. */
    private MainActivity launchSetUp() {
        // Lock type 2 with a PIN and a saved password skips the first-run setup; the launch then
        // starts the lock preview with request code 11.
        prefs.edit().putBoolean("is_first_launch", false).putBoolean("is_password_save", true)
                .putInt("selected_lock_type", 2).putString("pin", "1234").putInt("theme_selected_from", 3).commit();
        return launch();
    }

    /** Starts the screen that parent started last, checking its class and request code. */
    private <T extends Activity> T started(Activity parent, Class<T> type, int requestCode) {
        // Request codes seen in these tests: 17 first-run lock type, 18 first-run question, 11
        // preview at launch, 12 preview from its row, 13 lock type change, 14 PIN change, 15
        // question change, 7 and 8 PIN screens, 104 recovery.
        ShadowActivity.IntentForResult next = shadowOf(parent).getNextStartedActivityForResult();
        assertEquals(type.getName(), next.intent.getComponent().getClassName());
        assertEquals(requestCode, next.requestCode);
        // a screen that is not in the manifest cannot be started
        assertTrue(app.getPackageManager().resolveActivity(next.intent, 0) != null);
        return Robolectric.buildActivity(type, next.intent).setup().get();
    }

    /** Hands the finished child's result back to its parent. */
    private void returnTo(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        // Passes the child's own intent, which is the one the parent started, so receiveResult can
        // match it to its request code.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private Dialog dialog(Class<? extends Dialog> type) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Compares the exact class, so a subclass of the expected dialog would not pass.
        assertEquals(type, dialog.getClass());
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private void closeHint(Activity host) {
        dialog(PasswordHintDialog.class).findViewById(R.id.confimY).performClick();
        idle();
        assertTrue(host.isFinishing());
        // Confirming the hint dialog ends the host screen with RESULT_OK once the looper has run.
        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
    }

    private void typePin(Activity pinScreen, String digits) {
        int[] keys = {R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6,
                R.id.btn_7, R.id.btn_8, R.id.btn_9};
        for (char digit : digits.toCharArray()) {
            // Subtracting '0' turns a digit character into its key index, so '4' gives btn_4; any
            // non-digit would index outside the array.
            pinScreen.findViewById(keys[digit - '0']).performClick();
        }
        // Done submits what was typed; a refused entry keeps its digits, as the PIN test shows.
        pinScreen.findViewById(R.id.btn_done).performClick();
    }

    private void typeCode(Activity preview, String digits) {
        int[] keys = {R.id.section1_0_button, R.id.section1_1_button, R.id.section1_2_button,
                R.id.section1_3_button, R.id.section1_4_button, R.id.section1_5_button,
                R.id.section1_6_button, R.id.section1_7_button, R.id.section1_8_button, R.id.section1_9_button};
        // No done key is pressed: four typed digits are enough for the preview to accept or reject
        // the code.
        for (char digit : digits.toCharArray()) {
            preview.findViewById(keys[digit - '0']).performClick();
        }
    }

    @Test
    public void firstRunTimeOnlyLeadsThroughExampleOffsetAndHintToTheQuestionAndBackEndsTheSetup() {
        MainActivity main = launch();
        // On the first run the launch starts the lock type screen with request code 17.
        LockTypeActivity lockType = started(main, LockTypeActivity.class, 17);

        lockType.findViewById(R.id.only_time).performClick();
        assertEquals(1, prefs.getInt("selected_lock_type", 0));
        // The time-only choice saves type 1 and opens the example dialog. Its preset leads to the
        // offset dialog, where four hours saves -4 and turns preset mode on; the hint dialog then
        // ends the screen.
        dialog(TimeExampleDialog.class).findViewById(R.id.txt_dialog_preset).performClick();
        dialog(TimeOffsetDialog.class).findViewById(R.id.option_4_hours).performClick();
        assertTrue(prefs.getBoolean("is_pre_set_mode_enabled", false));
        assertEquals(-4, prefs.getInt("selected_time_offset", 0));
        closeHint(lockType);
        returnTo(main, lockType);
        // With the lock type done, the settings screen moves on to the security question with code
        // 18.
        started(main, SecurityQuestionActivity.class, 18);

        // Back on the first run ends the setup and the settings screen with it.
        LockTypeActivity again = Robolectric.buildActivity(LockTypeActivity.class, lockType.getIntent()).setup().get();
        // A fresh lock type screen built from the same intent; its Back result carries
        // is_backpressed set to true.
        again.onBackPressed();
        assertTrue(shadowOf(again).getResultIntent().getBooleanExtra("is_backpressed", false));
        returnTo(main, again);
        assertTrue(main.isFinishing());
    }

    @Test
    public void pinAndTimeTakesATwoDigitPinAndSlotPinOnlyFourDigitsAndTheMenuChangesThePin() {
        MainActivity main = launchSetUp();
        started(main, LockPreviewActivity.class, 11);
        main.findViewById(R.id.configure_timeslot_layout).performClick();
        LockTypeActivity lockType = started(main, LockTypeActivity.class, 13);

        lockType.findViewById(R.id.pin_time).performClick();
        IntruderImageActivity.PinActivity pin = started(lockType, IntruderImageActivity.PinActivity.class, 7);
        // Pin-and-time accepts two digits. The time slot dialog's hour option then saves slot 2
        // and the PIN, and the lock type becomes 3 once the PIN screen's result comes back.
        typePin(pin, "47");
        dialog(PinTimeSlotDialog.class).findViewById(R.id.hour_time_option).performClick();
        assertEquals("47", prefs.getString("pin", null));
        assertEquals(2, prefs.getInt("selected_time_slot", 0));
        returnTo(lockType, pin);
        assertEquals(3, prefs.getInt("selected_lock_type", 0));
        closeHint(lockType);

        lockType.findViewById(R.id.pin_only).performClick();
        pin = started(lockType, IntruderImageActivity.PinActivity.class, 8);
        // PIN-only refuses three digits with the four-digit toast and keeps the old PIN 47. The
        // field keeps 123, so typing 4 and done submits 1234.
        typePin(pin, "123");
        assertFalse(pin.isFinishing());
        assertEquals("47", prefs.getString("pin", null));
        assertEquals(app.getString(R.string.enter_pin, 4), ShadowToast.getTextOfLatestToast());
        typePin(pin, "4");
        assertEquals("1234", prefs.getString("pin", null));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        returnTo(lockType, pin);
        assertEquals(2, prefs.getInt("selected_lock_type", 0));

        // Back while changing the lock type counts as done.
        lockType = Robolectric.buildActivity(LockTypeActivity.class, lockType.getIntent()).setup().get();
        lockType.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(lockType).getResultCode());

        main.findViewById(R.id.time_options_view).performClick();
        // Changing the PIN from the menu uses code 14, and the prompt asks for a new four-digit
        // PIN.
        pin = started(main, IntruderImageActivity.PinActivity.class, 14);
        assertEquals(app.getString(R.string.enter_new_pin, 4), ((TextView) pin.findViewById(R.id.enter_pin)).getText().toString());
    }

    @Test
    public void theQuestionIsPickedOrWrittenAndAnEmptyAnswerIsRefused() {
        MainActivity main = launch();
        // Answering the first-run lock type request with RESULT_OK and no data moves the settings
        // screen on to the question.
        Intent lockType = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(lockType, Activity.RESULT_OK, null);
        SecurityQuestionActivity question = started(main, SecurityQuestionActivity.class, 18);
        Spinner spinner = (Spinner) question.findViewById(R.id.spinner_security_question);
        EditText custom = (EditText) question.findViewById(R.id.other_security_question);
        EditText answer = (EditText) question.findViewById(R.id.answer);

        // A listed question hides the custom field; done with an empty answer leaves the screen
        // open.
        spinner.setSelection(1);
        idle();
        assertEquals(View.GONE, custom.getVisibility());
        assertEquals(View.VISIBLE, answer.getVisibility());
        question.findViewById(R.id.done).performClick();
        assertFalse(question.isFinishing());
        // The trailing space is trimmed before saving, and the saved question is the array entry
        // at index 1.
        answer.setText("Paris ");
        question.findViewById(R.id.done).performClick();
        assertEquals(app.getResources().getStringArray(R.array.security_questions)[1], prefs.getString("security_question", null));
        assertEquals("Paris", prefs.getString("security_answer", null));
        returnTo(main, question);
        // Saving the question ends the first run: setup is marked done and the password as saved.
        assertFalse(prefs.getBoolean("is_first_launch", true));
        assertTrue(prefs.getBoolean("is_password_save", false));

        main.findViewById(R.id.change_question_layout).performClick();
        question = started(main, SecurityQuestionActivity.class, 15);
        spinner = (Spinner) question.findViewById(R.id.spinner_security_question);
        // The last spinner entry shows the custom field, whose text is saved as the question.
        spinner.setSelection(spinner.getCount() - 1);
        idle();
        custom = (EditText) question.findViewById(R.id.other_security_question);
        assertEquals(View.VISIBLE, custom.getVisibility());
        custom.setText("My first car?");
        ((EditText) question.findViewById(R.id.answer)).setText("Mini");
        question.findViewById(R.id.done).performClick();
        assertEquals("My first car?", prefs.getString("security_question", null));
        assertEquals("Mini", prefs.getString("security_answer", null));
        assertTrue(question.isFinishing());
    }

    @Test
    public void thePreviewGatesTheSettingsShowsDateAndTimeAndAWrongCodeIsCleared() {
        MainActivity main = launchSetUp();
        LockPreviewActivity preview = started(main, LockPreviewActivity.class, 11);
        // Date as two, two and four digits with slashes, and time as two and two with a colon,
        // whatever the current values are.
        assertTrue(((TextView) preview.findViewById(R.id.lock_preview_date)).getText().toString()
                .matches("\\d\\d/\\d\\d/\\d{4}"));
        assertTrue(((TextView) preview.findViewById(R.id.lock_preview_time)).getText().toString()
                .matches("\\d\\d:\\d\\d"));

        // 1235 is wrong: the field shakes, is cleared after two seconds of looper time, and the
        // preview stays open.
        typeCode(preview, "1235");
        assertTrue(preview.passwordField.getAnimation() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("", preview.passwordField.getText().toString());
        assertFalse(preview.isFinishing());
        // The right code finishes the preview, and its result keeps the settings screen open.
        typeCode(preview, "1234");
        returnTo(main, preview);
        assertFalse(main.isFinishing());

        main.findViewById(R.id.lock_view_layout).performClick();
        preview = started(main, LockPreviewActivity.class, 12);
        // Back from the preview started by its row, code 12, also leaves the settings screen open.
        preview.onBackPressed();
        returnTo(main, preview);
        assertFalse(main.isFinishing());
    }

    @Test
    public void justAfterMidnightThePreviewTakesTheClockPlusTheOffsetWithItsLeadingZeros() {
        // Time-only lock, slot 1, 24-hour clock and an offset of 60 minutes.
        prefs.edit().putBoolean("is_first_launch", false).putBoolean("is_password_save", true)
                .putInt("selected_lock_type", 1).putInt("selected_time_slot", 1).putBoolean("is_24hour_format", true)
                .putInt("selected_time_offset", 60).putInt("theme_selected_from", 3).commit();
        TimeZone zone = TimeZone.getDefault();
        try {
            LockRulesTest.clockAt(5);
            LockPreviewActivity preview = started(launch(), LockPreviewActivity.class, 11);
            // 00:05 with an offset of 60 minutes is 0065 besides 0105
            int clock = Integer.parseInt(new SimpleDateFormat("HHmm", Locale.getDefault()).format(new Date()));
            typeCode(preview, String.format("%04d", clock + 60));
            assertTrue(preview.isFinishing());
        } finally {
            // The default time zone is saved before clockAt and restored here, so later tests see
            // the original zone.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void theForgotKeyAsksTheQuestionWhoseRightAnswerLetsTheUserIn() {
        // The question and answer are saved before launch, and the recovery screen shows this
        // question.
        prefs.edit().putString("security_question", "Favourite colour?").putString("security_answer", "blue").commit();
        MainActivity main = launchSetUp();
        LockPreviewActivity preview = started(main, LockPreviewActivity.class, 11);
        preview.findViewById(R.id.forgot_password_button).performClick();
        PasswordRecovery recovery = started(preview, PasswordRecovery.class, 104);
        assertEquals("Favourite colour?", ((TextView) recovery.findViewById(R.id.tvQution)).getText().toString());

        ((EditText) recovery.findViewById(R.id.et_input)).setText("red");
        recovery.findViewById(R.id.btnContinue).performClick();
        // A wrong answer leaves recovery open; "Blue" against the stored "blue" is accepted, so
        // case is ignored.
        assertFalse(recovery.isFinishing());
        ((EditText) recovery.findViewById(R.id.et_input)).setText("Blue");
        recovery.findViewById(R.id.btnContinue).performClick();
        // The results pass back in turn, from recovery to the preview and from the preview to
        // settings, which stays open.
        returnTo(preview, recovery);
        returnTo(main, preview);
        assertFalse(main.isFinishing());
    }
}
