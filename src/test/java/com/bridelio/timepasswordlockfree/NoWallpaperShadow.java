package com.bridelio.timepasswordlockfree;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test host: Robolectric 4.18.1's own WallpaperManager shadow has fields of a class that Android 15's
 * android-all lacks (android.app.wallpaper.WallpaperDescription), so the lock preview and the lock
 * screen, which draw the wallpaper theme, fail to load it. This shadow takes its place
 * (robolectric.properties): as on a device, a wallpaper that is set (setBitmap) is kept in a file,
 * and getDrawable draws it; until one is set the host has no wallpaper.
 */
@Implements(WallpaperManager.class)
public class NoWallpaperShadow {

    /**
     * There is one file in the app's data dir, so a bitmap set anywhere in a test is what every
     * later getDrawable in that test reads.
     */
    private static File file() {
        return new File(RuntimeEnvironment.getApplication().getDataDir(), "wallpaper");
    }

    @Implementation
    protected void setBitmap(Bitmap bitmap) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file())) {
            // PNG is lossless, so the quality of 100 has no effect and the bitmap is read back
            // pixel for pixel.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Implementation
    protected Drawable getDrawable() {
        File file = file();
        // Returns null until setBitmap has written the file, so callers must handle having no
        // wallpaper.
        return file.exists() ? new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), file.getPath()) : null;
    }
}
