/*
 * Resolves the activity to start from the activity system property. Starts an AdServer on the port
 * of the URL in the manifest setting com.lanvanex.server_url, then has the app start the screen,
 * through a launcher intent or, for com.share.Popup, through ShareLauncher. The intent that was
 * recorded is turned into a live activity, and the main looper runs for a while. printTexts and
 * save then walk and draw its window, and the latest dialog too if it still shows.
 */
package com.bridelio.timepasswordlockfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvanex.util.AppUtil;
import com.share.ShareLauncher;

import example.adserver.AdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;

/**
 * Starts the app under Robolectric, its host here: the activity named by -Dactivity (default
 * activity.MainActivity, the launcher) is started through an intent as the launcher does; the texts
 * of its window (and of a dialog it shows) are printed and the window is saved as a PNG under target/.
 * Run it with: mvn -q test -Dtest=Start [-Dactivity=activity.LockTypeActivity]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A name not starting with "com." is taken as relative to the app's package. For example,
        // "activity.LockTypeActivity" becomes the package name, a dot, then
        // "activity.LockTypeActivity".
        String name = System.getProperty("activity", "activity.MainActivity");
        if (!name.startsWith("com.")) {
            name = app.getPackageName() + "." + name;
        }
        // The library's server stand-in, where the manifest setting com.lanvanex.server_url points.
        AdServer server = new AdServer(URI.create(AppUtil.getMetaData(app, "com.lanvanex.server_url")).getPort());
        // The share popup is not started with a launcher intent; ShareLauncher.startShare builds
        // and starts its own intent.
        if (name.equals("com.share.Popup")) {
            ShareLauncher.startShare(app, new String[]{"Started from the README"}, "Share Via", null, 1, -1);
        } else {
            app.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setComponent(new ComponentName(app, name)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        // startActivity on the application only records the intent under Robolectric. Reading it
        // back gives the class actually chosen, whether by the launcher intent or by
        // ShareLauncher.
        Intent intent = shadowOf(app).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, postCreate, resume and making it
        // visible, with the recorded intent as its own.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // 25 rounds of a 20 ms real sleep followed by running the main looper give background
        // threads about half a second to post their results and have them handled.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("== " + type.getName());
        View window = activity.getWindow().getDecorView();
        printTexts(window);
        save(window, type.getSimpleName());
        // The latest dialog may already be dismissed, so it is printed and saved only while it is
        // showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            printTexts(dialog.getWindow().getDecorView());
            save(dialog.getWindow().getDecorView(), type.getSimpleName() + "-dialog");
        }
        server.stop();
    }

    private static void printTexts(View view) {
        // A view that is INVISIBLE or GONE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views that are not TextViews, and TextViews with empty text, print nothing but still
        // count as a ViewGroup if they are one.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static void save(View view, String name) throws Exception {
        // Bitmap.createBitmap rejects a width or height of 0, which a view that was never laid out
        // reports, so each side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so target/ must already exist there or
        // the FileOutputStream fails.
        File file = new File("target", "start-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file.getPath());
    }
}
