/*
 * Stand-in for android.support.multidex.MultiDex (served only from Google's repository): this
 * runtime loads every dex file itself, so there is nothing to install.
 */
package android.support.multidex;

import android.content.Context;

public final class MultiDex {
    private MultiDex() {
    }

    /**
     * Empty, unlike the library's, which loads secondary dex files on old platforms.
     */
    public static void install(Context context) {
    }
}
