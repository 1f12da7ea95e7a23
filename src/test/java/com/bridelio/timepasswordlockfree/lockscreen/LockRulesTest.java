package com.bridelio.timepasswordlockfree.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Vibrator;

import com.bridelio.timepasswordlockfree.util.LockHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the lock rests on: LockHelper.getLockCode (each time slot, 12/24 h, the offset, PIN and
 * PIN + time) and KeypadClickListener's check (the time code and its clock-plus-offset form, the
 * reversed code, a wrong code).
 */
@RunWith(RobolectricTestRunner.class)
public class LockRulesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // LockScreen is one per process, so the instance from an earlier test is dropped before
        // this test's prefs are written.
        LockScreenTest.dropLock();
        prefs = app.getSharedPreferences("time_password_lock", Context.MODE_PRIVATE);
        // These are the same PIN and theme as in LockScreenTest, so the lock can be shown under
        // Robolectric.
        prefs.edit().putString("pin", "1234").putInt("theme_selected_from", 3).commit();
    }

    /** The clock now, moved by offset minutes, in the pattern. */
    private static String clock(String pattern, int offset) {
        // The 60000L makes the product a long. In int it would overflow once offset passes 35791
        // minutes, about 24.8 days.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(System.currentTimeMillis() + offset * 60000L));
    }

    /** Moves the default time zone so that the clock reads the given minute of the day. */
    public static void clockAt(int minuteOfDay) {
        // This is the minute of the day in UTC, since the epoch starts at a UTC midnight.
        int now = (int) (System.currentTimeMillis() / 60000 % 1440);
        // Java's % keeps the sign, hence the +1440 and a second % to land in 0..1439. Example: now
        // 1430 (23:50), target 5 gives (-1425 + 1440) % 1440 = 15, so GMT+00:15 reads 00:05.
        int shift = ((minuteOfDay - now) % 1440 + 1440) % 1440;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT+%02d:%02d", shift / 60, shift % 60)));
    }

    /** The code is the prefix and the clock in the pattern, read before or after it (the minute may turn). */
    private void assertCode(String prefix, String pattern, int offset) {
        // The clock is read before and after the code, so a minute that turns between the reads
        // does not fail the test.
        String before = prefix + clock(pattern, offset);
        String code = LockHelper.getLockCode(app);
        assertTrue(code + " is not " + before, code.equals(before) || code.equals(prefix + clock(pattern, offset)));
    }

    @Test
    public void aTimeCodeFollowsItsSlotTheHourFormatAndTheOffsetInMinutes() {
        // an offset that reaches 15:xx, where the 12 h and 24 h hours differ, on a day whose day
        // and month numbers differ
        Calendar target = Calendar.getInstance();
        // The operators run left to right, as ((15 - h + 24) % 24) * 60. At 09:xx this is 360
        // minutes, at 20:xx it is 1140 minutes (15:xx the next day), and at 15:xx it is 0.
        int offset = (15 - target.get(Calendar.HOUR_OF_DAY) + 24) % 24 * 60;
        target.add(Calendar.MINUTE, offset);
        // When the day equals the month number, as on 3 March, "dd" and "MM" read alike and a
        // mixed-up slot would pass. One more day clears it, since this only happens on days 1 to
        // 12, whose next day is in the same month.
        if (target.get(Calendar.DAY_OF_MONTH) == target.get(Calendar.MONTH) + 1) {
            offset += 24 * 60;
        }
        prefs.edit().putInt("selected_lock_type", 1).putInt("selected_time_offset", offset).commit();
        // Index 0 is unused, so that an index is the slot number stored in "selected_time_slot".
        String[] slots = {null, "hhmm", "hh", "mm", "dd", "MM", "yyyy", "ddMM", "ddMMyyyy"};
        for (int slot = 1; slot < slots.length; slot++) {
            // 12 h is set again on each pass, because the hh branch below leaves 24 h on.
            prefs.edit().putInt("selected_time_slot", slot).putBoolean("is_24hour_format", false).commit();
            assertCode("", slots[slot], offset);
            if (slots[slot].startsWith("hh")) {
                prefs.edit().putBoolean("is_24hour_format", true).commit();
                assertCode("", slots[slot].replace("hh", "HH"), offset);
            }
        }
    }

    @Test
    public void aPinCodeIsThePinAndPinPlusTimeAddsTheSlotWithoutTheOffset() {
        // Lock type 2 is the PIN alone, and the stored offset of 600 must not change it.
        prefs.edit().putInt("selected_lock_type", 2).putInt("selected_time_slot", 2)
                .putInt("selected_time_offset", 600).commit();
        assertEquals("1234", LockHelper.getLockCode(app));
        // Type 3 appends slot 2 ("hh", in 12 h as the 24 h flag is unset) with offset 0, even
        // though 600 is stored.
        prefs.edit().putInt("selected_lock_type", 3).commit();
        assertCode("1234", "hh", 0);
    }

    private LockScreen shownLock() throws InterruptedException {
        // the time codes change as the minute turns: type them well inside it
        while (Calendar.getInstance().get(Calendar.SECOND) >= 58) {
            Thread.sleep(200);
        }
        LockScreen lock = LockScreen.getInstance(app);
        lock.showLockScreen();
        assertTrue(shown(lock));
        return lock;
    }

    private static boolean shown(LockScreen lock) {
        // The main looper is idled first, so that posted show and hide work has run before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        return lock.rootView.isAttachedToWindow();
    }

    @Test
    public void theTimeCodeUnlocksAndSoDoesTheClockPlusTheOffsetAsANumber() throws Exception {
        prefs.edit().putInt("selected_lock_type", 1).putInt("selected_time_slot", 1)
                .putInt("selected_time_offset", 60).commit();
        LockScreen lock = shownLock();
        LockScreenTest.type(lock, clock("hhmm", 60));
        assertFalse(shown(lock));

        lock = shownLock();
        // 07:45 with an offset of 60 minutes is 0805 besides 0845
        String clockPlusOffset = String.valueOf(Integer.parseInt(clock("hhmm", 0)) + 60);
        LockScreenTest.type(lock, clockPlusOffset.length() < 4 ? "0" + clockPlusOffset : clockPlusOffset);
        assertFalse(shown(lock));

        // 00:05 in 24 h with the same offset is 0065 besides 0105
        prefs.edit().putBoolean("is_24hour_format", true).commit();
        // TimeZone.setDefault is JVM-wide, so the zone is put back in finally, or later tests
        // would run on the moved clock.
        TimeZone zone = TimeZone.getDefault();
        try {
            clockAt(5);
            lock = shownLock();
            // At 00:05 "HHmm" is "0005", and 5 + 60 = 65 is padded to "0065".
            LockScreenTest.type(lock, String.format("%04d", Integer.parseInt(clock("HHmm", 0)) + 60));
            assertFalse(shown(lock));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void withReversalOnlyTheReversedCodeUnlocks() throws Exception {
        prefs.edit().putInt("selected_lock_type", 3).putInt("selected_time_slot", 3)
                .putBoolean("is_reversed_password_enabled", true).commit();
        LockScreen lock = shownLock();
        // Slot 3 is "mm", so the code is the PIN followed by the minutes.
        String code = "1234" + clock("mm", 0);
        LockScreenTest.type(lock, code);
        // The code typed forwards is rejected, and since it is full length the field is cleared
        // for the reversed try.
        assertTrue(shown(lock));
        LockScreenTest.type(lock, new StringBuilder(code).reverse().toString());
        assertFalse(shown(lock));
    }

    @Test
    public void aCodeIsCheckedOnlyAtFullLengthAndAWrongOneVibratesOnlyWhenSet() throws Exception {
        prefs.edit().putInt("selected_lock_type", 2).putBoolean("time_password_vibration", false).commit();
        LockScreen lock = shownLock();
        // The PIN has four digits, so three are kept unchecked.
        LockScreenTest.type(lock, "123");
        assertEquals("123", lock.passwordField.getText().toString());
        // The fourth digit makes the code full length. "1235" is checked, found wrong and cleared.
        LockScreenTest.type(lock, "5");
        assertEquals("", lock.passwordField.getText().toString());
        // With time_password_vibration off, a wrong code vibrates for 0 ms.
        assertEquals(0, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertTrue(shown(lock));
    }
}
