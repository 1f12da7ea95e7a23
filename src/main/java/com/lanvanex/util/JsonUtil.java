/*
 * Reads a typed value from a JSONObject without throwing. A null object, a missing key or a value
 * that can't be converted gives the caller's default instead.
 */
package com.lanvanex.util;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public final class JsonUtil {

	public final static int getInt(JSONObject object, String key, int def) {
		if (object != null) {
			try {
				return object.getInt(key);
			} catch (JSONException e) {
				return def;
			}
		} else {
			return def;
		}
	}
	
	public final static boolean getBoolean(JSONObject object, String key, boolean def) {
		if (object != null) {
			try {
				return object.getBoolean(key);
			} catch (JSONException e) {
				return def;
			}
		} else {
			return def;
		}
	}
	
	public final static String getString(JSONObject object, String key, String def) {
		if (object != null) {
			try {
				return object.getString(key);
			} catch (JSONException e) {
				return def;
			}
		} else {
			return def;
		}
	}
	
	/**
	 * Takes no default and returns 0 on failure, so a stored 0 and a missing key look the same.
	 */
	public final static long getLong(JSONObject object, String key) {
		if (object != null) {
			try {
				return object.getLong(key);
			} catch (JSONException e) { }
		}
		return 0l;
	}
	
}
