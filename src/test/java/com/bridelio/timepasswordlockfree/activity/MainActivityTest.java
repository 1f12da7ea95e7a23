/*
 * Checks that the package's launcher intent resolves to MainActivity. Built from that intent, the
 * activity must show each listed settings row visible and clickable, and the lock type row must
 * hold its text.
 */
package com.bridelio.timepasswordlockfree.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bridelio.timepasswordlockfree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherIntentStartsTheSettingsScreenWithItsRows() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        // setup() runs create, start, post-create, resume and visible, so the layout is inflated
        // and the row listeners are attached before any check.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        // The rows that setClickListeners finds by their literal numbers, and the lock type row's value.
        int[] rows = {R.id.use_time_password_layout, R.id.time_password_vibration_layout, R.id.tab24_view_lay,
                R.id.configure_timeslot_layout, R.id.lock_view_layout, R.id.change_question_layout,
                R.id.hide_from_call_layout, R.id.reset_passcode_layout, R.id.change_intruder_setting_lay,
                R.id.help_lay, R.id.admin_lay, R.id.icon_lay};
        for (int row : rows) {
            View view = activity.findViewById(row);
            // A row that is hidden, or that never got a listener, fails on one of these two
            // asserts.
            assertEquals(View.VISIBLE, view.getVisibility());
            assertTrue(view.hasOnClickListeners());
        }
        // No preference is written in this test, so this is what the row shows for the lock type a
        // fresh install reads.
        assertEquals("Time Only", ((TextView) activity.findViewById(R.id.lock_type_text)).getText().toString());
    }
}
