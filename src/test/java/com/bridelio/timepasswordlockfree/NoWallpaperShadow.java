package com.bridelio.timepasswordlockfree;

import android.app.WallpaperManager;
import android.graphics.drawable.Drawable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test host: Robolectric 4.18.1's own WallpaperManager shadow has fields of a class that Android 15's
 * android-all lacks (android.app.wallpaper.WallpaperDescription), so the lock preview and the lock
 * screen, which draw the wallpaper theme, fail to load it. This shadow takes its place
 * (robolectric.properties): the host has no wallpaper.
 */
@Implements(WallpaperManager.class)
public class NoWallpaperShadow {

    @Implementation
    protected Drawable getDrawable() {
        return null;
    }
}
