/*
 * Robolectric tests that start MainActivity from the launcher intent and read back what it shows
 * and saves. They check the free or pro rows for the app lock and for intruder detection, the pro
 * flags in the "time_password_lock" preferences, and the ads flag kept through StorageUtil. The
 * first test buys from the pro row with nothing owned and expects a failure toast and no change.
 * The second marks both product keys owned in AppStore before launching, so the check made at
 * startup must set both flags and turn ads off.
 */
package com.bridelio.timepasswordlockfree.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.android.vending.billing.AppStore;
import com.bridelio.timepasswordlockfree.R;
import com.bridelio.timepasswordlockfree.dialog.UpgradeDialog;
import com.lanvanex.util.StorageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen asks the store (its stand-in) which items are owned when it starts, and buys the
 * pro version from the app lock row. (The owned pro version opening the app lock: ApplockTest; the
 * owned intruder item opening detection: IntruderTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Opened under the same file name the app writes, so the assertions read the flags the screens
     * saved.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("time_password_lock", Context.MODE_PRIVATE);

    private MainActivity launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Drops whatever the startup queued, so the null check after the failed buy sees only
        // screens the purchase flow would start.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /**
     * The shown row must be VISIBLE and the hidden row exactly GONE; an INVISIBLE row fails the
     * second assertion.
     */
    private static void assertShown(MainActivity main, int shown, int hidden) {
        assertEquals(View.VISIBLE, main.findViewById(shown).getVisibility());
        assertEquals(View.GONE, main.findViewById(hidden).getVisibility());
    }

    private boolean adsEnabled() {
        // Defaults to true, so with nothing stored ads count as on, which the first test relies
        // on.
        return StorageUtil.getBoolean(app, "com.lanvanex.KEY_ADS_ENABLED", true);
    }

    @Test
    public void withNothingOwnedTheAppStaysFreeAndTheStoreLeavesItsBuyUnpaid() {
        MainActivity main = launch();
        assertShown(main, R.id.free_option, R.id.pro_option);
        assertShown(main, R.id.free_intruder_option, R.id.pro_intruder_option);
        assertTrue(adsEnabled());

        main.findViewById(R.id.pro_view_lay).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof UpgradeDialog);
        // Clicking confimY confirms the buy; the toast and the unchanged flag show the purchase
        // was refused.
        offer.findViewById(R.id.confimY).performClick();
        assertEquals("The purchase was not completed.", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.getBoolean("com.bridelio.timepasswordlockfree.is_pro_version", false));
        assertShown(main, R.id.free_option, R.id.pro_option);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void itemsOwnedUnderTheIntruderScreensNamesTurnTheMainScreenProWithoutAds() {
        // Ownership is marked before launch because the assertions read the state right after
        // setup.
        AppStore.markOwned(app, app.getString(R.string.iap_product_key));
        AppStore.markOwned(app, app.getString(R.string.intruder_iap_product_key));
        MainActivity main = launch();
        assertShown(main, R.id.pro_option, R.id.free_option);
        assertShown(main, R.id.pro_intruder_option, R.id.free_intruder_option);
        assertTrue(prefs.getBoolean("com.bridelio.timepasswordlockfree.is_pro_version", false));
        assertTrue(prefs.getBoolean("com.bridelio.timepasswordlockfree.is_pro_intruder", false));
        assertFalse(adsEnabled());
    }
}
