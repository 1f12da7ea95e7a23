/*
 * Caches one app list row's views and padlock bitmaps, stored as the row's tag.
 */
package com.bridelio.timepasswordlockfree.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    ImageView icon, lockIcon;
    TextView label;
    Bitmap lockedBitmap, unlockedBitmap;
}
