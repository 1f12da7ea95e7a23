package com.lanvanex.promo;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lanvanex.util.StorageUtil;

/**
 * 
 * Used to manage action on incentivized offers
 * 
 */
public final class PackageActionStore {
	private static final File actionFile = new File(
			OfferEngine.versionDir, "action_info");
	private static Vector<PackageAction> actions;

	/**
	 * Reload the package actions from the file.
	 */
	private static void load() {
		// Every read reloads from disk, so the in-memory list always mirrors the file, not earlier
		// unsaved changes.
		if (actions == null)
			actions = new Vector<PackageAction>();

		actions.clear();
		try {
			String contents = StorageUtil
					.readCompressedString(actionFile);
			// A missing or unreadable file leaves the list empty, not stale.
			if (contents != null)
				parseActions(contents, actions);
		} catch (IOException e) {
		}
	}

	/**
	 * Add a new action.
	 * 
	 * @param packageName
	 * @param appPkgName
	 * @param action
	 */
	public static void add(String packageName, String appPkgName,
			String action) {

		// A null action is dropped without touching the file.
		if (action != null) {
			// Reload before appending so the save does not overwrite entries written since the
			// last read.
			load();

			PackageAction pkgAction = new PackageAction(packageName, appPkgName,
					action);
			actions.add(pkgAction);

			save();
		}
	}

	/**
	 * Check if the given action has been completed for the current app.
	 * 
	 * @param context
	 * @param action
	 * @return true if action was completed
	 */
	public static boolean isDone(Context context, String action) {
		load();

		if (actions.size() > 0) {
			if (action != null) {
				for (PackageAction pka : actions) {
					// Only entries stored by the running app count; a null app package or action
					// here would throw.
					if (pka.getAppPkgName()
							.equals(context.getPackageName())) {

						// The stored action string is what gets compared with the given action, not
						// the installed package.
						if (pka.getAction().equals(action)) {
							if (pka.isComplete())
								return true;
						}

					}
				}
			}
		}

		return false;
	}

	/**
	 * Remove the given action of the current app
	 * 
	 * @param context
	 * @param action
	 */
	public static void remove(Context context, String action) {
		if (action != null) {
			load();

			if (actions.size() > 0) {
				PackageAction found = null;
				// The loop keeps the last match, so only one entry is removed per call even if
				// duplicates exist.
				for (PackageAction pka : actions) {
					if (pka.getAppPkgName().equals(context.getPackageName())) {
						if (pka.getAction().equals(action)) {
							found = pka;
						}
					}
				}

				if (found != null) {
					actions.remove(found);

					save();
				}
			}
		}
	}

	/**
	 * Has any offer completed its action.
	 * 
	 * @param context
	 * @return true if one action has completed
	 */
	public final static boolean hasCompleted(Context context) {
		load();

		if (actions.size() > 0) {
			for (PackageAction pka : actions) {
				if (pka.getAppPkgName().equals(context.getPackageName())) {
					if (pka.isComplete()) {
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * Get the completed action.
	 * 
	 * @param context
	 * @return the completed action
	 */
	public final static PackageAction getCompleted(Context context) {
		load();

		if (actions.size() > 0) {
			for (PackageAction pka : actions) {
				if (pka.getAppPkgName().equals(context.getPackageName())) {
					if (pka.isComplete()) {
						// Returns the first completed entry in file order for this app.
						return pka;
					}
				}
			}
		}

		return null;
	}

	/**
	 * Parse the json field and get package actions.
	 * 
	 * @param contents
	 * @param actions
	 */
	private static void parseActions(String contents,
			Vector<PackageAction> actions) {
		if (contents != null && actions != null) {
			try {
				JSONArray array = new JSONArray(contents);
				int sz = array.length();
				// Cleared only after the array parses, so malformed text leaves the list as the
				// caller passed it.
				actions.clear();
				for (int i = 0; i < sz; i++) {
					JSONObject obj = array.getJSONObject(i);
					PackageAction pka = new PackageAction(obj);

					actions.add(pka);
				}
			} catch (JSONException e) {
			}
		}
	}

	/**
	 * Save actions to file
	 */
	private static void save() {
		StorageUtil.writeCompressed(actionFile,
				toJsonString(actions));
	}

	/**
	 * Get actions as json data.
	 * 
	 * @param list
	 * @return json data
	 */
	private static String toJsonString(Vector<PackageAction> list) {
		JSONArray array = new JSONArray();
		if (list != null && list.size() > 0) {
			for (PackageAction pka : list) {
				try {
					array.put(pka.toJson());
				} catch (JSONException e) {
				}
			}

			// An empty or null list is written as "[]", never as null.
			return array.toString();
		} else {
			return array.toString();
		}
	}
}
