/*
 * Wraps one package name stored under the "PACKAGE_NAME" key. InstalledAppList builds these from
 * its saved array, compares them by name, and writes them back through toJson.
 */
package com.lanvanex.promo;

import org.json.JSONException;
import org.json.JSONObject;

import com.lanvanex.util.JsonUtil;

final class PackageEntry {

	private String pkgName;
	private JSONObject json;

	public PackageEntry(String pkgName) {
		this.pkgName = pkgName;
	}

	public PackageEntry(JSONObject json) {
		this.json = json;
		this.pkgName = JsonUtil.getString(json, "PACKAGE_NAME", null);
	}

	public final JSONObject toJson() throws JSONException {
		if (json == null)
			json = new JSONObject();

		json.put("PACKAGE_NAME", pkgName);
		return json;
	}

	public final String getPkgName() {
		return pkgName;
	}
}
