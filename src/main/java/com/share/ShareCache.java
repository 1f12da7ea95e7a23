/*
 * Process-wide icon cache for the share grid. getBitmap returns a cached bitmap or queues the cell
 * for the ImageLoaderThread started by the constructor, and putBitmap stores results. The loader
 * waits on lock and is woken by notifyLoader after each queued cell. release stops the loader,
 * clears the cache on another thread and drops the singleton, so the next getInstance builds a
 * fresh cache.
 */
package com.share;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Vector;

final class ShareCache {
	private static ShareCache instance;
	MessageHandler handler;
	int		  iconSize;
	PackageManager		      packageManager;
	boolean		      running;
	/**
	 * Maps a grid cell view to its icon bitmap; putBitmap recycles any bitmap it replaces.
	 */
	HashMap		bitmaps;
	Object	 lock;
	Vector	   pending;

	private ShareCache(Context context) {
		Log.e("Share", "**************************** ShareCache ******************************");
		this.handler = MessageHandler.getInstance();
		Resources res = context.getResources();
		int ori = res.getConfiguration().orientation;
		int screenWidth = res.getDisplayMetrics().widthPixels;
		// Icons are a twelfth of the screen width when orientation is not portrait and an
		// eighth otherwise, e.g. 1080 / 8 = 135 px.
		int divisor = 8;
		if (ori != Configuration.ORIENTATION_PORTRAIT) {
			divisor = 12;
		}
		this.iconSize = screenWidth / divisor;
		this.packageManager = context.getPackageManager();
		this.bitmaps = new HashMap();
		this.lock = new Object();
		this.pending = new Vector();
		this.running = true;
		new ImageLoaderThread(this).start();
	}

	static ShareCache getInstance(Context context) {
		if (instance == null) {
			instance = new ShareCache(context);
		}
		return instance;
	}

	/**
	 * notify requires holding the monitor of lock, hence the synchronized block; it wakes at most
	 * one waiting loader.
	 */
	private void notifyLoader() {
		synchronized (this.lock) {
			try {
				this.lock.notify();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// Blocks the loader thread until new work is queued or the cache is released.
	static void waitForWork(ShareCache cache) {
		synchronized (cache.lock) {
			try {
				cache.lock.wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	final int getIconSize() {
		return this.iconSize;
	}

	final synchronized Bitmap getBitmap(LinearLayout item) {
		Bitmap bitmap = (Bitmap) this.bitmaps.get(item);
		if (bitmap == null) {
			this.pending.add(item);
			notifyLoader();
		}
		return bitmap;
	}

	final synchronized void putBitmap(LinearLayout item, Bitmap bitmap) {
		Bitmap old = (Bitmap) this.bitmaps.put(item, bitmap);
		if (!(old == null || old.isRecycled())) {
			old.recycle();
		}
	}

	final void release() {
		// This is cleared before notifying, so the woken loader leaves its loop instead of waiting
		// again.
		this.running = false;
		notifyLoader();
		new ClearCacheThread(this).start();
		instance = null;
	}
}
