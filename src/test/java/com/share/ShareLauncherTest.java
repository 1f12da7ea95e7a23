package com.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareLauncherTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void popupListsSendTargetsAndHandsTheShareToTheTappedOne() throws Exception {
        ComponentName target = new ComponentName("com.example.chat", "com.example.chat.SendActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(target);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(target, filter);
        String[] shared = new String[1];
        ShareLauncher.setShareListener(pkg -> shared[0] = pkg);

        ShareLauncher.startShare(app, new String[]{"Look at this"}, "Share Via", "Subject", 2, -1);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Popup.class.getName(), started.getComponent().getClassName());

        Popup popup = Robolectric.buildActivity(Popup.class, started).setup().get();
        GridView grid = popup.findViewById(R.id.more_apps);
        long end = System.currentTimeMillis() + 5000;
        while ((grid.getAdapter() == null || grid.getAdapter().getCount() == 0) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, popup.findViewById(R.id.all_apps).getVisibility());

        View item = grid.getAdapter().getView(0, null, grid);
        item.findViewById(R.id.icon).performClick();

        Intent send = shadowOf(popup).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(target, send.getComponent());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Look at this\nhttp://play.google.com/store/apps/details?id=" + app.getPackageName()));
        assertEquals("Subject", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("com.example.chat", shared[0]);
    }

    @Test
    public void fileShareOfAMissingFileShowsAToastAndStartsNothing() {
        ShareLauncher.startShare(app, new String[]{"file", "/no/such/file.pdf"}, "Share Via", null, 5, -1);

        assertEquals("File not exist in external storage", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
