package com.lanvanex.promo;

import android.content.Context;

import java.io.File;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

import com.lanvanex.util.AppUtil;
import com.lanvanex.util.StorageUtil;

/**
 * 
 * A json list of package names stored on the device.
 *
 */
public final class InstalledAppList {
	private static Vector<PackageEntry> entries;
	private static final File listFile = new File(
			OfferEngine.versionDir, "all_app_list_new");

	private static void ensureLoaded() {
		if (entries == null)
			entries = new Vector<PackageEntry>();

		// Each load merges the file into the existing entries, skipping package names already
		// held.
		readFromFile();
	}

	private static void readFromFile() {
		try {
			String listText = StorageUtil.readCompressedString(listFile);
			if (listText == null)
				return;

			// Any bad element or parse error stops the read, keeping entries added so far.
			JSONArray array = new JSONArray(listText);
			int sz = array.length();
			for (int i = 0; i < sz; i++) {
				JSONObject jsonObject = (JSONObject) array.get(i);
				PackageEntry entry = new PackageEntry(jsonObject);

				if (!containsEntry(entry))
					entries.add(entry);
			}

		} catch (Exception e) {
		}
	}

	/**
	 * Check if the list has given package.
	 * 
	 * @param entry
	 * @return true if package already exists
	 */
	private static boolean containsEntry(PackageEntry entry) {
		if (entries != null && entries.size() > 0) {
			for (PackageEntry pe : entries) {
				// A stored entry without a package name would throw here; the surrounding catch
				// swallows it on load.
				if (pe.getPkgName().equals(entry.getPkgName()))
					return true;
			}
		}

		return false;
	}
	
	/**
	 * Add the current app package name to the list if it does not already exist.
	 * 
	 * @param context
	 */
	public static void addCurrentPackage(Context context) {
		ensureLoaded();

		// The host app's own package is recorded once; the whole list is then rewritten.
		String pkg = context.getPackageName();
		// Add current package if not already added.
		for (PackageEntry pp : entries) {
			if (pp.getPkgName().equals(pkg))
				return;
		}
		
		PackageEntry pEntry = new PackageEntry(pkg);
		entries.add(pEntry);
		try {
			JSONArray array = new JSONArray();
			for (PackageEntry pp : entries)
				array.put(pp.toJson());

			StorageUtil
					.writeCompressed(listFile, array.toString());
		} catch (Exception e) {
		}
	}

	/**
	 * Get the listed packages that are installed (if isInstalled is true)
	 * or not installed (otherwise).
	 * 
	 * @param context
	 * @param isInstalled if true, list installed apps otherwise non-installed apps
	 * @return comma-separated package names, or an empty string
	 */
	public final static String getPackageList(Context context, boolean isInstalled) {
		ensureLoaded();

		// Null until the first match so the result has no leading comma.
		String pkgList = null;
		for (PackageEntry pp : entries) {

			if (isInstalled) {
				if (AppUtil.isPackageInstalled(context, pp.getPkgName()))
					pkgList = joinNames(pkgList, pp.getPkgName());
			} else {
				
				if (!AppUtil.isPackageInstalled(context, pp.getPkgName()))
					pkgList = joinNames(pkgList, pp.getPkgName());
			}
		}

		// For example, matches a and b give "a,b"; no match gives "".
		return pkgList == null ? "" : pkgList;
	}

	private static String joinNames(String left, String right) {
		return left != null ? left + "," + right : right;
	}
}
