/*
 * Exercises the share popup. A test registers ACTION_SEND targets with Robolectric's package
 * manager and calls ShareLauncher.startShare. It then builds the Popup activity from the intent
 * that call started, waits for the grid of apps to fill, taps the first entry and checks the send
 * intent it starts. Failures such as a missing apk copy, a content image with no row, or a missing
 * file must end in a toast or a send without attachments, not a crash.
 */
package com.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareLauncherTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * With one text target, the grid holds one entry and the all-apps view is visible. Tapping
     * sends ACTION_SEND to that component with the message followed by a store link for this app,
     * plus the given subject, and reports the package to the share listener.
     */
    @Test
    public void popupListsSendTargetsAndHandsTheShareToTheTappedOne() throws Exception {
        ComponentName target = new ComponentName("com.example.chat", "com.example.chat.SendActivity");
        addSendTarget(target, "text/plain");
        String[] shared = new String[1];
        // The listener writes into a one-element array so the lambda can hand the package back to
        // the test.
        ShareLauncher.setShareListener(pkg -> shared[0] = pkg);

        Popup popup = openPopup(new String[]{"Look at this"}, 2);
        GridView grid = popup.findViewById(R.id.more_apps);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, popup.findViewById(R.id.all_apps).getVisibility());

        Intent send = tapFirstApp(popup);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(target, send.getComponent());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Look at this\nhttp://play.google.com/store/apps/details?id=" + app.getPackageName()));
        assertEquals("Subject", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("com.example.chat", shared[0]);
    }

    /**
     * Usage counts in the "list" preferences decide the order once ShareConfig is rebuilt. The
     * package stored with 11 comes first, ahead of the one with 9, and tapping it raises its count
     * to 12.
     */
    @Test
    public void popupRanksAppsByTheUsageCountsStoredBeforeTheAppStarted() throws Exception {
        addSendTarget(new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker"), "text/plain");
        addSendTarget(new ComponentName("com.twitter.android", "com.twitter.android.PostActivity"), "text/plain");
        // counts kept from earlier runs: Twitter, tapped five times since its seed of 6, leads WhatsApp's 9
        app.getSharedPreferences("list", 0).edit().putInt("com.whatsapp", 9).putInt("com.twitter.android", 11).commit();
        // ShareConfig keeps a static instance. Clearing it through reflection makes the next
        // access build a new one, which picks up the counts just written.
        Field instance = ShareConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null); // the app's process starts anew

        Popup popup = openPopup(new String[]{"Look at this"}, 2);

        assertEquals("com.twitter.android", tapFirstApp(popup).getComponent().getPackageName());
        assertEquals(12, app.getSharedPreferences("list", 0).getInt("com.twitter.android", 0));
    }

    /**
     * With external storage removed, copying the apk fails. The popup's extracting flag clears, a
     * toast reports the failure, and the tapped app still gets the send, with no EXTRA_STREAM.
     */
    @Test
    public void apkShareWhoseExtractionFailedStillReachesTheTappedApp() throws Exception {
        ComponentName target = new ComponentName("com.example.files", "com.example.files.SendActivity");
        addSendTarget(target, "application/vnd.android.package-archive");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED); // nowhere to copy the apk to

        Popup popup = openPopup(new String[]{"Get the app"}, 3);
        // This waitFor does not fail on timeout; the toast assertion after it catches a popup that
        // is still extracting.
        waitFor(() -> !popup.extracting);
        assertEquals("Apk file can not be extracted", ShadowToast.getTextOfLatestToast());

        Intent send = tapFirstApp(popup);
        assertEquals(target, send.getComponent());
        assertNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void imageShareOfAContentPathWithNoRowsStillReachesTheTappedApp() throws Exception {
        ComponentName target = new ComponentName("com.example.chat", "com.example.chat.SendActivity");
        addSendTarget(target, "image/*");
        // A provider that answers every query with an empty cursor having the requested columns.
        // The send still reaches the tapped app, with an empty EXTRA_STREAM list.
        ShadowContentResolver.registerProviderInternal("com.example.photos", new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                return new MatrixCursor(projection); // the photo's row is gone
            }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });

        Popup popup = openPopup(new String[]{"Look at this", "content://com.example.photos/photo/1"}, 4);

        Intent send = tapFirstApp(popup);
        assertEquals(target, send.getComponent());
        assertTrue(send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).isEmpty());
    }

    @Test
    public void fileShareOfAMissingFileShowsAToastAndStartsNothing() {
        // A file path that does not exist shows a toast and starts no activity, not even the
        // popup.
        ShareLauncher.startShare(app, new String[]{"file", "/no/such/file.pdf"}, "Share Via", null, 5, -1);

        assertEquals("File not exist in external storage", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Registers the component with an ACTION_SEND filter carrying the default category and the
     * given MIME type, so a query for send targets of that type finds it.
     */
    private void addSendTarget(ComponentName target, String type) throws Exception {
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(target);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType(type);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(target, filter);
    }

    /** Starts the popup as ShareLauncher does and waits until its grid lists the targets. */
    private Popup openPopup(String[] text, int type) throws Exception {
        ShareLauncher.startShare(app, text, "Share Via", "Subject", type, -1);
        // Robolectric records the started intent instead of running it, so the Popup is built from
        // that intent by hand.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Popup.class.getName(), started.getComponent().getClassName());
        Popup popup = Robolectric.buildActivity(Popup.class, started).setup().get();
        GridView grid = popup.findViewById(R.id.more_apps);
        // Polls until the grid has an adapter with at least one entry.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        return popup;
    }

    /**
     * Polls every 20 ms, idling the main looper between polls. It returns when done is true or
     * after 5 seconds, with no failure of its own, so callers rely on the assertions that follow.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Taps the first app of the grid and returns the share it started. */
    private static Intent tapFirstApp(Popup popup) {
        GridView grid = popup.findViewById(R.id.more_apps);
        // Gets the view for position 0 from the adapter and clicks its icon, as a tap on the grid
        // would; the intent that click starts is then read from the popup.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.icon).performClick();
        return shadowOf(popup).getNextStartedActivity();
    }
}
