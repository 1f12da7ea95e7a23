/*
 * Drives the ad library end to end under Robolectric. Each test loads canned replies into a shared
 * AdServer, keyed by path and package, and points the library at it through manifest metadata. It
 * then triggers the library through AdScheduler calls, broadcast receivers or alarm intents, and
 * polls with waitFor until background work lands. Finally it checks dialogs, notifications,
 * started intents, stored settings, posted requests and the AdStats JSON. setUp and tearDown both
 * stop and destroy AdScheduler, and setUp also clears UpdateChecker.isDialogShown, because that
 * static state outlives a single test.
 */
package com.lanvanex.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvanex.AdScheduler;
import com.lanvanex.receiver.AlarmReceiver;
import com.lanvanex.receiver.BootCompleteReceiver;
import com.lanvanex.receiver.PackageAddedReceiver;
import com.lanvanex.stats.AdStats;
import com.lanvanex.update.UpdateChecker;
import com.lanvanex.util.StorageUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import example.adserver.AdServer;

/**
 * The library's jobs, run from the calls that the app makes, against the stand-in server, to which
 * the manifest setting com.lanvanex.server_url is pointed.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryJobsTest {
    /**
     * Pipe-separated level text, passed for all three AdLevels strings in showAd. The tests look
     * for its pieces on screen: "Get 10 Ringtones" as a heading, "Download Now & Get 10
     * Ringtones." behind a check mark, and, in the reward, the 15-ringtone line with APP_NAME
     * replaced by the offer's name.
     */
    private static final String LEVEL = "10:20:1|15:20:1|Get 10 Ringtones|Get 15 Ringtones|Download Now & Get 10 Ringtones."
            + "| Play Now & Get 15 Ringtones.|You won 10 Ringtones with APP_NAME!|You won 15 Ringtones with APP_NAME!";
    /**
     * Bytes served for every image path the tests register, slide and icon alike. The offer test
     * waits until an ImageView holds a drawable made from them.
     */
    private static final byte[] PNG = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAYAAACp8Z5+AAAAEklEQVR42mMwTjvzHxkzkC4AAP6wJkF0YaNSAAAAAElFTkSuQmCC", 0);
    /** One server for the whole run; each test empties it. */
    private static AdServer server;

    /**
     * The Robolectric application. Its package name is the key under which replies are held, and
     * under which AdStats groups this app's stats.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final String pkg = app.getPackageName();

    @Before
    public void setUp() throws Exception {
        // Created on the first setUp only and kept in the static field. server.url() is read after
        // that, so the URL setting can be written every time.
        if (server == null) server = new AdServer(0);
        server.clear();
        // Rewritten before every test because one test points the setting at a bad address partway
        // through, and the library reads its server address from this metadata.
        setting("com.lanvanex.server_url", server.url());
        // What an earlier test in this process left.
        AdScheduler.onStop();
        AdScheduler.onDestroy();
        // A static flag; clearing it keeps a dialog shown in one test from affecting the next.
        UpdateChecker.isDialogShown = false;
    }

    /**
     * Ends the scheduler's session after every test as well, matching what setUp does before one.
     */
    @After
    public void tearDown() {
        AdScheduler.onStop();
        AdScheduler.onDestroy();
    }

    /**
     * Holds a vc.php reply with version code 2 for this package, then calls promptUpdate and
     * onStart with a live activity. The dialog's message has its HTML tags removed. Its negative
     * button starts disabled, showing the countdown "5", and later becomes an enabled "Later".
     * Clicking the positive button opens the store page for this package.
     */
    @Test
    public void updateNoticeShowsWhenTheServerListsANewerVersion() throws Exception {
        server.hold("vc.php", pkg, ("{\"dmsg\":\"Version <b>2</b> is here\",\"vc\":2,\"nTitle\":\"Update\","
                + "\"nMsg\":\"Get version 2\",\"nu\":1}").getBytes());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The next test calls promptUpdate with the application and no onStart, and gets a
        // notification instead of this dialog.
        AdScheduler.promptUpdate(activity);
        AdScheduler.onStart(activity);

        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update Notice", shadowOf(dialog).getTitle().toString());
        assertEquals("Version 2 is here", shadowOf(dialog).getMessage().toString());
        Button later = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(later.isEnabled());
        assertEquals("5", later.getText().toString());
        // Polls the button every 20 ms, idling the main looper in between, until the countdown
        // ends; it fails after 10 seconds.
        waitFor(later::isEnabled);
        assertEquals("Later", later.getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted to the main looper before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://play.google.com/store/apps/details?id=" + pkg,
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /**
     * With the application context and no started activity, the same kind of reply yields exactly
     * one notification, using nTitle and nMsg as title and text, and no alert dialog at all.
     */
    @Test
    public void inTheBackgroundTheUpdateNoticeIsANotification() throws Exception {
        server.hold("vc.php", pkg, "{\"dmsg\":\"Version 2\",\"vc\":2,\"nTitle\":\"Update\",\"nMsg\":\"Get version 2\",\"nu\":1}"
                .getBytes());
        AdScheduler.promptUpdate(app);

        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        waitFor(() -> shadowOf(notifications).size() == 1);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Update", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Get version 2", notification.extras.getString(Notification.EXTRA_TEXT));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * Full offer path. The ads.php reply lists one offer with lv 1 and vc 3, and its slide and
     * icon are served under img/. Clicking the dialog's OK button opens the store page for the
     * offer's package and counts one click (ic) in AdStats. A later PACKAGE_ADDED broadcast for
     * that package brings up a RewardDialog naming the offer, stores an install record with
     * version code 3, and sets the stat's dt to "i".
     */
    @Test
    public void anOfferFromTheServerShowsAndTheInstallOfItsAppGetsTheReward() throws Exception {
        server.hold("ads.php", pkg, ("{\"list\":[{\"adid\":\"a1\",\"name\":\"Puzzle Fun\",\"pkg\":\"com.example.puzzle\","
                + "\"img\":\"slide1.png\",\"ic_img\":\"icon.png\",\"lv\":1,\"vc\":3,\"link\":\"app://com.example.puzzle\","
                + "\"btntxt\":\"Install\",\"skiptxt\":\"No thanks\"}]}").getBytes());
        server.hold("img/slide1.png", null, PNG);
        server.hold("img/icon.png", null, PNG);
        // The first start fetches the offers and their images; the next one shows an offer.
        showAd(Robolectric.buildActivity(Activity.class).setup().get());
        // Passing both names confirms that both downloads finished before the scheduler is
        // destroyed and the second session begins.
        waitFor(() -> OfferEngine.allAssetsExist(new String[] { "slide1.png", "icon.png" }));
        AdScheduler.onDestroy();

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        showAd(activity);
        AdScheduler.onStart(activity);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof OfferDialog);
        OfferDialog dialog = (OfferDialog) ShadowDialog.getLatestDialog();
        // Display over other apps is not switched on: the dialog keeps the app's own window.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION, dialog.getWindow().getAttributes().type);
        // texts keeps visible TextViews only, and buttons count as TextViews, so the button labels
        // are in the list.
        List<String> texts = texts(dialog.contentView);
        assertTrue(texts.toString(), texts.contains("Get 10 Ringtones"));
        assertTrue(texts.toString(), texts.contains("\u2714 Download Now & Get 10 Ringtones."));
        assertTrue(texts.toString(), texts.containsAll(List.of("Install", "No thanks")));
        // The slide switcher; its current ImageView gets the downloaded slide, which the next line
        // waits for.
        ImageSwitcher slides = dialog.contentView.findViewById(R.id.alter_dialog);
        waitFor(() -> ((ImageView) slides.getCurrentView()).getDrawable() != null);

        // The OK button is clicked only once the dialog's animationDone flag is true.
        waitFor(() -> dialog.animationDone);
        dialog.contentView.findViewById(R.id.alter_dialog_ok_button).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.puzzle",
                shadowOf(app).getNextStartedActivity().getDataString());
        assertEquals(1, adStats("a1").getInt("ic"));

        // Calls the receiver directly with an install intent whose data is a package: URI naming
        // the offer's app.
        new PackageAddedReceiver().onReceive(app,
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.puzzle")));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RewardDialog);
        texts = texts(((RewardDialog) ShadowDialog.getLatestDialog()).contentView);
        // The whole visible text of the reward dialog, in view-tree order: heading, the
        // 15-ringtone line of LEVEL with APP_NAME replaced by "Puzzle Fun", and the button label.
        assertEquals(List.of("Reward", "You won 15 Ringtones with Puzzle Fun!", "Claim Now"), texts);
        assertTrue(OfferEngine.hasInstallRecord("com.example.puzzle", 3));
        assertEquals("i", adStats("a1").getString("dt"));
    }

    /**
     * Records two views, with version codes 11 and 12, and one click for an ad, then fires the
     * alarm with request code 65474, which posts to ads.php. In that post's stats field the test
     * finds this app, then the ad by id, and expects iv 1, niv 1 and ic 1. It then waits for the
     * stored stats to empty to {"adstats":[]} once the reply comes back.
     */
    @Test
    public void viewsAndClicksArePostedWithTheNextFetchAndClearedAfterAGoodPost() throws Exception {
        // An empty list is enough: the test checks what was posted, and the good reply is what
        // lets the stats clear.
        server.hold("ads.php", pkg, "{\"list\":[]}".getBytes());
        OfferEngine.ensureInit(app);
        AdStats.recordView(app, "Tips & Tricks", "com.example.words", 11);
        AdStats.recordView(app, "Tips & Tricks", "com.example.words", 12);
        AdStats.recordClick(app, "Tips & Tricks", "com.example.words", 11);

        new AlarmReceiver().onReceive(app, new Intent().putExtra("ALARM_RQ_CODE", 65474));
        waitFor(() -> server.posted().size() == 1);
        Map<String, String> post = server.posted().get(0);
        assertEquals("ads.php", post.get("path"));
        // find returns null when nothing matches, so a missing app or ad entry fails here with a
        // NullPointerException rather than an assertion message.
        JSONObject stats = find(find(new JSONObject(post.get("stats")).getJSONArray("adstats"), "app", pkg)
                .getJSONArray("stats"), "adid", "Tips & Tricks");
        assertEquals("com.example.words", stats.getString("pkg"));
        assertEquals(1, stats.getInt("iv"));
        assertEquals(1, stats.getInt("niv"));
        assertEquals(1, stats.getInt("ic"));
        waitFor(() -> AdStats.toJson().equals("{\"adstats\":[]}"));
    }

    /**
     * Swaps in a default uncaught-exception handler that records, so a background thread dying
     * shows up as a non-empty list. A fetch made while the server address holds a space must not
     * kill a thread, and a later fetch with the right address must post once. The finally block
     * restores the earlier handler.
     */
    @Test
    public void aRequestToAnAddressThatIsNoURLEndsInItsError() throws Exception {
        List<Throwable> died = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> died.add(e));
        try {
            server.hold("ads.php", pkg, "{\"list\":[{\"adid\":\"a1\",\"pkg\":\"com.example.puzzle\",\"img\":\"Puzzle Fun.png\",\"ic_img\":\"icon.png\"}]}"
                    .getBytes());
            server.hold("img/icon.png", null, PNG);
            OfferEngine.ensureInit(app);
            Intent fetch = new Intent().putExtra("ALARM_RQ_CODE", 65474);
            // A space in the server address: that fetch fails, and the next one is made.
            setting("com.lanvanex.server_url", server.url() + "ad server/");
            new AlarmReceiver().onReceive(app, fetch);
            setting("com.lanvanex.server_url", server.url());
            // Each poll fires the fetch alarm again, and the loop ends only when the recorded post
            // count is exactly one.
            waitFor(() -> {
                new AlarmReceiver().onReceive(app, fetch);
                return server.posted().size() == 1;
            });
            // The offer's image name has a space too: its download fails, the icon's is stored.
            waitFor(() -> OfferEngine.allAssetsExist(new String[] { "icon.png" }));
            // An empty list means no thread died from the bad address or from the image name with
            // a space.
            assertEquals(List.of(), died);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    /**
     * With a network property id set, the first reload counts one view for network "i". Once the
     * incentive reply, whose f names network "s", is stored and applied, a reload counts one "s"
     * view. After setAdsEnabled(false), a further reload adds to neither count.
     */
    @Test
    public void theInterstitialOfTheNamedNetworkShowsOnReloadUnlessAdsAreDisabled() throws Exception {
        setting("com.lanvanex.inmobi_full_screen_property_id", "4028cb8b2c3a0b45");
        // f is a JSON array held as a string inside the reply, so its quotes are escaped twice:
        // once for the inner JSON and once for Java.
        server.hold("incentive.php", pkg, "{\"jsid\":2,\"f\":\"[{\\\"nid\\\":\\\"s\\\",\\\"pubid\\\":1100,\\\"sid\\\":6500}]\"}"
                .getBytes());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        showAd(activity);
        AdScheduler.onStart(activity);
        AdScheduler.reload(activity);
        assertEquals(1, networkViews("i"));

        // The incentive config names Smaato, and the ads are set up again with it.
        waitFor(() -> StorageUtil.getString(app, "com.lanvanex.KEY_INCENTIVIZE_JSON") != null);
        // The 200 ms pause and the looper idle let the work that follows storing the config run
        // before the next reload.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        AdScheduler.reload(activity);
        assertEquals(1, networkViews("s"));

        AdScheduler.setAdsEnabled(activity, false);
        AdScheduler.reload(activity);
        assertEquals(1, networkViews("s"));
        assertEquals(1, networkViews("i"));
    }

    /**
     * An anonymous BootCompleteReceiver flags that onBootCompleted ran. The test then reads the
     * scheduled alarms, checks that each targets AlarmReceiver, and requires request codes 65474
     * and 65475 among them. Firing the 65475 alarm by hand posts to incentive.php and stores the
     * reply unchanged under com.lanvanex.KEY_INCENTIVIZE_JSON.
     */
    @Test
    public void bootSchedulesTheFetchAlarmsAndTheAlarmRunsTheFetch() throws Exception {
        server.hold("incentive.php", pkg, "{\"jsid\":7,\"nu\":2}".getBytes());
        // A one-element array lets the anonymous class set a flag the test can read, since
        // captured locals must be effectively final.
        boolean[] hook = new boolean[1];
        new BootCompleteReceiver() {
            @Override
            public void onBootCompleted(Context context, Intent intent) {
                hook[0] = true;
            }
        }.onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertTrue(hook[0]);

        Intent incentiveAlarm = null;
        List<Integer> codes = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            assertEquals(AlarmReceiver.class.getName(), intent.getComponent().getClassName());
            codes.add(intent.getIntExtra("ALARM_RQ_CODE", 0));
            // Keeps the saved intent of the 65475 alarm so it can be delivered to the receiver
            // directly below.
            if (codes.get(codes.size() - 1) == 65475) incentiveAlarm = intent;
        }
        assertTrue(codes.toString(), codes.containsAll(List.of(65474, 65475)));

        new AlarmReceiver().onReceive(app, incentiveAlarm);
        waitFor(() -> StorageUtil.getString(app, "com.lanvanex.KEY_INCENTIVIZE_JSON") != null);
        assertEquals("incentive.php", server.posted().get(0).get("path"));
        assertEquals("{\"jsid\":7,\"nu\":2}", StorageUtil.getString(app, "com.lanvanex.KEY_INCENTIVIZE_JSON"));
    }

    /**
     * Calls AdScheduler.showAd with LEVEL for all three AdLevels strings, null as the second
     * argument and a translucent no-title theme.
     */
    private void showAd(Activity activity) {
        AdScheduler.showAd(activity, null, new AdLevels(LEVEL, LEVEL, LEVEL), true,
                android.R.style.Theme_Translucent_NoTitleBar, true);
    }

    /**
     * Writes into Robolectric's stored package info for this app, which is where the library's
     * settings such as the server URL come from; reads made after the call see the new value.
     */
    private void setting(String name, String value) {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(pkg).applicationInfo.metaData.putString(name, value);
    }

    /**
     * The stats object for one ad id within this app's entry of AdStats.toJson(), or null if the
     * ad has none.
     */
    private JSONObject adStats(String adId) throws JSONException {
        return find(find(new JSONObject(AdStats.toJson()).getJSONArray("adstats"), "app", pkg).getJSONArray("stats"),
                "adid", adId);
    }

    /**
     * Views counted for one external network in this app's extstats array, matched by nw. It
     * returns 0 when that network has no entry yet, but throws if the app itself has no entry.
     */
    private int networkViews(String network) throws JSONException {
        JSONObject app = find(new JSONObject(AdStats.toJson()).getJSONArray("adstats"), "app", pkg);
        JSONObject stats = find(app.getJSONArray("extstats"), "nw", network);
        return stats == null ? 0 : stats.getInt("v");
    }

    /**
     * Linear search for the first object whose key equals value as a string. optString gives ""
     * for a missing key, so a missing key never matches a non-empty value.
     */
    private static JSONObject find(JSONArray array, String key, String value) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            if (value.equals(array.getJSONObject(i).optString(key))) return array.getJSONObject(i);
        }
        return null;
    }

    /**
     * Depth-first, in child order. Visibility is checked only on each TextView itself, so a
     * visible TextView inside a hidden group is still collected.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /**
     * Polls done every 20 ms, idling the main looper between polls so posted UI work runs, and
     * fails with "timed out" once 10 seconds pass without done turning true.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
