/*
 * Each test resets the LockedAppStore and LockScreen singletons and installs four launchable apps
 * into the shadow package manager. mainMenu then starts the pro main menu, and openAppLock taps
 * its app-lock row and builds the ApplockActivity from the intent it recorded. settle runs
 * background work and the main looper, after which labels, padlock and text read the list and
 * screen. The app's shared preferences file and the LockedAppStore are the state that the screen,
 * the tests and LockScreenService all read and write.
 */
package com.bridelio.timepasswordlockfree.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.provider.Settings;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.AppStore;
import com.bridelio.timepasswordlockfree.R;
import com.bridelio.timepasswordlockfree.dialog.ConfirmActionDialog;
import com.bridelio.timepasswordlockfree.lockscreen.LockScreen;
import com.bridelio.timepasswordlockfree.service.LockScreenService;
import com.bridelio.timepasswordlockfree.storage.LockedAppStore;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowUsageStatsManager;

/**
 * The app lock screen as the main menu's app-lock row opens it for the pro version: the list of
 * launchable apps, locking by tap, search and the master switch.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplockTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;
    private ApplockActivity screen;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        // the process-wide singletons outlive a test's application
        for (Class<?> singleton : new Class<?>[]{LockScreen.class, LockedAppStore.class}) {
            // Reflection clears the static field named instance to null, so the next getInstance
            // call builds a new object for this test's application. A class without such a field
            // makes setUp throw NoSuchFieldException.
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // This is the file whose keys the tests read and write: the app-lock enable flag and
        // is_app_lock_active.
        prefs = app.getSharedPreferences("time_password_lock", Context.MODE_PRIVATE);
        // The lower-case label "bank" makes the asserted order show that labels sort without
        // regard to case: bank comes before Camera.
        install("com.example.mail", "Mail");
        install("com.whatsapp", "WhatsApp");
        install("com.example.bank", "bank");
        install("com.example.camera", "Camera");
    }

    /**
     * The label is set as nonLocalizedLabel so that loadLabel returns it without any resources.
     * The package also gets a ".Main" activity with a MAIN/LAUNCHER filter, so a query for
     * launchable apps finds it.
     */
    private void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
    }

    /** Lets the app's background tasks (app list, filter, usage access) report to the main thread. */
    private void settle() throws InterruptedException {
        // Each of the 25 rounds sleeps 20 ms in real time, which lets worker threads finish, and
        // then advances the paused main looper's clock by 100 ms while running what was posted.
        // That makes 2.5 s of looper time in all, so delayed messages within that span also run.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** As LockScreenTest: the package that usage stats report in front. */
    private void foreground(String packageName) {
        // The stats cover the last second of wall-clock time and end with the package last used
        // now.
        long now = System.currentTimeMillis();
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(
                UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                        .setPackageName(packageName).setFirstTimeStamp(now - 1000)
                        .setLastTimeStamp(now).setLastTimeUsed(now).build());
    }

    /**
     * Sets the GET_USAGE_STATS app-op for this app's own uid and package. MODE_DEFAULT leaves
     * usage access ungranted; MODE_ALLOWED grants it.
     */
    private void usageAccess(int mode) {
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }

    /** The pro version's settings screen, as the launcher starts it. */
    private MainActivity mainMenu() throws InterruptedException {
        // Marking the pro option owned in AppStore makes the main menu behave as the pro version
        // before the activity is built.
        AppStore.markOwned(app, app.getString(R.string.pro_option));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        settle();
        return main;
    }

    /** Taps the app-lock row with usage access given and starts the screen it asks for. */
    private void openAppLock(MainActivity main) throws InterruptedException {
        // With usage access granted, the tap starts the app-lock screen for a result. The test
        // only checks that the request code is 19 and passes the same intent to the new activity.
        main.findViewById(R.id.pro_view_lay).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(19, started.requestCode);
        screen = Robolectric.buildActivity(ApplockActivity.class, started.intent).setup().get();
        settle();
        list = screen.findViewById(R.id.app_list);
    }

    /**
     * Reads the adapter's items in order rather than the row views, so it covers every item. A
     * trailing space is trimmed, and an empty list gives "".
     */
    private String labels() {
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            labels.append(((ResolveInfo) list.getItemAtPosition(i)).loadLabel(app.getPackageManager())).append(' ');
        }
        return labels.toString().trim();
    }

    /**
     * Reads a row view, so position is only a child index while the list is scrolled to the top.
     * getCreatedFromResId returns the drawable resource the padlock bitmap was decoded from.
     */
    private int padlock(int position) {
        ImageView icon = list.getChildAt(position).findViewById(R.id.right_image);
        return shadowOf(((BitmapDrawable) icon.getDrawable()).getBitmap()).getCreatedFromResId();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theListShowsTheLaunchableAppsLockedFirstThenFavouritesThenByLabel() throws Exception {
        LockedAppStore.getInstance(app).addPackage("com.example.mail");
        openAppLock(mainMenu());

        // Mail is first because it is locked. WhatsApp comes next even though its label sorts
        // last, and bank and Camera follow in label order. "1 / 4" counts locked apps against all
        // listed apps.
        assertEquals("Mail WhatsApp bank Camera", labels());
        assertEquals(R.drawable.padlock_locked, padlock(0));
        assertEquals(R.drawable.padlock_unlocked, padlock(1));
        assertEquals("1 / 4", text(R.id.count_text));
    }

    private void tap(int position) {
        // Clicks the row as the ListView would, with its view, position and item id, so the
        // screen's item-click listener runs.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
    }

    @Test
    public void aTapLocksAndUnlocksAnAppInTheStoreTheForegroundCheckReads() throws Exception {
        openAppLock(mainMenu());
        // With nothing locked, the order is WhatsApp, bank, Camera, Mail, so position 2 is Camera.
        // While the enable flag is unset, the tap stores nothing.
        tap(2);
        assertTrue(LockedAppStore.getInstance(app).getLockedPackages().isEmpty());

        // commit() writes the flag synchronously, so the next tap already reads it as set.
        prefs.edit().putBoolean("com.bridelio.timepasswordlockfree.applock_enable", true).commit();
        tap(2);
        settle();
        assertEquals(R.drawable.padlock_locked, padlock(2));
        assertEquals("1 / 4", text(R.id.count_text));
        assertTrue(LockedAppStore.getInstance(app).getLockedPackages().contains("com.example.camera"));
        // Reports Camera in front and starts the service once. Its check then reads the store the
        // tap wrote, and it sets is_app_lock_active.
        foreground("com.example.camera");
        ServiceController<LockScreenService> service = Robolectric.buildService(LockScreenService.class).create().startCommand(0, 1);
        settle();
        assertTrue(prefs.getBoolean("is_app_lock_active", false));
        service.destroy();

        // A second tap on the same row removes Camera from the store and shows the open padlock
        // again.
        tap(2);
        settle();
        assertEquals(R.drawable.padlock_unlocked, padlock(2));
        assertTrue(LockedAppStore.getInstance(app).getLockedPackages().isEmpty());
    }

    @Test
    public void searchOpensTypingFiltersByLabelAndClosingBringsBackTheWholeList() throws Exception {
        openAppLock(mainMenu());
        // Opening search hides the search button and label, shows the text field, and, as the last
        // part shows, makes a close button visible.
        screen.findViewById(R.id.search_btn).performClick();
        settle();
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.search_btn).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.search_label).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.search_text).getVisibility());

        ((EditText) screen.findViewById(R.id.search_text)).setText("CA");
        settle();
        // Only "Camera" contains "CA" when case is ignored, so it is the only row left.
        assertEquals("Camera", labels());

        screen.findViewById(R.id.close_btn).performClick();
        settle();
        assertEquals(View.GONE, screen.findViewById(R.id.close_btn).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.search_text).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.search_btn).getVisibility());
        // With no app locked, closing search gives back all four apps in the screen's default
        // order, with the filter cleared.
        assertEquals("WhatsApp bank Camera Mail", labels());
    }

    @Test
    public void searchCanBeOpenedTypedInAndClosedWhileTheListStillLoads() throws Exception {
        MainActivity main = mainMenu();
        // the app list's background work waits until the search has been used
        List<Runnable> loading = new ArrayList<>();
        // The AsyncTask executor now only queues each task in loading, so the app list has not
        // loaded while search is opened, typed in and closed.
        ShadowPausedAsyncTask.overrideExecutor(loading::add);
        openAppLock(main);
        screen.findViewById(R.id.search_btn).performClick();
        ((EditText) screen.findViewById(R.id.search_text)).setText("CA");
        screen.findViewById(R.id.close_btn).performClick();
        // Pressing back while the list is still loading must leave the screen open.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());

        // Running the queued tasks and settling loads the list; it must show all four apps
        // unfiltered even though "CA" was typed earlier.
        loading.forEach(Runnable::run);
        settle();
        assertEquals("WhatsApp bank Camera Mail", labels());
    }

    @Test
    public void theMasterSwitchTurnsAppLockOnAndOffOnceUsageAccessIsGiven() throws Exception {
        // Without usage access, tapping the app-lock row shows a ConfirmActionDialog instead of
        // starting the screen, and its OK button opens the system settings.
        usageAccess(AppOpsManager.MODE_DEFAULT);
        MainActivity main = mainMenu();
        main.findViewById(R.id.pro_view_lay).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof ConfirmActionDialog);
        prompt.findViewById(R.id.btn_ok).performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        // Access is granted only after the settings screen was opened. Within settle's looper time
        // the menu closes the prompt and starts the app-lock screen for a result on its own, with
        // no further tap.
        usageAccess(AppOpsManager.MODE_ALLOWED);
        settle();
        assertFalse(prompt.isShowing());
        // The dialog's title is still readable after it has been dismissed.
        assertEquals("App Lock", ((TextView) prompt.findViewById(R.id.lbl_title)).getText().toString());
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(19, started.requestCode);
        screen = Robolectric.buildActivity(ApplockActivity.class, started.intent).setup().get();
        assertEquals("Enable", text(R.id.toggle_button));
        // Each press flips the enable flag in the preferences and switches the button's text
        // between "Enable" and "Disable".
        screen.findViewById(R.id.toggle_button).performClick();
        assertTrue(prefs.getBoolean("com.bridelio.timepasswordlockfree.applock_enable", false));
        assertEquals("Disable", text(R.id.toggle_button));
        screen.findViewById(R.id.toggle_button).performClick();
        assertFalse(prefs.getBoolean("com.bridelio.timepasswordlockfree.applock_enable", false));
        assertEquals("Enable", text(R.id.toggle_button));
    }
}
