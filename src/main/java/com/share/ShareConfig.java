/*
 * Holds share settings for the app: its label, a static listener, and per-package usage counts
 * kept in the private preferences file "list". On first use those counts are seeded for a fixed
 * set of apps. resolveUris turns a content URI, a file URI or a plain file path into a list
 * holding at most one Uri for sharing.
 */
package com.share;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;

final class ShareConfig {
	private static ShareConfig instance;
	private static ShareListener callback;
	private String	 label;
	private SharedPreferences	       prefs;

	private ShareConfig(Context context) {
		ApplicationInfo ai = context.getApplicationInfo();
		try {
			// If the label resource cannot be read, the label falls back to the empty string.
			this.label = context.getString(ai.labelRes);
		} catch (Exception e) {
			if (TextUtils.isEmpty(this.label)) {
				this.label = "";
			}
		}
		this.prefs = context.getSharedPreferences("list", Context.MODE_PRIVATE);
		// Seeds these default counts only while nothing is stored yet, so counts kept from earlier
		// runs stay.
		if (this.prefs.getAll().isEmpty()) {
			initDefaults(new String[]{"com.whatsapp", "com.facebook.orca", "com.facebook.katana", "jp.naver.line.android", "com.google.android.gm", "com.twitter.android", "com.tencent.mm"});
		}
	}

	private static Uri toUri(File file) {
		boolean exists = file.exists();
		// The file must exist; otherwise its path is logged and null is returned.
		if (file == null || !exists) {
			if (!exists) {
				Log.e("Share", new StringBuilder("Shared File not exist in SdCard. Please Give the correct file to share : ").append(file.getAbsolutePath()).append("<__________>").append(exists).toString());
			}
			return null;
		}
		return Uri.fromFile(file);
	}

	static ShareConfig getInstance(Context context) {
		if (instance == null) {
			instance = new ShareConfig(context);
		}
		return instance;
	}

	/**
	 * Reads the "_data" column of the first row, or null when there is no row; throws if the query
	 * returns no cursor or lacks the column.
	 */
	private static String getPathFromUri(Context context, Uri uri) {
        Cursor cursor = null;
		try {
			String[] projection = {"_data"};
			cursor = context.getContentResolver().query(uri, projection, null, null, null);
			int column_index = cursor.getColumnIndexOrThrow("_data");
			return cursor.moveToFirst() ? cursor.getString(column_index) : null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	static ArrayList resolveUris(Context context, String path) {
		Uri uri = null;
		if (!TextUtils.isEmpty(path)) {
			String filePath;
			// A content URI is resolved to its stored file path, which must name an existing file.
			// A file URI is used as it is, and any other text is treated as a file path.
			if (path.contains("content:")) {
				filePath = getPathFromUri(context, Uri.parse(path));
				if (!TextUtils.isEmpty(filePath)) {
					uri = toUri(new File(filePath));
				}
			} else if (path.contains("file:")) {
				uri = Uri.parse(path);
			} else {
				uri = toUri(new File(path));
			}
		}
		ArrayList uris = new ArrayList();
		if (uri != null) {
			String originalUri = uri.toString();
			if (!TextUtils.isEmpty(originalUri)) {
				String[] parts = originalUri.split(" ");
				if (parts.length != 0) {
					uris.add(Uri.parse(parts[0]));
				}
			}
		}
		return uris;
	}

	static void setCallback(ShareListener callback) {
		ShareConfig.callback = callback;
	}

	static ShareListener getCallback() {
		return callback;
	}

	final int getUsage(String key) {
		return this.prefs.getInt(key, 0);
	}

	final String getLabel() {
		return this.label;
	}

	final void setUsage(String key, int value) {
		// commit writes synchronously, so each count is stored by the time setUsage returns.
		this.prefs.edit().putInt(key, value).commit();
	}

	// Gives the listed packages descending starting counts so they rank first.
	final void initDefaults(String[] pnames) {
		if (pnames != null && pnames.length != 0) {
			// Counts fall by one per position, starting from length + 2. For example, seven names
			// get 9, 8, 7, 6, 5, 4 and 3, so the first name ranks highest. An empty name is
			// skipped but keeps its slot.
			int seed = pnames.length + 2;
			for (int i = 0; i < pnames.length; i++) {
				String pname = pnames[i];
				if (!TextUtils.isEmpty(pname)) {
					setUsage(pname, seed - i);
				}
			}
		}
	}
}
