package com.lanvanex.promo;

import org.json.JSONException;
import org.json.JSONObject;

import com.lanvanex.util.JsonUtil;

/**
 * 
 * Information of a package
 * 
 */
final class PackageAction {
	private String pkgName;
	private String appPkgName;
	private String action;
	private boolean complete;
	private JSONObject json;

	/**
	 * Create a new object using json data.
	 * 
	 * @param data
	 */
	PackageAction(JSONObject data) {
		// The source object is kept so toJson writes back into it, preserving any extra keys it
		// held.
		json = data;

		// Missing keys give null strings and a not-complete state.
		setFields(JsonUtil.getString(data, "pkg", null),
				JsonUtil.getString(data, "app_pkg", null),
				JsonUtil.getString(data, "action", null),
				JsonUtil.getBoolean(data, "isComplete", false));
	}

	/**
	 * Create a new, not yet completed object with the given values.
	 * 
	 * @param pkg
	 * @param appPkgName
	 * @param action
	 */
	PackageAction(String pkg, String appPkgName, String action) {
		setFields(pkg, appPkgName, action, false);
	}

	/**
	 * Store field values
	 * 
	 * @param pkg
	 * @param appPkgName
	 * @param action
	 * @param isComplete
	 */
	private void setFields(String pkg, String appPkgName, String action,
			boolean isComplete) {
		this.pkgName = pkg;
		this.appPkgName = appPkgName;
		this.action = action;
		this.complete = isComplete;
	}

	/**
	 * Get current package name.
	 * 
	 * @return current package name
	 */
	public final String getPkgName() {
		return pkgName;
	}

	/**
	 * Get the package name of the app that stored the action.
	 * 
	 * @return package name of the app
	 */
	public final String getAppPkgName() {
		return appPkgName;
	}

	/**
	 * Get the stored action.
	 * 
	 * @return null if the action is missing, empty or "null"
	 */
	public final String getAction() {
		// The literal string "null" is treated as absent too, since a null put into JSON may come
		// back as that text.
		if (action == null || action.equals("")
				|| action.equalsIgnoreCase("null")) {
			return null;
		} else {
			return action;
		}
	}

	/**
	 * Is the action complete.
	 * 
	 * @return true if action is complete
	 */
	public final boolean isComplete() {
		return complete;
	}

	/**
	 * Encode the object to json data.
	 * 
	 * @return json data
	 * @throws JSONException
	 */
	final JSONObject toJson() throws JSONException {
		if (json == null)
			json = new JSONObject();

		// These puts overwrite the same keys in the kept source object, so repeated calls do not
		// duplicate entries.
		json.put("pkg", pkgName);
		json.put("app_pkg", appPkgName);
		json.put("action", action);
		json.put("isComplete", complete);

		return json;
	}

	@Override
	public final String toString() {
		StringBuilder b = new StringBuilder();
		b.append("Package Name : ");
		b.append(pkgName);

		b.append(" App Package Name : ");
		b.append(appPkgName);

		b.append(" Action : ");
		b.append(action);

		b.append(" Action Complete : ");
		b.append(complete);

		return b.toString();
	}

}
