/*
 * Holds the view and click counters for one ad ID and package, split by ad type, together with a
 * download type code. It is built either from stored JSON, where missing counters become 0 and a
 * missing type becomes "f", or new with all counters at zero. toJson writes the fields back into
 * the same JSON object it was read from.
 */
package com.lanvanex.stats;

import com.lanvanex.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class AdIdStats
{
	/**
	 * downloadType is "f" for entries that are new or have no stored type, and setDownloadType
	 * sets it to "i", "n" or "nt".
	 */
	private String packageName, adId, downloadType;

	private int incentiveViews,
			    incentiveClicks,
			    nonIncentiveViews,
			    nonIncentiveClicks,
			    ntViews,
			    ntClicks;

	/**
	 * This is the object the entry was loaded from. It is null for new entries until toJson
	 * creates one.
	 */
	private JSONObject json;

	AdIdStats (JSONObject json)
	{
		this.json = json;
		// JSON keys map as follows: iv/ic are incentivized views and clicks, niv/nic
		// non-incentivized, and ntv/ntc the other type.
		setValues (JsonUtil.getString (json, "adid", null), JsonUtil.getString (json, "pkg", null),
			JsonUtil.getInt (json, "iv", 0), JsonUtil.getInt (json, "ic", 0), JsonUtil.getInt (json, "niv", 0), JsonUtil.getInt (json, "nic", 0),
				JsonUtil.getString (json, "dt", "f"), JsonUtil.getInt (json, "ntv", 0), JsonUtil.getInt (json, "ntc", 0));
	}

	AdIdStats (String adId, String packageName, String downloadType)
	{
		setValues (adId, packageName, 0, 0, 0, 0, downloadType, 0, 0);
	}

	private void setValues (String adId, String packageName, int totalIncentivizeViews, int totalIncentivizeClicks, int totalNonIncentivizeViews, int totalNonIncentivizeClicks, String downloadType, int totalUnknownTypeViews, int totalUnknownTypeClicks)
	{
		this.adId = adId;
		this.packageName = packageName;
		this.incentiveViews = totalIncentivizeViews;
		this.incentiveClicks = totalIncentivizeClicks;
		this.nonIncentiveViews = totalNonIncentivizeViews;
		this.nonIncentiveClicks = totalNonIncentivizeClicks;
		this.downloadType = downloadType;
		this.ntViews = totalUnknownTypeViews;
		this.ntClicks = totalUnknownTypeClicks;
	}

	public final String getAdId ()
	{
		return adId;
	}

	public final String getPackageName ()
	{
		return packageName;
	}

	// Ad types: 11 incentivized, 12 non-incentivized, 13 other
	public final void recordView (int adType)
	{
		// Any other ad type value is ignored without changing a counter.
		switch (adType)
		{
			case 11:
				++incentiveViews;
				break;

			case 12:
				++nonIncentiveViews;
				break;

			case 13:
				++ntViews;
				break;
		}
	}

	public final void recordClick (int adType)
	{
		switch (adType)
		{
			case 11:
				++incentiveClicks;
				break;

			case 12:
				++nonIncentiveClicks;
				break;

			case 13:
				++ntClicks;
				break;
		}
	}

	/**
	 * An ad type other than 11, 12 or 13 leaves the current download type unchanged.
	 */
	public final void setDownloadType (int adType)
	{
		switch (adType)
		{
			case 11:
				downloadType = "i";
				break;

			case 12:
				downloadType = "n";
				break;

			case 13:
				downloadType = "nt";
				break;
		}
	}

	/**
	 * The same object is returned on every call, with these nine keys overwritten and any other
	 * keys it holds left in place.
	 */
	public final JSONObject toJson () throws JSONException
	{
		if (json == null)
			json = new JSONObject ();

		json.put ("adid", adId);
		json.put ("pkg", packageName);
		json.put ("iv", incentiveViews);
		json.put ("ic", incentiveClicks);
		json.put ("niv", nonIncentiveViews);
		json.put ("nic", nonIncentiveClicks);
		json.put ("ntv", ntViews);
		json.put ("ntc", ntClicks);
		json.put ("dt", downloadType);

		return json;
	}
	@Override
	public final String toString ()
	{
		StringBuilder sb = new StringBuilder ();

		// The ntViews and ntClicks counters are not printed. Any download type other than "f"
		// prints Downloaded : true.
		sb.append ("AdId : ").append (adId).append ("\nPackageName : ").append (packageName)
				.append ("\nTotal Incentivize View : ").append (incentiveViews).append ("\nTotal Incentivize Click : ").append (incentiveClicks)
				.append ("\nTotal Non Incentivize View : ").append (nonIncentiveViews).append ("\nTotal Non Incentivize Click : ").append (nonIncentiveClicks)
				.append ("\nDownloaded : ").append (!downloadType.equals ("f"));
	
		return sb.toString ();
	}
}
