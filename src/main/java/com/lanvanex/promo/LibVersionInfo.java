/*
 * Holds a package name and a library version code. It is built either from values or from json,
 * reading the "pkg" and "vc" keys with defaults of null and 0, and toJson writes those same keys
 * back.
 */
package com.lanvanex.promo;

import org.json.JSONException;
import org.json.JSONObject;

import com.lanvanex.util.JsonUtil;

final class LibVersionInfo {
	private String pkgName;
	private int libVersionCode;
	private JSONObject json;

	public LibVersionInfo(String pkgName, int libVersionCode) {
		setFields(pkgName, libVersionCode);
	}

	public LibVersionInfo(JSONObject json) {
		this.json = json;

		setFields(JsonUtil.getString(json, "pkg", null),
				JsonUtil.getInt(json, "vc", 0));
	}

	private void setFields(String pkgName, int libVersionCode) {
		this.pkgName = pkgName;
		this.libVersionCode = libVersionCode;
	}

	public final String getPkgName() {
		return pkgName;
	}

	public final int getLibVersionCode() {
		return libVersionCode;
	}

	@Override
	public final String toString() {
		StringBuilder b = new StringBuilder();
		b.append("Package Name : ");
		b.append(pkgName);

		b.append(" LibVersion Code : ");
		b.append(libVersionCode);

		return b.toString();
	}

	public final JSONObject toJson() throws JSONException {
		// When built from json, toJson updates and returns that same object, so its other keys are
		// kept and the caller's object changes too.
		if (json == null)
			json = new JSONObject();

		json.put("pkg", pkgName);
		json.put("vc", libVersionCode);

		return json;
	}
}
