/*
 * Exercises the theme row's menu options through MainActivity and checks the image the lock and
 * the preview then draw. setUp resets the lock singleton, seeds the preferences so the app counts
 * as set up, and drains the intents the start produced. After that, pick() returns only what a
 * menu option starts. Results are fed back with receiveResult, and lockBackground() re-shows the
 * lock to read the centre pixel of its background. GraphicsMode NATIVE gives real bitmap pixels,
 * so exact colours can be compared.
 */
package com.bridelio.timepasswordlockfree.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.bridelio.timepasswordlockfree.R;
import com.bridelio.timepasswordlockfree.dialog.ActionMenuDialog;
import com.bridelio.timepasswordlockfree.lockscreen.LockScreen;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The theme row's menu and what each of its options leads to, as the settings screen starts them:
 * the theme pick, the camera, the gallery and the wallpaper, down to the lock and its preview.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ThemeTest.NoMediaScanner.class)
public class ThemeTest {

    /**
     * Test host: before targetSdk 30 the framework hands a camera's file:// output to the media
     * provider's scanner (MediaStore.scanFile) and passes on the URI it returns; the host has no
     * media provider, and this scanner returns the file's own URI, which the camera then writes.
     */
    @Implements(MediaStore.class)
    public static class NoMediaScanner {
        /**
         * Robolectric uses this in place of MediaStore.scanFile for every caller while this
         * class's tests run.
         */
        @Implementation
        protected static Uri scanFile(ContentResolver resolver, File file) {
            return Uri.fromFile(file);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The preferences file the screen saves the theme choice to.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("time_password_lock", Context.MODE_PRIVATE);
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // the lock is a process-wide singleton that outlives a test's application
        Field instance = LockScreen.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so it is set with a null target; the next LockScreen.getInstance
        // then builds a lock for this test's application.
        instance.set(null, null);
        // set up already: the start opens the lock preview in front of the settings
        prefs.edit().putBoolean("is_first_launch", false).putBoolean("is_password_save", true).commit();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Each call removes one started intent, so the loop ends with the activity's queue empty.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the permission requests and the lock preview of the start
        }
    }

    /** Opens the menu from the theme row and taps one of its options; returns what that started. */
    private Intent pick(int option) {
        main.findViewById(R.id.help_lay).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof ActionMenuDialog);
        menu.findViewById(option).performClick();
        // Every option closes the menu when tapped.
        assertFalse(menu.isShowing());
        return shadowOf(main).getNextStartedActivity();
    }

    /** The colour in the middle of what the lock draws as its background, shown afresh. */
    private int lockBackground() {
        LockScreen lock = LockScreen.getInstance(app);
        // Unlocking and then showing again makes the lock draw its background afresh from the
        // saved choice.
        lock.finishUnlock();
        lock.showLockScreen();
        shadowOf(Looper.getMainLooper()).idle();
        // The lock's view is taken as the last one the window manager holds, so it must be the
        // newest window added.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
        return middle((ImageView) windows.get(windows.size() - 1).findViewById(R.id.bg));
    }

    private static int middle(ImageView image) {
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // For the 40×60 bitmaps made below, this reads pixel (20, 30). A background that is not a
        // BitmapDrawable fails the cast.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static Bitmap solid(int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        // Every pixel, the centre included, gets exactly this colour.
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static byte[] png(int color) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality value, so the decoded image keeps the exact
        // colour.
        solid(color).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void eachOptionOfTheThemeMenuReachesItsCase() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Camera permission and the camera feature are both present, so the camera option starts a
        // capture.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, pick(R.id.camera_btn).getAction());
        assertEquals(Intent.ACTION_CHOOSER, pick(R.id.gallery_btn).getAction());
        // Wallpaper starts no screen here; its visible effect is the toast asserted next.
        pick(R.id.custom_btn);
        assertEquals("Your current wallpaper is your lock theme.", ShadowToast.getTextOfLatestToast());
        assertEquals(ThemeSelect.class.getName(), pick(R.id.button_themes).getComponent().getClassName());
    }

    @Test
    public void thePickedThemeIsSavedAndDrawnByTheLockAndThePreview() {
        // Back leaves the theme as it was
        Activity themes = Robolectric.buildActivity(ThemeSelect.class, pick(R.id.button_themes)).setup().get();
        // Back returns a result that MainActivity receives, and it must leave the saved theme
        // source unwritten.
        themes.onBackPressed();
        // ThemeSelect's intent is the one pick() returned, so it matches MainActivity's pending
        // request.
        shadowOf(main).receiveResult(themes.getIntent(), shadowOf(themes).getResultCode(),
                shadowOf(themes).getResultIntent());
        assertFalse(prefs.contains("theme_selected_from"));

        themes = Robolectric.buildActivity(ThemeSelect.class, pick(R.id.button_themes)).setup().get();
        ViewPager pager = (ViewPager) themes.findViewById(R.id.help_pager);
        // Fourteen theme pages; position 4 is the fifth theme.
        assertEquals(14, pager.getAdapter().getCount());
        pager.setCurrentItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        // the page shown (decoded as RGB_565, so the bits it keeps) is the theme that the button saves
        int theme5 = Color.parseColor("#880e4f");
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 4);
        // The mask keeps alpha and the top 5, 6 and 5 bits of red, green and blue, the bits
        // RGB_565 stores. Worked: 0xff880e4f masks to 0xff880c48, since 0x0e & 0xfc = 0x0c and
        // 0x4f & 0xf8 = 0x48.
        assertEquals(theme5 & 0xfff8fcf8, middle((ImageView) page.getView().findViewById(R.id.help_image)) & 0xfff8fcf8);
        themes.findViewById(R.id.theme_select_button).performClick();
        assertTrue(themes.isFinishing());
        shadowOf(main).receiveResult(themes.getIntent(), shadowOf(themes).getResultCode(),
                shadowOf(themes).getResultIntent());
        // The button saves the fifth background drawable as the theme.
        assertEquals(R.drawable.dlg_bg5, prefs.getInt("theme_id", 0));

        // The lock draws the saved theme from its own full-colour image, so here the colour is
        // compared without the mask.
        assertEquals(theme5, lockBackground());
        // The lock view row starts LockPreviewActivity, which is built from that intent to check
        // its background.
        main.findViewById(R.id.lock_view_layout).performClick();
        Activity preview = Robolectric.buildActivity(LockPreviewActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(theme5, middle((ImageView) preview.findViewById(R.id.lock_preview_background)));
    }

    @Test
    public void aThemePageKeepsItsOwnThemeWhenTheScreenIsRecreated() {
        ActivityController<ThemeSelect> themes = Robolectric.buildActivity(ThemeSelect.class, pick(R.id.button_themes)).setup();
        ((ViewPager) themes.get().findViewById(R.id.help_pager)).setCurrentItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        // recreate() destroys the screen and rebuilds it from its saved state, fragments included.
        themes.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) themes.get().findViewById(R.id.help_pager);
        // The pager comes back on the page it showed before.
        assertEquals(4, pager.getCurrentItem());
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 4);
        // The restored page still draws the fifth theme's colour, so it did not lose its theme in
        // the rebuild.
        assertEquals(Color.parseColor("#880e4f") & 0xfff8fcf8,
                middle((ImageView) page.getView().findViewById(R.id.help_image)) & 0xfff8fcf8);
    }

    @Test
    public void cameraGalleryAndWallpaperBecomeTheLockBackground() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Intent camera = pick(R.id.camera_btn);
        // NoMediaScanner makes this a file URI, so its path can be written directly.
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo is written before the result arrives, as a camera would, and the result below
        // carries no data, so the app must read the file it asked for.
        try (FileOutputStream out = new FileOutputStream(photo.getPath())) {
            out.write(png(Color.RED));
        }
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(Color.RED, lockBackground());

        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The supplier gives a fresh stream on each open, so the image can be read more than once.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(picked,
                () -> new ByteArrayInputStream(png(Color.GREEN)));
        // The gallery result names the picked image only through the intent's data URI.
        shadowOf(main).receiveResult(pick(R.id.gallery_btn), Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(Color.GREEN, lockBackground());

        // The shadow wallpaper manager keeps this bitmap as the current wallpaper.
        WallpaperManager.getInstance(app).setBitmap(solid(Color.BLUE));
        pick(R.id.custom_btn);
        // Choosing the wallpaper stores 0 as the theme source; the fallback of -1 keeps a missing
        // write from passing.
        assertEquals(0, prefs.getInt("theme_selected_from", -1));
        assertEquals(Color.BLUE, lockBackground());
    }
}
