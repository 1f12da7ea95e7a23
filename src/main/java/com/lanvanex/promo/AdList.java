/*
 * Builds the list of promotional offers from the bundled asset "ads/ads.json". The constructor
 * reads the file, turns each entry of its "list" array into an AdOffer with defaults for missing
 * keys, and keeps an offer only if its package is not installed and OfferEngine has no install
 * record for that package and version code. Read or parse errors are swallowed, so the list may be
 * empty or partial. A separate counter is raised and cleared by callers, and the version is fixed.
 */
package com.lanvanex.promo;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lanvanex.util.AppUtil;
import com.lanvanex.util.JsonUtil;
import com.lanvanex.util.StorageUtil;

/**
 * 
 * Promotional offers delivered through a json file in assets.
 *
 */
final class AdList {
	/**
	 * Filled only in the constructor; getAds hands out this same vector, so any change a caller
	 * makes to it shows up here.
	 */
	private Vector<AdOffer> ads;
	/**
	 * Nothing assigns this after construction, so getVersion always returns 1.
	 */
	private int version = 1;
	/**
	 * Starts at 0 and changes only through incrementCount and resetCount; nothing in this class
	 * reads it for its own logic.
	 */
	private int count;

	/**
	 * Create a new ad list
	 * @param context
	 */
	AdList(Context context) {
		ads = new Vector<AdOffer>();
		AssetManager assets = context.getAssets();
		try {

			// If the asset cannot be opened or read, the IOException is caught at the end of the
			// constructor and the list stays empty.
			String contents = StorageUtil.readStream(assets
					.open("ads/ads.json"));
			if (contents != null) {
				JSONObject contentJson = new JSONObject(contents);

				// A missing "list" key or a non-object element throws JSONException, which ends
				// the loop; offers added before that point stay in the list.
				JSONArray aryAds = contentJson.getJSONArray("list");
				int sz = aryAds.length();

				for (int i = 0; i < sz; i++) {
					JSONObject obj = aryAds.getJSONObject(i);

					String adID = JsonUtil.getString(obj, "adid",
							"Default Ads");
					
					String name = JsonUtil.getString(obj, "name", null);
					String pkg = JsonUtil.getString(obj, "pkg", null);
					String bannerImg = JsonUtil.getString(obj, "img", null);
					String iconImg = JsonUtil.getString(obj, "ic_img", null);
					// A missing "lv" gives level 0 and a missing "vc" gives version code
					// 1.
					int level = JsonUtil.getInt(obj, "lv", 0);
					String lv4Title = JsonUtil
							.getString(obj, "lv4_title", null);
					String lv4Text = JsonUtil.getString(obj, "lv4_txt", null);
					// A missing "vc" gives version code 1, and that value is what the
					// install-record check below compares against.
					int versionCode = JsonUtil.getInt(obj, "vc", 1);
					String link = JsonUtil.getString(obj, "link", null);
					String promoText = JsonUtil.getString(obj, "promotxt", null);
					String downloadNowText = JsonUtil.getString(obj, "btntxt",
							"GET IT NOW");
					String maybeLaterText = JsonUtil.getString(obj, "skiptxt",
							"Maybe Later");
					// A missing "nv" gives 1 and a missing "reset" gives false.
					int newViewCount = JsonUtil.getInt(obj, "nv", 1);
					boolean resetCount = JsonUtil.getBoolean(obj, "reset",
							false);
					
					String notificationText = JsonUtil.getString(obj, "ntext",
							null);

					String action = JsonUtil.getString(obj, "action", null);
					String actionText = JsonUtil.getString(obj, "act_text", null);
					String rimg = JsonUtil.getString(obj, "rimg", null);
					String rpkg = JsonUtil.getString(obj, "rpkg", null);
					
					AdOffer ad = new AdOffer(adID, name, pkg, bannerImg,
							iconImg, level, lv4Title,
							lv4Text, versionCode,
							link, promoText,
							downloadNowText, maybeLaterText, newViewCount,
							resetCount, notificationText, action, actionText,
							rimg, rpkg);
					
					// Only add ads that are neither installed nor recorded as installed
					if(!AppUtil.isPackageInstalled(context, ad.getPkgName()) && 
							!OfferEngine.hasInstallRecord(ad.getPkgName(), ad.getVersionCode())){
						ads.add(ad);
					}
				}
			}

		} catch (IOException e) {
		} catch (JSONException e) {
		}

	}

	/**
	 * Get promotional offers
	 * @return promotional offers
	 */
	public final Vector<AdOffer> getAds() {
		return ads;
	}

	
	public final int getCount() {
		return count;
	}

	public final void resetCount() {
		count = 0;
	}

	public final int getVersion() {
		return version;
	}

	public final void incrementCount() {
		count++;
	}
}
