/*
 * Holds one ad record read from a JSON object. The constructor copies whichever known keys are
 * present into fields and keeps the source object. toJson writes the string fields back into that
 * same object. Absent keys leave the strings null and versionCode 0. toString prints each field
 * and joins the image path onto OfferEngine.imageBaseUrl.
 */
package com.lanvanex.ad;

import com.lanvanex.promo.OfferEngine;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class AdInfo {

	/**
	 * The object passed to the constructor. toJson updates and returns this object rather than a
	 * new one, so anything else holding it sees the changes.
	 */
	private JSONObject json;
	
	private String adId, appName, packageName, imageUrl, description, size, link;
	private int versionCode;
	
	/**
	 * Each key is read only when present, so a missing key is skipped. A present key whose value
	 * can't be converted throws JSONException, for example "vc" holding "abc".
	 */
	AdInfo(JSONObject ad) throws JSONException {
		json = ad;
		if (ad.has("adid"))		adId = ad.getString("adid");
		if (ad.has("app_name"))	appName = ad.getString("app_name");
		if (ad.has("pkg"))		packageName = ad.getString("pkg");
		if (ad.has("img"))		imageUrl = ad.getString("img");
		if (ad.has("desc"))		description = ad.getString("desc");
		if (ad.has("size"))		size = ad.getString("size");
		if (ad.has("link"))		link = ad.getString("link");
		if (ad.has("vc"))		versionCode = ad.getInt("vc");
	}

	public String getAdId() {
		return adId;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getImageUrl() {
		return imageUrl;
	}
	
	/**
	 * Returns null when OfferEngine.imageBaseUrl is null; a null imageUrl with a set base gives
	 * the base followed by "null".
	 */
	private String getFullImageUrl() {
		return OfferEngine.imageBaseUrl == null ? 
				null : (OfferEngine.imageBaseUrl + imageUrl);
	}
	
	public int getVersionCode() {
		return versionCode;
	}
	
	/**
	 * Puts each string field under the key the constructor read it from, so the keys match in both
	 * directions.
	 */
	final JSONObject toJson() throws JSONException {
		if (json == null) json = new JSONObject();
		json.put("adid", adId);
		json.put("app_name", appName);
		json.put("pkg", packageName);
		json.put("img", imageUrl);
		json.put("desc", description);
		json.put("size", size);
		json.put("link", link);
		return json;
	}
	
	@Override
	public String toString() {
		return "Ad Id : " + adId + "\n" +
				"App Name : " + appName + "\n" +
				"Package Name : " + packageName + "\n" +
				"Image Url : " + getFullImageUrl() + "\n" +
				"Description : " + description + "\n" +
				"Size : " + size + "\n" +
				"Link : " + link;
	}
	
}
