/*
 * Robolectric tests that drive intruder detection through its screens: the settings row on
 * MainActivity, the offer screens, the share popup, the trial's alarms and notification, the
 * LockScreen singleton, the album list and the per-lock photo grid. Each test reads results from
 * the "time_password_lock" preferences, from Robolectric's queue of started activities, and from
 * the photo folder under external storage. In that folder each lock has a subfolder of JPEGs,
 * which may also hold an is_new_intruder mark. setUp resets the lock singleton and registers one
 * app that takes shared text, which the share popup and the chooser list. The helpers start each
 * next screen from the intent its predecessor queued, so extras reach it as they would on a
 * device.
 */
package com.bridelio.timepasswordlockfree.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.AppStore;
import com.bridelio.timepasswordlockfree.R;
import com.bridelio.timepasswordlockfree.lockscreen.LockScreen;
import com.bridelio.timepasswordlockfree.receiver.TrailOneDayLeftBroadcastReceiver;
import com.bridelio.timepasswordlockfree.receiver.TrailTimeCheckBroadcastReceiver;
import com.lanvanex.util.StorageUtil;
import com.share.Popup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Intruder detection as the app runs it: its settings row on the main screen, the offer and its
 * trial or purchase, the trial's alarms, the lock's photos and offers, the album and the photo grid.
 */
@RunWith(RobolectricTestRunner.class)
public class IntruderTest {
    /**
     * One day in milliseconds, 86,400,000. The trial's end is checked as seven of these after the
     * share, and its reminder alarm as one of these before that end.
     */
    private static final long DAY = AlarmManager.INTERVAL_DAY;

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("time_password_lock", Context.MODE_PRIVATE);
    /**
     * Built when the test object is made, from the external storage directory at that moment; the
     * test that moves storage afterwards does not use it.
     */
    private final File intruders = new File(Environment.getExternalStorageDirectory(), ".TimePassword Intruders");

    @Before
    public void setUp() throws Exception {
        // the lock is one per process and outlives a test's application
        Field instance = LockScreen.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the static makes the next LockScreen.getInstance(app) build a lock tied to this
        // test's application; setAccessible lets reflection write the field whatever its access.
        instance.set(null, null);
        // an app on the device that takes shared text
        ComponentName chat = new ComponentName("com.example.chat", "com.example.chat.SendActivity");
        // Registers an activity with a SEND filter for text/plain in the default category, so
        // queries for shared text find exactly this one app: shareInPopup clicks it at position 0,
        // and the chooser test counts one entry.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(chat);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("text/plain");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(chat, send);
    }

    /** The main screen, as the launcher starts it. */
    private MainActivity launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs the activity through create, start and resume, so its startup work, and any
        // screens it starts, have happened on return.
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    /** Intruder settings, from their row on the main screen. */
    private IntruderActivity intruderSettings(MainActivity main) {
        // Drops the starts queued by the launch, so next() receives the settings screen this click
        // starts.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.change_intruder_setting_lay).performClick();
        return next(IntruderActivity.class);
    }

    /** The intent of the screen that was started last, which must be the given one. */
    private Intent started(Class<? extends Activity> screen) {
        // Takes a queued start and removes it from the application's queue; with none queued, the
        // getComponent call throws instead of giving an assertion message.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    /** The screen that was started last, started as its intent asks. */
    private <T extends Activity> T next(Class<T> screen) {
        // Built from the started intent, so the screen sees the same extras it would get on a
        // device.
        return Robolectric.buildActivity(screen, started(screen)).setup().get();
    }

    private boolean detectionChecked(IntruderActivity settings) {
        return ((CheckBox) settings.findViewById(R.id.detection_checkbox)).isChecked();
    }

    /** The user picks the chat app in the share popup that was started last. */
    private void shareInPopup() throws InterruptedException {
        Popup popup = next(Popup.class);
        GridView grid = popup.findViewById(com.share.R.id.more_apps);
        // The popup fills its grid after it starts, so the loop polls every 20 ms until the
        // adapter has an item or five seconds pass. Each pass idles the main looper so that posted
        // work runs.
        long end = System.currentTimeMillis() + 5000;
        while ((grid.getAdapter() == null || grid.getAdapter().getCount() == 0) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Position 0 is the only app registered in setUp; if the grid never filled, this line
        // throws on the missing adapter.
        grid.getAdapter().getView(0, null, grid).findViewById(com.share.R.id.icon).performClick();
    }

    private static void writeJpeg(File photo) throws IOException {
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 40 by 30 bitmap compressed at quality 90 gives a small file the screens can
            // decode; the mkdirs call first makes the lock's folder.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void intruderSettingsKeepDetectionBehindTheOfferAndShowTheChosenCaptureCount() {
        IntruderActivity settings = intruderSettings(launch());
        // With neither a trial nor a purchase, the detection switch opens the offer instead of
        // turning on; next() checks the offer's class, and both the preference and the checkbox
        // stay off.
        settings.findViewById(R.id.detection_header).performClick();
        next(IntruderIapActivity.class);
        assertFalse(prefs.getBoolean("intruder_detection", false));
        assertFalse(detectionChecked(settings));

        settings.findViewById(R.id.capture_cnt_header).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Picking radio_offset2 closes the dialog at once, saves 3 under capture_image_after and
        // updates the row's label to match.
        dialog.findViewById(R.id.radio_offset2).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(3, prefs.getInt("capture_image_after", 1));
        assertEquals("3", ((TextView) settings.findViewById(R.id.image_capt_count)).getText().toString());
    }

    @Test
    public void sharingStartsAWeekOfTrialWhoseAlarmsRemindAndEndItAfterWhichTheLockOffersItBack() throws Exception {
        IntruderActivity settings = intruderSettings(launch());
        settings.findViewById(R.id.detection_qust).performClick();
        IntruderIapActivity offer = next(IntruderIapActivity.class);
        offer.findViewById(R.id.trail_period_end_share_button).performClick();
        // Taken before the share, so the saved end must lie between this moment plus seven days
        // and the time after the share plus seven days.
        long shared = System.currentTimeMillis();
        shareInPopup();
        assertTrue(offer.isFinishing());
        assertTrue(prefs.getBoolean("is_trail_available", false));
        assertTrue(prefs.getBoolean("intruder_detection", false));
        // Despite its key, the stored value is the trial's end, as the bounds below show.
        long end = prefs.getLong("trail_start_time", 0);
        assertTrue(end >= shared + 7 * DAY && end <= System.currentTimeMillis() + 7 * DAY);
        Map<String, ShadowAlarmManager.ScheduledAlarm> alarms = new HashMap<>();
        // Keys each scheduled alarm by the receiver class of its PendingIntent; two alarms for one
        // receiver would keep only the last.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            alarms.put(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName(), alarm);
        }
        ShadowAlarmManager.ScheduledAlarm dayLeft = alarms.get(TrailOneDayLeftBroadcastReceiver.class.getName());
        ShadowAlarmManager.ScheduledAlarm over = alarms.get(TrailTimeCheckBroadcastReceiver.class.getName());
        // With the end at E, the reminder fires at E minus one day and the end check at E itself.
        assertEquals(end - DAY, dayLeft.getTriggerAtMs());
        assertEquals(end, over.getTriggerAtMs());
        // during the trial the switch turns detection off and on
        settings.findViewById(R.id.detection_header).performClick();
        assertFalse(prefs.getBoolean("intruder_detection", true));
        settings.findViewById(R.id.detection_header).performClick();
        assertTrue(detectionChecked(settings));

        // Sending the reminder's PendingIntent delivers its broadcast; idling runs the receiver,
        // whose single notification is read at index 0.
        dayLeft.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        Notification reminder = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.trail_end_2), reminder.extras.getString(Notification.EXTRA_TEXT));
        // The notification's content intent opens the offer, which during the last day shows the
        // share_unlocker label.
        IntruderIapActivity reminded = Robolectric.buildActivity(IntruderIapActivity.class,
                shadowOf(reminder.contentIntent).getSavedIntent()).setup().get();
        assertEquals(app.getString(R.string.share_unlocker),
                ((TextView) reminded.findViewById(R.id.trail_period_end_label)).getText().toString());

        // The end alarm turns off both detection and the trial; tapping the switch afterwards
        // opens the offer again and leaves detection off.
        over.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.getBoolean("intruder_detection", true));
        assertFalse(prefs.getBoolean("is_trail_available", true));
        settings.findViewById(R.id.detection_header).performClick();
        next(IntruderIapActivity.class);
        assertFalse(prefs.getBoolean("intruder_detection", true));

        // a wrong code on the lock: the unlock offers the trial-over screen, whose buy the store leaves unpaid
        LockScreen lock = LockScreen.getInstance(app);
        lock.showLockScreen();
        // shakeInput plays a wrong code; finishUnlock then starts the trial-over offer tagged with
        // the DeviceLock type, and the screen built from that intent names the device in its
        // title.
        lock.shakeInput();
        lock.finishUnlock();
        Intent offered = started(IntruderIapTrailOverActivity.class);
        assertEquals("DeviceLock", offered.getStringExtra("intruder_detection_recently_type"));
        IntruderIapTrailOverActivity trialOver = Robolectric.buildActivity(IntruderIapTrailOverActivity.class, offered).setup().get();
        assertEquals("Someone tried to unlock Your device.",
                ((TextView) trialOver.findViewById(R.id.recently_found_title)).getText().toString());
        // The buy is refused: a failure toast appears and the pro intruder flag stays false.
        trialOver.findViewById(R.id.trail_period_end_upgrade_button).performClick();
        assertEquals("The purchase was not completed.", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.getBoolean("com.bridelio.timepasswordlockfree.is_pro_intruder", false));
        trialOver.findViewById(R.id.dont_show_again_button).performClick();
        // The queue is cleared after dont_show_again, so the null below shows that the next wrong
        // code starts no screen.
        shadowOf(app).clearNextStartedActivities();
        lock.showLockScreen();
        lock.shakeInput();
        lock.finishUnlock();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void sharingFromTheTrialOverOfferRenewsTheTrialDuringWhichTheLockNoLongerOffersIt() throws Exception {
        // as the trial's end leaves it
        prefs.edit().putBoolean("trail_version_detection", true).putBoolean("intruder_detection", false).commit();
        // A wrong code with these flags starts the trial-over offer, which next() checks by class.
        LockScreen lock = LockScreen.getInstance(app);
        lock.showLockScreen();
        lock.shakeInput();
        lock.finishUnlock();
        IntruderIapTrailOverActivity trialOver = next(IntruderIapTrailOverActivity.class);
        // Sharing here renews the trial without switching detection back on, and during the
        // renewed trial the next wrong code starts no screen.
        trialOver.findViewById(R.id.trail_period_end_share_button).performClick();
        shareInPopup();
        assertTrue(prefs.getBoolean("is_trail_available", false));
        assertFalse(prefs.getBoolean("intruder_detection", true));

        shadowOf(app).clearNextStartedActivities();
        lock.showLockScreen();
        lock.shakeInput();
        lock.finishUnlock();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theStoreLeavesTheBuyUnpaidAndTheOwnedItemOpensDetectionWhoseNextPhotoShowsAfterTheUnlock() throws Exception {
        IntruderActivity settings = intruderSettings(launch());
        settings.findViewById(R.id.detection_qust).performClick();
        IntruderIapActivity offer = next(IntruderIapActivity.class);
        // The first tap is refused and the offer stays open; after the product key is marked
        // owned, the same tap finishes the offer, sets the pro intruder flag and turns ads off.
        offer.findViewById(R.id.trail_period_end_upgrade_button).performClick();
        assertEquals("The purchase was not completed.", ShadowToast.getTextOfLatestToast());
        assertFalse(offer.isFinishing());
        assertFalse(prefs.getBoolean("com.bridelio.timepasswordlockfree.is_pro_intruder", false));

        AppStore.markOwned(app, app.getString(R.string.intruder_iap_product_key));
        offer.findViewById(R.id.trail_period_end_upgrade_button).performClick();
        assertTrue(offer.isFinishing());
        assertTrue(prefs.getBoolean("com.bridelio.timepasswordlockfree.is_pro_intruder", false));
        assertFalse(StorageUtil.getBoolean(app, "com.lanvanex.KEY_ADS_ENABLED", true));
        // Owned detection lets the switch turn on, where the same tap in the first test opened the
        // offer.
        settings.findViewById(R.id.detection_header).performClick();
        assertTrue(prefs.getBoolean("intruder_detection", false));
        assertTrue(detectionChecked(settings));

        // the lock's next wrong code takes a photo, marked new until the unlock shows it
        Camera.CameraInfo front = new Camera.CameraInfo();
        // Registers a front-facing camera at id 0, so the lock has a camera to take the photo
        // with.
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        LockScreen lock = LockScreen.getInstance(app);
        lock.showLockScreen();
        // The wrong code writes the DeviceLock folder's new-photo mark; finishUnlock deletes it
        // and starts the photo screen with the photo's path as an extra.
        lock.shakeInput();
        File mark = new File(intruders, "DeviceLock/is_new_intruder");
        assertTrue(mark.exists());
        lock.finishUnlock();
        assertFalse(mark.exists());
        Intent shown = started(IntruderImageActivity.class);
        // the camera stand-in takes an empty picture: the test puts one in its file before the screen reads it
        File photo = new File(shown.getStringExtra("intruder_detection_recently"));
        writeJpeg(photo);
        IntruderImageActivity latest = Robolectric.buildActivity(IntruderImageActivity.class, shown).setup().get();
        assertEquals("Someone tried to unlock Your device.",
                ((TextView) latest.findViewById(R.id.activity_intruder_detection_title)).getText().toString());
        ImageView image = latest.findViewById(R.id.activity_intruder_detection);
        // The screen scales the photo to 80% of the display width; on a 320-pixel-wide display
        // that is (int)(0.8f × 320) = 256 pixels.
        assertEquals((int) (0.8f * app.getResources().getDisplayMetrics().widthPixels),
                ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        // The lock's free time is on while the photo screen is open.
        assertTrue(prefs.getBoolean("is_app_lock_free_time", false));

        // Sharing starts the popup with type 4 and the photo's path as the second text entry, then
        // finishes the screen; within three seconds of looper time the free time ends.
        latest.findViewById(R.id.button_apply).performClick();
        Intent share = started(Popup.class);
        assertEquals(4, share.getIntExtra("type", 0));
        assertEquals(photo.getPath(), share.getStringArrayExtra("text")[1]);
        assertTrue(latest.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(prefs.getBoolean("is_app_lock_free_time", true));
    }

    /**
     * Inflates each row through the adapter and joins its name and count texts with a space,
     * giving strings such as "com.example.chat 2 Photos".
     */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.intruder_name_text)).getText() + " "
                    + ((TextView) row.findViewById(R.id.intruder_count_text)).getText());
        }
        return rows;
    }

    @Test
    public void theAlbumListsEachLockWithPhotosAndItsGridSharesAndDeletesThem() throws Exception {
        File older = new File(intruders, "com.example.chat/1000.jpg");
        File newer = new File(intruders, "com.example.chat/2000.jpg");
        File mail = new File(intruders, "com.example.mail/3000.jpg");
        for (File photo : new File[] { older, newer, mail }) {
            writeJpeg(photo);
            // Last-modified times come from the names, 1000, 2000 and 3000 ms, so newer sorts
            // ahead of older in the grid.
            photo.setLastModified(Long.parseLong(photo.getName().replace(".jpg", "")));
        }
        // a photo the lock has not shown yet: its folder's new-photo mark is no photo
        new File(intruders, "com.example.mail/is_new_intruder").createNewFile();
        // with a PIN set, the app opens behind the lock preview; the device lock took no photo
        prefs.edit().putBoolean("is_first_launch", false).putBoolean("is_password_save", true)
                .putInt("selected_lock_type", 2).putString("pin", "1234").commit();
        // Granting both permissions keeps MainActivity from asking for them, so the next started
        // screen is the lock preview.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = launch();
        LockPreviewActivity preview = next(LockPreviewActivity.class);
        // Keys 1, 2, 3 and 4 type the saved PIN, and the preview finishes.
        for (int key : new int[] { R.id.section1_1_button, R.id.section1_2_button, R.id.section1_3_button, R.id.section1_4_button }) {
            preview.findViewById(key).performClick();
        }
        assertTrue(preview.isFinishing());

        IntruderActivity settings = intruderSettings(main);
        settings.findViewById(R.id.detection_recods_header).performClick();
        IntruderListActivity album = next(IntruderListActivity.class);
        ListView list = album.findViewById(R.id.activity_intruder_list_grid_list);
        // The chat folder counts its two JPEGs and the mail folder one, since its mark file is not
        // counted.
        assertEquals(List.of("com.example.chat 2 Photos", "com.example.mail 1 Photos"), rows(list));

        // Tapping the first row starts the photo grid for result, titled with the folder name.
        shadowOf(list).performItemClick(0);
        ShadowActivity.IntentForResult opened = shadowOf(album).getNextStartedActivityForResult();
        TestIntruderListActivity photos = Robolectric.buildActivity(TestIntruderListActivity.class, opened.intent).setup().get();
        assertEquals("com.example.chat", ((TextView) photos.findViewById(R.id.title)).getText().toString());
        GridView grid = photos.findViewById(R.id.grid);
        // The items are File objects, compared by path, newest first.
        assertEquals(List.of(newer, older), List.of(grid.getAdapter().getItem(0), grid.getAdapter().getItem(1)));

        // A plain tap shares that photo; item 1 is the older one.
        shadowOf(grid).performItemClick(1);
        Intent share = started(Popup.class);
        assertEquals(4, share.getIntExtra("type", 0));
        assertEquals(older.getAbsolutePath(), share.getStringArrayExtra("text")[1]);

        // A long press on item 0 enters selection and shows the action bar; tapping item 1 adds
        // the second photo, and the bar's first child deletes both.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        View actionBar = photos.findViewById(R.id.action_bar);
        assertEquals(View.VISIBLE, actionBar.getVisibility());
        shadowOf(grid).performItemClick(1);
        ((ViewGroup) actionBar).getChildAt(0).performClick();
        assertFalse(older.exists() || newer.exists());
        assertTrue(photos.isFinishing());
        // Handing the grid's result back makes the album reload, leaving only the mail folder.
        shadowOf(album).receiveResult(opened.intent, shadowOf(photos).getResultCode(), null);
        assertEquals(List.of("com.example.mail 1 Photos"), rows(list));
    }

    @Test
    public void withoutStorageForTheirFolderTheAlbumAndThePhotoGridOpenEmpty() throws Exception {
        // a file stands where the storage's folder would be made
        File taken = new File(app.getCacheDir(), "storage");
        // With storage moved beneath a regular file, no folder can be created there; the album and
        // a grid started directly with a folder name must both still open, with empty adapters.
        taken.createNewFile();
        ShadowEnvironment.setExternalStorageDirectory(new File(taken, "sdcard").toPath());
        IntruderActivity settings = intruderSettings(launch());
        settings.findViewById(R.id.detection_recods_header).performClick();
        IntruderListActivity album = next(IntruderListActivity.class);
        assertEquals(0, ((ListView) album.findViewById(R.id.activity_intruder_list_grid_list)).getAdapter().getCount());

        // Built directly with the folder-name extra that the album would pass.
        Intent folder = new Intent(app, TestIntruderListActivity.class).putExtra("intruder_detection_type", "com.example.chat");
        TestIntruderListActivity photos = Robolectric.buildActivity(TestIntruderListActivity.class, folder).setup().get();
        assertEquals(0, ((GridView) photos.findViewById(R.id.grid)).getAdapter().getCount());
    }

    @Test
    public void theShareAppChooserIsDeclaredAndListsTheAppsThatTakeText() {
        Intent chooser = new Intent(app, TestIntruderListActivity.ShareAppActivity.class);
        // One match means ShareAppActivity is declared in the manifest; the grid's single entry is
        // the chat app registered in setUp.
        assertEquals(1, app.getPackageManager().queryIntentActivities(chooser, 0).size());
        TestIntruderListActivity.ShareAppActivity activity =
                Robolectric.buildActivity(TestIntruderListActivity.ShareAppActivity.class, chooser).setup().get();
        GridView grid = activity.findViewById(R.id.app_grid);
        assertEquals(1, grid.getAdapter().getCount());
    }
}
