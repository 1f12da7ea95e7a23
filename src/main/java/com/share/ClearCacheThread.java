/*
 * Frees the shared icon cache away from the UI thread. It recycles every cached bitmap while
 * holding the map's lock, then empties both the bitmap map and the queue of cells still waiting
 * for icons.
 */
package com.share;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.Map;
import java.util.Set;

final class ClearCacheThread extends Thread {
	final ShareCache cache;

	ClearCacheThread(ShareCache cache) {
		this.cache = cache;
	}

	public final void run() {
		if (this.cache.bitmaps != null) {
			Bitmap bm;
			synchronized (this.cache.bitmaps) {
				for (Map.Entry entry : (Set<Map.Entry>) this.cache.bitmaps.entrySet()) {
					bm = (Bitmap) entry.getValue();
					if (bm != null) {
						bm.recycle();
					}
				}
			}
			this.cache.bitmaps.clear();
		}
		if (this.cache.pending != null) {
			this.cache.pending.clear();
		}
		Log.e("Share", "Cleard All Images");
	}
}
