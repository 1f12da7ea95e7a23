/*
 * Loads bitmaps from app assets or from URLs through one shared instance. Every lookup tries the
 * memory cache first. A URL load then tries a file in OfferEngine.versionDir named after the URL,
 * and finally downloads through HttpClient; NetworkImageCallback decodes the download, caches it
 * and stores it. URL loads report every outcome on the main thread, while asset loads call the
 * listener on the calling thread. preload only fills the file store.
 */
package com.lanvanex.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.support.v4.util.LruCache;

import com.lanvanex.promo.OfferEngine;
import com.lanvanex.util.HttpClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public final class ImageLoader {
	private static ImageLoader instance;
	
	/**
	 * Package-visible so that NetworkImageCallback can add downloaded bitmaps; keys are asset
	 * names or names from getFileName.
	 */
	LruCache<String,Bitmap> memoryCache = new ImageCache(this);
	private HashMap<String, byte[]> byteCache = new HashMap<String, byte[]>();
	
	/**
	 * Creates the shared instance on first use; after clearInstance, the next call builds a fresh
	 * one with empty caches.
	 */
	public static ImageLoader getInstance() {
		if(instance == null) 
			instance = new ImageLoader();
		return instance;
	}
	
	private ImageLoader() {
	}
	
	public final void loadFromAssets(Context ctx, ImageCallback listener, String name) {
		// Rejects null, empty and the literal text "null" in any letter case, and reports the
		// failure synchronously.
		if(name == null || name.equals("") || name.equalsIgnoreCase("null")) {
			if(listener != null)
				listener.onFailed("Image : <"+name+"> Not Exist");
			return;
		}
		
		Bitmap img = null;
		if(memoryCache != null)
			img = memoryCache.get(name);
		
		if(img != null) {
			if(listener != null) listener.onLoaded(img);
			return;
		}
		
		InputStream is;
		try {
			is = ctx.getAssets().open(name);
		} 
		catch (IOException e) {
			if(listener != null)
				listener.onFailed(e.getMessage());
			return;
		}
		// A bitmap decoded from an asset is not added to the memory cache.
		img = BitmapFactory.decodeStream(is);
		try { is.close(); } catch (IOException e) { }
		if(img != null && listener != null) 
			listener.onLoaded(img);
	}
	
	public final void loadAsync(Context context,
								ImageCallback listener,
								String url) {
		// This handler on the context's main looper carries every outcome of this method back to
		// the main thread, including immediate cache hits.
		Handler uiThreadHandler = new Handler(context.getMainLooper());
		if(url == null || url.equals("") || url.equalsIgnoreCase("null")) {
			if(listener != null)
				uiThreadHandler.post(new InvalidUrlNotifier(this, listener, url));
			return;
		}
		
		final String fileName = getFileName(url);
		// getFileName returns "null" when it cannot cut a name from the URL, and this check turns
		// that into an invalid-name failure.
		if(fileName == null || fileName.equals("") || fileName.equalsIgnoreCase("null")) {
			if(listener != null)
				uiThreadHandler.post(new InvalidNameNotifier(this, listener, fileName));
			return;
		}
		
		Bitmap cachedBitmap = null;
		if(memoryCache != null) 
			cachedBitmap = memoryCache.get(fileName);
		
		if(cachedBitmap != null) {
			if(listener != null) 
				uiThreadHandler.post(new LoadedBitmapDeliverer(this, listener, cachedBitmap));
			return;
		}
		
		// Files are named after the URL's last path segment without its extension; on success
		// decodeFile also puts the bitmap in the memory cache.
		final File destFile = new File(OfferEngine.versionDir, fileName);
		if (destFile.exists()) {
			Bitmap b = decodeFile(destFile, fileName);
			// If an existing file does not decode, the method falls through to a fresh download.
			if(b != null) {
				if(listener != null)
					uiThreadHandler.post(new LoadedBitmapDeliverer(this, listener, b));
				return;
			}
		}
		
		// NetworkImageCallback posts the download result through uiThreadHandler and fills both
		// the memory cache and the file.
		HttpClient.get(new NetworkImageCallback(this, listener, uiThreadHandler, fileName, destFile), 
								url);
	}
	
	/**
	 * Downloads an image into the file store ahead of use, only when its file does not exist yet;
	 * nothing is decoded into memory and no caller is told the outcome.
	 */
	public final static void preload(final String url) {
		if(url == null || url.equals("") || url.equalsIgnoreCase("null"))
			return;
		
		final String fileName = getFileName(url);
		if(fileName == null || fileName.equals("") || fileName.equalsIgnoreCase("null"))
			return;
		
		final File destFile = new File(OfferEngine.versionDir, fileName);
		if (!destFile.exists()) {
			HttpClient.get(new FileCacheCallback(destFile), url);
		}
	}

	/**
	 * Returns null when the file cannot be read or is not an image; an IOException is printed and
	 * swallowed.
	 */
	private final Bitmap decodeFile(File f, String name) {
		Bitmap img = null;
	    try {
	        InputStream is = new FileInputStream(f);
	        img = BitmapFactory.decodeStream(is);
	        is.close();
	        if(img != null) {
	        	if(memoryCache != null) 
	        		memoryCache.put(name, img);
	        }
	        
	    } catch (IOException e) {
	    	e.printStackTrace();
	    }
	    return img;
	}

	public final static String getFileName(String url) {
		String nameOnly="null";
		try{
			nameOnly = url.substring(url.lastIndexOf("/")+1, url.lastIndexOf("."));
		}
		catch (Exception e) {}
		return nameOnly;
	}

	/**
	 * Drops the shared instance, so the next getInstance starts with empty caches.
	 */
	public final static void clearInstance() {
		instance = null;
	}
}
