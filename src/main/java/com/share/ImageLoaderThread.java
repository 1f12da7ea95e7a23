/*
 * Background worker that turns queued grid cells into icon bitmaps. It takes cells from
 * cache.pending one at a time and loads and scales the app icon when none is cached. It then posts
 * message 1 so the UI thread can set the bitmap. It waits on the cache lock while the queue is
 * empty and stops once cache.running is false.
 */
package com.share;

import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

final class ImageLoaderThread extends Thread {
	final ShareCache cache;

	ImageLoaderThread(ShareCache cache) {
		this.cache = cache;
	}

	public final void run() {
		Log.e("Share", "***************************** Image Loder =>run *****************************");
		while (this.cache.running) {
			LinearLayout item = null;
			if (this.cache.pending.size() == 0) {
				ShareCache.waitForWork(this.cache);
			}
			synchronized (this.cache.pending) {
				// The queue is checked again under its lock, because the wait can end with nothing
				// queued, for example after release.
				if (this.cache.pending.size() != 0) {
					item = (LinearLayout) this.cache.pending.remove(0);
				}
			}
			if (item != null) {
				Bitmap bm = this.cache.getBitmap(item);
				if (bm == null || bm.isRecycled()) {
					// Icons that are not a BitmapDrawable (adaptive icons) are drawn into a bitmap.
					Drawable icon = ((ResolveInfo) item.getTag()).loadIcon(this.cache.packageManager);
					if (icon instanceof BitmapDrawable) {
						bm = ((BitmapDrawable) icon).getBitmap();
					} else {
						bm = Bitmap.createBitmap(this.cache.iconSize, this.cache.iconSize, Bitmap.Config.ARGB_8888);
						icon.setBounds(0, 0, this.cache.iconSize, this.cache.iconSize);
						icon.draw(new Canvas(bm));
					}
					// Every icon ends up iconSize square, e.g. 135 x 135 px on a portrait screen
					// 1080 px wide.
					bm = Bitmap.createScaledBitmap(bm, this.cache.iconSize, this.cache.iconSize, true);
					this.cache.putBitmap(item, bm);
				}
				Message msg = this.cache.handler.obtainMessage();
				msg.what = 1;
				View view = item.getChildAt(1);
				view.setTag(bm);
				msg.obj = view;
				this.cache.handler.sendMessage(msg);
			}
		}
	}
}
