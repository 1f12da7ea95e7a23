/*
 * Unit checks on the parts the library's jobs rest on: AdLevels parsing of a server reply, AdOffer
 * parsing and write-back, compressed storage through CompressionUtil and StorageUtil, and
 * UpdateChecker's version check. UpdateChecker is a singleton, so tearDown and the updateAvailable
 * helper reset it, and each check then reads the stored preference afresh.
 */
package com.lanvanex.promo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lanvanex.update.UpdateChecker;
import com.lanvanex.util.CompressionUtil;
import com.lanvanex.util.StorageUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** The rules that the library's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class LibraryRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        UpdateChecker.reset();
    }

    /**
     * nu is applied, but the non-numeric st stops the parse. Sleep time therefore stays 0, and lv1
     * "x|y" never replaces level 1. getLevelSecond splits the kept level at | to give "Get 10",
     * with no third part, so getLevelThird is null; level 4 does not exist.
     */
    @Test
    public void adLevelsParseKeepsWhatIsMissingAndStopsAtABadValue() throws Exception {
        AdLevels levels = new AdLevels("10:20:1|Get 10", "plain", "c");
        levels.parse(new JSONObject("{\"nu\":5,\"st\":\"soon\",\"lv1\":\"x|y\",\"f\":\"[]\"}"));

        assertEquals(5, levels.getNextUpdate());
        assertEquals(0, levels.getSleepTime());
        assertEquals(3, levels.getNotifNextTime());
        assertEquals("10:20:1|Get 10", levels.getLevel(1));
        assertNull(levels.getInterstitial());
        assertEquals("Get 10", levels.getLevelSecond(1));
        assertNull(levels.getLevelThird(1));
        assertNull(levels.getLevelHead(2));
        assertNull(levels.getLevel(4));
    }

    @Test
    public void adOfferParsingSplitsListsAndWritesBackIntoItsRecord() throws Exception {
        // rimg "null" and action "NULL" both read as null, whatever their case. img and rpkg split
        // on commas, keeping empty pieces, and a non-numeric vc gives 0.
        AdOffer offer = new AdOffer(new JSONObject("{\"adid\":\"a1\",\"pkg\":\"com.example.a\",\"img\":\"one.png,,two.png\","
                + "\"rimg\":\"null\",\"rpkg\":\"com.example.b,com.example.c\",\"action\":\"NULL\",\"vc\":\"x\",\"extra\":1}"));

        assertArrayEquals(new String[] { "one.png", "", "two.png" }, offer.getImages());
        assertNull(offer.getReplaceImages());
        assertArrayEquals(new String[] { "com.example.b", "com.example.c" }, offer.getReplacePkgs());
        assertNull(offer.getAction());
        assertEquals(0, offer.getVersionCode());
        assertFalse(offer.isFromAssets());
        // The written-back record keeps an unknown key such as extra and the original comma form
        // of img, and leaves out rimg, which was read as null.
        JSONObject back = offer.toJson();
        assertEquals(1, back.getInt("extra"));
        assertEquals("one.png,,two.png", back.getString("img"));
        assertFalse(back.has("rimg"));
    }

    @Test
    public void storedFilesRoundTripThroughCompression() throws Exception {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 400; i++) text.append("{\"adid\":\"ad").append(i).append("\",\"name\":\"Puzzle Fun\"}");
        // Four hundred repetitive entries followed by non-ASCII characters must come back byte for
        // byte, both through the raw compress/decompress pair and as a string through the stored
        // file.
        byte[] bytes = (text + "Caf\u00e9 \u2714").getBytes(StandardCharsets.UTF_8);
        assertArrayEquals(bytes, CompressionUtil.decompress(CompressionUtil.compress(bytes)));

        File file = new File(app.getFilesDir(), "stored");
        StorageUtil.writeCompressed(file, text.toString());
        assertTrue(file.length() < text.length());
        assertEquals(text.toString(), StorageUtil.readCompressedString(file));
        // A file cut short, as a write broken off leaves it, reads as nothing.
        byte[] stored = Files.readAllBytes(file.toPath());
        StorageUtil.writeBytes(file, Arrays.copyOf(stored, stored.length / 2));
        // The read runs on a daemon thread with a 10-second limit, so a read that never returns
        // fails the test instead of hanging it.
        FutureTask<String> read = new FutureTask<>(() -> StorageUtil.readCompressedString(file));
        Thread reader = new Thread(read);
        reader.setDaemon(true);
        reader.start();
        assertNull(read.get(10, TimeUnit.SECONDS));
        // Uncompressed bytes and an empty file both read back as null.
        StorageUtil.writeBytes(file, "plain text".getBytes(StandardCharsets.UTF_8));
        assertNull(StorageUtil.readCompressedString(file));
        StorageUtil.writeBytes(file, new byte[0]);
        assertNull(StorageUtil.readCompressedString(file));
    }

    /**
     * vc 1 gives no update and vc 2 does, so only a code above the installed one counts; a record
     * without dmsg counts as no update even with vc 2.
     */
    @Test
    public void anUpdateIsAvailableOnlyForAVersionCodeAboveTheInstalledOne() {
        assertFalse(updateAvailable("{\"dmsg\":\"m\",\"vc\":1,\"nTitle\":\"t\",\"nMsg\":\"n\",\"nu\":1}"));
        assertTrue(updateAvailable("{\"dmsg\":\"m\",\"vc\":2,\"nTitle\":\"t\",\"nMsg\":\"n\",\"nu\":1}"));
        assertFalse(updateAvailable("{\"vc\":2,\"nTitle\":\"t\",\"nMsg\":\"n\",\"nu\":1}"));
    }

    private boolean updateAvailable(String stored) {
        // commit writes synchronously, so the record is in place before the reset checker is
        // created and reads it.
        app.getSharedPreferences(app.getPackageName() + ".UPDATE_PREF", 0).edit().putString("UPDATE_JSON", stored).commit();
        UpdateChecker.reset();
        return UpdateChecker.getInstance(app).isUpdateAvailable();
    }
}
