/*
 * Robolectric tests that drive the lock through the app's own entry points: broadcasts to a
 * started LockScreenService, clicks on the keypad views, usage stats fed to the shadow
 * UsageStatsManager, a recovery activity and the alarms a boot broadcast schedules. Three pieces
 * of static state carry over between tests (the LockScreen singleton,
 * LockScreenService.callInProgress and the LockedAppStore set), so setUp resets all three before
 * each test writes its preferences. Helpers share one pattern: act, then idle the main looper
 * before checking whether the lock's root view is attached. A service must be created and sent
 * startCommand before broadcasts reach its receivers, and checks that depend on its timers go
 * through await rather than a single idle.
 */
package com.bridelio.timepasswordlockfree.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accessibilityservice.AccessibilityService;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridelio.timepasswordlockfree.R;
import com.bridelio.timepasswordlockfree.activity.IntruderImageActivity;
import com.bridelio.timepasswordlockfree.activity.MainActivity;
import com.bridelio.timepasswordlockfree.receiver.TrailOneDayLeftBroadcastReceiver;
import com.bridelio.timepasswordlockfree.receiver.TrailTimeCheckBroadcastReceiver;
import com.bridelio.timepasswordlockfree.recovery.PasswordRecovery;
import com.bridelio.timepasswordlockfree.service.LockScreenService;
import com.bridelio.timepasswordlockfree.service.NotificationService;
import com.bridelio.timepasswordlockfree.storage.LockedAppStore;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.SignalStrengthBuilder;

/**
 * The lock's jobs as the app runs them: LockScreenService as MainActivity starts it, its receivers
 * (screen, calls, alarms, minute tick) and timers, the keypad, the camera, the accessibility
 * service, the recovery screen and the boot receiver.
 */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

    /**
     * Indexed by digit value, so DIGITS[3] is key_3; type depends on this order.
     */
    private static final int[] DIGITS = {R.id.key_0, R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4,
            R.id.key_5, R.id.key_6, R.id.key_7, R.id.key_8, R.id.key_9};

    private final Application app = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;

    /** Drops the lock, which outlives a test's application as it is one per process. */
    static void dropLock() throws ReflectiveOperationException {
        // The field is static, so set takes null as its target object and writes null into it.
        Field instance = LockScreen.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        // Runs before anything below touches the lock, so every lock() call in the test works on
        // the singleton as it stands after this reset.
        dropLock();
        // a call leaves its flag that keeps the screen-off lock away, which outlives a test too
        LockScreenService.callInProgress = false;
        // the app store outlives it too: it is emptied, not dropped, as the timers of earlier
        // tests' services would race to load another
        LockedAppStore.getInstance(app).getLockedPackages().clear();
        // Opened again each test because this test's application differs from the last one's.
        prefs = app.getSharedPreferences("time_password_lock", Context.MODE_PRIVATE);
        // PIN only, so that the code does not follow the clock; theme 3 (a drawable), as the
        // host's WallpaperManager does not load under Robolectric on SDK 35
        prefs.edit().putBoolean("is_password_save", true).putInt("selected_lock_type", 2)
                .putString("pin", "1234").putInt("theme_selected_from", 3).commit();
        // what the lock starts has to be in the manifest
        shadowOf(app).checkActivities(true);
    }

    private void idle() {
        // Runs every task queued on the main looper, which is where broadcasts are delivered and
        // where the service's timers post their work.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private LockScreen lock() {
        return LockScreen.getInstance(app);
    }

    private boolean shown() {
        // Idling first lets pending broadcasts and posts take effect before attachment is read;
        // lock() is looked up each time, so the current singleton is checked.
        idle();
        return lock().rootView.isAttachedToWindow();
    }

    static void type(LockScreen lock, String code) {
        // Each character must be a digit: digit - '0' turns '7' into 7, and any other character
        // gives an index outside DIGITS and throws.
        for (char digit : code.toCharArray()) {
            lock.rootView.findViewById(DIGITS[digit - '0']).performClick();
        }
    }

    private void type(String code) {
        type(lock(), code);
    }

    /** Waits for what LockScreenService's timers post to the main thread. */
    private void await(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms for up to 5 s; when the condition is shown(), each poll also idles the
        // main looper, so tasks posted from timer threads get run.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // Re-checks after the loop, so a condition met on the last poll passes and a timeout fails
        // the test.
        assertTrue(condition.getAsBoolean());
    }

    /** The package is the last used, later than the one before. */
    private void foreground(String packageName) throws InterruptedException {
        // The 5 ms pause makes now later than the timestamp of the previous call, so the newest
        // package is unambiguous when last-used times are compared.
        Thread.sleep(5);
        long now = System.currentTimeMillis();
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(
                UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                        .setPackageName(packageName).setFirstTimeStamp(now - 1000)
                        .setLastTimeStamp(now).setLastTimeUsed(now).build());
    }

    @Test
    public void screenOffShowsTheDeviceLockWithClockBatteryAndSignalAndOnlyItsCodeUnlocks() {
        // A sticky broadcast is still delivered to a receiver registered later, so the lock can
        // read level 84 and plugged 1 when it appears.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 84).putExtra("plugged", 1));
        // Disabled first, to show that a screen-off broadcast does nothing while lock_enable is
        // false.
        prefs.edit().putBoolean("lock_enable", false).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Robolectric records a started service without running it, so the intent MainActivity
        // sent is taken and the service is built from it by hand.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(LockScreenService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(LockScreenService.class, start).create().startCommand(0, 1);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertFalse(shown());

        prefs.edit().putBoolean("lock_enable", true).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // The same broadcast shows the lock once lock_enable is true, so the service reads the
        // flag at each screen-off rather than at start.
        assertTrue(shown());
        View root = lock().rootView;
        TextView time = (TextView) root.findViewById(R.id.time);
        assertFalse(time.getText().toString().isEmpty());
        assertFalse(((TextView) root.findViewById(R.id.date)).getText().toString().isEmpty());
        // the service's minute tick brings the clock up to date
        time.setText("");
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle();
        assertFalse(time.getText().toString().isEmpty());
        assertEquals("84%", ((TextView) root.findViewById(R.id.battery_level)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.battery_charging).getVisibility());
        // a GSM reading of -97 dBm is 8 ASU: three bars
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSignalStrength(
                SignalStrengthBuilder.newBuilder().setCellSignalStrengths(Collections.singletonList(
                        CellSignalStrengthGsmBuilder.newBuilder().setRssi(-97).build())).build());
        ImageView signal = (ImageView) root.findViewById(R.id.signalStatus);
        assertEquals(R.drawable.signal_3_2, shadowOf(signal.getDrawable()).getCreatedFromResId());

        // A wrong full-length code clears the field, sets an animation on it, buzzes for 500 ms as
        // recorded by the shadow vibrator, and leaves the lock shown.
        type("1235");
        assertEquals("", lock().passwordField.getText().toString());
        assertNotNull(lock().passwordField.getAnimation());
        assertEquals(500, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertTrue(shown());
        type("1234");
        assertFalse(shown());
    }

    @Test
    public void wrongCodesTakeAnIntruderPhotoThatTheNextUnlockShows() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // A front-facing camera at id 0 gives the intruder capture a camera to open.
        ShadowCamera.addCameraInfo(0, front);
        // With capture_image_after at 2, the first wrong code stores nothing and the second writes
        // one photo.
        prefs.edit().putBoolean("intruder_detection", true).putInt("capture_image_after", 2).commit();
        File intruders = new File(Environment.getExternalStorageDirectory(), ".TimePassword Intruders");
        lock().showLockScreen();

        type("1111");
        assertFalse(new File(intruders, "DeviceLock").exists());
        type("2222");
        // Files whose names start with is_new_intruder are filtered out so that only photos are
        // counted.
        File[] photos = new File(intruders, "DeviceLock").listFiles((dir, name) -> !name.startsWith("is_new_intruder"));
        assertEquals(1, photos.length);
        assertTrue(photos[0].getName().endsWith(".jpg"));
        assertTrue(new File(intruders, ".nomedia").exists());

        // The right code then opens IntruderImageActivity, passing the stored photo's path and the
        // type DeviceLock.
        type("1234");
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(IntruderImageActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals(photos[0].getAbsolutePath(), shown.getStringExtra("intruder_detection_recently"));
        assertEquals("DeviceLock", shown.getStringExtra("intruder_detection_recently_type"));
    }

    @Test
    public void withIntruderDetectionOffWrongCodesStoreNothing() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        // Same camera but intruder_detection is left unset: a wrong code then the right one create
        // no folder and start no activity.
        lock().showLockScreen();

        type("1111");
        type("1234");
        assertFalse(new File(Environment.getExternalStorageDirectory(), ".TimePassword Intruders/DeviceLock").exists());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aLockedAppInFrontIsLockedItsCodeFreesItAndLeavingItHidesTheLock() throws Exception {
        prefs.edit().putBoolean("com.bridelio.timepasswordlockfree.applock_enable", true)
                .putLong("selected_brief_exit_time", 60000).commit();
        LockedAppStore.getInstance(app).addPackage("com.example.locked");
        // The locked package is made the newest in usage stats before the service starts, so its
        // timer finds it in front and shows the lock from a background thread, hence await.
        foreground("com.example.locked");
        ServiceController<LockScreenService> service = Robolectric.buildService(LockScreenService.class).create().startCommand(0, 1);
        await(this::shown);

        type("1234");
        assertFalse(shown());
        // The right code starts a free period: is_app_lock_free_time is true, and a request to
        // lock the same app shows nothing during it.
        assertTrue(prefs.getBoolean("is_app_lock_free_time", false));
        lock().showForLockedApp("com.example.locked");
        assertFalse(shown());

        // Advancing the main looper's clock by 60000 ms, the selected_brief_exit_time, runs the
        // delayed task that ends the free period, after which the app locks again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60000));
        assertFalse(prefs.getBoolean("is_app_lock_free_time", true));
        lock().showForLockedApp("com.example.locked");
        assertTrue(shown());
        // Another package in front makes the service's timer hide the lock.
        foreground("com.example.home");
        await(() -> !shown());
        // The service is destroyed here, as the setUp comment warns that earlier tests' timers
        // keep running.
        service.destroy();
    }

    private void phone(String state) {
        // Delivered to the receiver the started service registers, carrying the call state as the
        // extra.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state));
    }

    @Test
    public void aRingingCallLiftsTheLockAndItComesBackWhenTheCallEndsOrWithLockForCallsWhenTheCallScreenIsLeft()
            throws Exception {
        // Started only so its receivers are registered; the lock is shown directly rather than by
        // screen-off.
        Robolectric.buildService(LockScreenService.class).create().startCommand(0, 1);
        lock().showLockScreen();
        phone(TelephonyManager.EXTRA_STATE_RINGING);
        assertFalse(shown());
        phone(TelephonyManager.EXTRA_STATE_IDLE);
        // Without lock for calls, the end of the call alone brings the lock back.
        assertTrue(shown());

        prefs.edit().putBoolean("is_lock_for_calls", true).commit();
        foreground("com.android.dialer");
        phone(TelephonyManager.EXTRA_STATE_RINGING);
        assertFalse(shown());
        // With lock for calls and the dialer in front, going off-hook leaves the lock lifted; the
        // 300 ms pause gives the service's timers a chance to act before the check.
        phone(TelephonyManager.EXTRA_STATE_OFFHOOK);
        Thread.sleep(300);
        assertFalse(shown());
        // Only once another app is in front does a timer bring the lock back.
        foreground("com.example.other");
        await(this::shown);
    }

    @Test
    public void aRingingAlarmLiftsTheLockAndItShowsAgainWhenDoneOrWithLockForCallsWhenTheAlarmIsLeft()
            throws Exception {
        Robolectric.buildService(LockScreenService.class).create().startCommand(0, 1);
        lock().showLockScreen();
        // These deskclock alarm actions are the broadcasts the service answers, lifting the lock
        // on ALERT and showing it on DONE.
        app.sendBroadcast(new Intent("com.android.deskclock.ALARM_ALERT"));
        assertFalse(shown());
        app.sendBroadcast(new Intent("com.android.deskclock.ALARM_DONE"));
        assertTrue(shown());

        prefs.edit().putBoolean("is_lock_for_calls", true).commit();
        foreground("com.android.deskclock");
        app.sendBroadcast(new Intent("com.android.deskclock.ALARM_ALERT"));
        // With lock for calls and the clock app in front, the lock stays lifted after the alert.
        Thread.sleep(300);
        assertFalse(shown());
        foreground("com.example.other");
        await(this::shown);
    }

    /**
     * With lock for calls, begin lifts the lock before any app is known in front; it stays lifted
     * while inApp is in front and comes back once another app is.
     */
    private void liftedUntilLeftWhenBegunBeforeAnyAppWasKnown(Runnable begin, String inApp) throws Exception {
        prefs.edit().putBoolean("is_lock_for_calls", true).commit();
        Robolectric.buildService(LockScreenService.class).create().startCommand(0, 1);
        lock().showLockScreen();
        // Begins the call or alarm before foreground is called, so no package is known in front
        // when the lock lifts.
        begin.run();
        assertFalse(shown());
        // Pauses before and after naming inApp so the service's timers run while each state holds.
        Thread.sleep(300);
        foreground(inApp);
        Thread.sleep(300);
        assertFalse(shown());
        foreground("com.example.other");
        await(this::shown);
    }

    @Test
    public void withLockForCallsTheLockComesBackAfterACallThatBeganBeforeAnyAppWasKnownInFront() throws Exception {
        // A ringing call, lifted while the dialer is in front.
        liftedUntilLeftWhenBegunBeforeAnyAppWasKnown(() -> phone(TelephonyManager.EXTRA_STATE_RINGING), "com.android.dialer");
    }

    @Test
    public void withLockForCallsTheLockComesBackAfterAnAlarmThatBeganBeforeAnyAppWasKnownInFront() throws Exception {
        // An alarm alert, lifted while the clock app is in front.
        liftedUntilLeftWhenBegunBeforeAnyAppWasKnown(
                () -> app.sendBroadcast(new Intent("com.android.deskclock.ALARM_ALERT")), "com.android.deskclock");
    }

    @Test
    public void aServiceStartedTwiceAndThenStoppedLocksNothingMore() throws Exception {
        prefs.edit().putBoolean("com.bridelio.timepasswordlockfree.applock_enable", true).commit();
        LockedAppStore.getInstance(app).addPackage("com.example.locked");
        // Two start commands then destroy: afterwards neither screen-off nor a locked app in front
        // shows the lock, so the second start left nothing running past destroy.
        Robolectric.buildService(LockScreenService.class).create().startCommand(0, 1).startCommand(0, 2).destroy();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertFalse(shown());
        foreground("com.example.locked");
        Thread.sleep(300);
        assertFalse(shown());
    }

    @Test
    public void notifyingAppsShowTheirIconOnceOnTheLock() {
        // the system binds the accessibility service that the manifest declares
        ResolveInfo declared = app.getPackageManager().resolveService(
                new Intent(AccessibilityService.SERVICE_INTERFACE).setPackage(app.getPackageName()), 0);
        // The manifest entry must name NotificationService and require the bind permission for the
        // system to bind it.
        assertEquals(NotificationService.class.getName(), declared.serviceInfo.name);
        assertEquals(Manifest.permission.BIND_ACCESSIBILITY_SERVICE, declared.serviceInfo.permission);
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        Notification notification = new Notification();
        notification.icon = R.drawable.ic_launcher;
        // A notification-state event for this app, carrying a Notification whose icon is the
        // launcher drawable.
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
        event.setPackageName(app.getPackageName());
        event.setParcelableData(notification);

        // The same event is sent twice; the strip still holds one child, tagged with the package
        // name, so a package already shown is not added again.
        service.onAccessibilityEvent(event);
        service.onAccessibilityEvent(event);
        LinearLayout strip = (LinearLayout) lock().rootView.findViewById(R.id.horizontal_scrollview_layout);
        assertEquals(1, strip.getChildCount());
        assertEquals(app.getPackageName(), strip.getChildAt(0).getTag());
    }

    private ActivityController<PasswordRecovery> forgotCode() {
        // Clicking the reset key starts PasswordRecovery and hides the lock; the activity is then
        // built from the recorded intent, as Robolectric does not launch it.
        lock().rootView.findViewById(R.id.lock_answer_reset).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PasswordRecovery.class.getName(), started.getComponent().getClassName());
        assertFalse(shown());
        return Robolectric.buildActivity(PasswordRecovery.class, started).setup();
    }

    private void answer(PasswordRecovery recovery, String text) {
        ((EditText) recovery.findViewById(R.id.et_input)).setText(text);
        recovery.findViewById(R.id.btnContinue).performClick();
    }

    @Test
    public void theForgotKeyOpensTheSecurityQuestionWhoseAnswerUnlocks() {
        prefs.edit().putString("security_question", "Favourite colour?").putString("security_answer", "blue").commit();
        lock().showLockScreen();

        ActivityController<PasswordRecovery> wrong = forgotCode();
        answer(wrong.get(), "red");
        // A wrong answer keeps the recovery screen open, and pausing it brings the lock back.
        assertFalse(wrong.get().isFinishing());
        wrong.pause();
        assertTrue(shown());

        ActivityController<PasswordRecovery> right = forgotCode();
        // Blue differs from the stored blue only in case and is accepted, finishing the screen;
        // pausing it then leaves the lock hidden.
        answer(right.get(), "Blue");
        assertTrue(right.get().isFinishing());
        right.pause();
        assertFalse(shown());
    }

    /** The alarms that are set, by the receiver class that each one starts. */
    private Map<String, ShadowAlarmManager.ScheduledAlarm> alarmsByReceiver() {
        Map<String, ShadowAlarmManager.ScheduledAlarm> alarms = new HashMap<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm :
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            // Keyed by the class the pending intent's saved intent targets; a second alarm for the
            // same receiver replaces the first.
            alarms.put(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName(), alarm);
        }
        return alarms;
    }

    @Test
    public void bootStartsTheServiceThatShowsTheLockAndReschedulesTheTrialFromItsEnd() {
        // trail_start_time holds the trial's end here: with the end 3 days away, the one-day-left
        // alarm is due in 2 days and the check alarm at the end itself.
        long trialEnd = System.currentTimeMillis() + 3 * AlarmManager.INTERVAL_DAY;
        prefs.edit().putLong("trail_start_time", trialEnd).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();

        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(LockScreenService.class.getName(), start.getComponent().getClassName());
        // The service is started with the boot_completed extra set, and building it from that
        // intent shows the lock at once.
        assertTrue(start.getBooleanExtra("boot_completed", false));
        Map<String, ShadowAlarmManager.ScheduledAlarm> trialAlarms = alarmsByReceiver();
        assertEquals(trialEnd - AlarmManager.INTERVAL_DAY, trialAlarms.get(TrailOneDayLeftBroadcastReceiver.class.getName()).getTriggerAtMs());
        assertEquals(trialEnd, trialAlarms.get(TrailTimeCheckBroadcastReceiver.class.getName()).getTriggerAtMs());

        Robolectric.buildService(LockScreenService.class, start).create().startCommand(0, 1);
        assertTrue(shown());
    }

    @Test
    public void aTrialThatEndedWhileThePhoneWasOffEndsAtBoot() throws Exception {
        // The end is a day in the past and the trial and intruder detection are both on.
        prefs.edit().putLong("trail_start_time", System.currentTimeMillis() - AlarmManager.INTERVAL_DAY)
                .putBoolean("is_trail_available", true).putBoolean("intruder_detection", true).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        ShadowAlarmManager.ScheduledAlarm trialEnd = alarmsByReceiver().get(TrailTimeCheckBroadcastReceiver.class.getName());
        // Boot still schedules the check alarm, due now or earlier; sending its PendingIntent runs
        // the receiver, which turns off is_trail_available and intruder_detection and sets
        // trail_start_time to 0.
        assertTrue(trialEnd.getTriggerAtMs() <= System.currentTimeMillis());
        trialEnd.operation.send();
        idle();
        assertFalse(prefs.getBoolean("is_trail_available", true));
        assertFalse(prefs.getBoolean("intruder_detection", true));
        assertEquals(0, prefs.getLong("trail_start_time", -1));
    }
}
