/*
 * Records a package tied to an ad: its name, a related app package, a time, whether a dialog is
 * still due and an ad type code. Records are read from JSON objects, and toJsonArray writes a
 * whole Vector of them into one JSON array string under the same keys. The static helpers search
 * such a Vector by package or for a pending dialog.
 */
package com.lanvanex.promo;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lanvanex.util.JsonUtil;

final public class PackageRecord {
	private String pkgName;
	private String appPkgName;
	private long time;
	private boolean showDialog;
    private int adType;
	private JSONObject json;

	PackageRecord(org.json.JSONObject json) {
		this.json = json;
		// Missing keys give null names, false for the dialog flag and 0 for the type; the time
		// comes from JsonUtil.getLong, which is given no default.
		init(JsonUtil.getString(json, "pkg", null), JsonUtil.getString(json, "app_pkg", null), JsonUtil.getLong(json, "time"), JsonUtil.getBoolean(json, "show_dialog", false), JsonUtil.getInt(json, "ad_type", 0));
	}
	
	PackageRecord(String pkgName, String appPkgName, long time, int adType) {
		// New records start with no dialog due; markShowDialog sets it later.
		init(pkgName, appPkgName, time, false, adType);
	}
	
	private void init(String pkgName, String appPkgName, long time, boolean showDialog, int adType) {
		this.pkgName = pkgName;
		this.appPkgName = appPkgName;
		this.time = time;
		this.showDialog = showDialog;
		this.adType = adType;
	}

	final String getPkgName() {
		return pkgName;
	}
	
	final String getAppPkgName() {
		return appPkgName;
	}
	
	final boolean isShowDialog() {
		return showDialog;
	}
    
    public final int getAdType() {
        return adType;
    }
	
	final void setAppPkgName(String appPkgName) {
		this.appPkgName = appPkgName;
	}
	
	final void setTime(long time) {
		this.time = time;
	}

	final void markShowDialog() {
		// The flag is only ever set here, never cleared, on a record.
		showDialog = true;
	}
    
    public final void setAdType(int adType) {
        this.adType = adType;
    }

	public final String toString() {
    	String adTy=null;
        
    	// Types other than 11, 12 and 13 print as null.
    	switch(adType){
    	case 11 : adTy="Full Screen Incentivize Ad";break;
    	case 12 : adTy="Full Screen Non Incentivize Ad";break;
    	case 13 : adTy="Native Ad";break;
    	}
		return "Package Name : " + pkgName + " App Package Name : " + appPkgName + " Time : " + time + " Show Dialog : " + showDialog + " Ad Type : " + adTy;
	}

	/**
	 * Each record's kept JSON object is updated in place, so keys this class does not read
	 * survive. A record whose put throws is left out of the array, and null or empty input gives
	 * "[]".
	 */
	public static String toJsonArray(Vector<PackageRecord> records) {
		org.json.JSONArray array = new JSONArray();
		if(records != null && records.size() > 0) {
			for(PackageRecord pr : records) {
				try {
					if(pr.json == null) {
						pr.json = new org.json.JSONObject();
					}
					pr.json.put("pkg", pr.pkgName);
					pr.json.put("app_pkg", pr.appPkgName);
					pr.json.put("time", pr.time);
					pr.json.put("show_dialog", pr.showDialog);
					pr.json.put("ad_type", pr.adType);
					array.put(pr.json);
				}
				catch(JSONException ex) {
				}
			}
		}
		return array.toString();
	}

	/**
	 * Compares against pkgName, not appPkgName. A record with a null pkgName throws here.
	 */
	public static PackageRecord findByPkg(Vector<PackageRecord> records, String pkgName) {
		for(PackageRecord pr : records) {
			if(pr.pkgName.equals(pkgName)) return pr;
		}
		return null;
	}
	
	// True if any record still needs a dialog, ignoring full screen non incentive ads (type 12).
	public static boolean hasDialogAd(Vector<PackageRecord> records) {
		for(PackageRecord pr : records) {
			if(pr.showDialog && pr.adType != 12) return true;
		}
		return false;
	}
}
