/*
 * Counts the views, fills, fallback failures and clicks for one network name. AdStats increments
 * the package-private fields directly, and the entry is read from and written back to the JSON
 * keys nw, v, f, ff and c.
 */
package com.lanvanex.stats;

import com.lanvanex.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class NetworkStats
{
	String network;
	int views,
	filled,
	fallbackFailures,
	clicks;
	
	private JSONObject json;
	
	NetworkStats (String network)
	{
		setValues (network, 0, 0, 0, 0); 
	}

	NetworkStats (JSONObject json)
	{
		this.json = json;
		// A missing network name becomes an empty string and missing counters become 0.
		setValues (JsonUtil.getString (json, "nw", ""), JsonUtil.getInt (json, "v", 0),
				JsonUtil.getInt (json, "f", 0), JsonUtil.getInt (json, "ff", 0),  JsonUtil.getInt (json, "c", 0));
	}
	
	private void setValues (String network, int views, int filled, int fallbackFailures, int clicks)
	{
		this.network = network;
		this.views = views;
		this.filled = filled;
		this.fallbackFailures = fallbackFailures;
		this.clicks = clicks;
	}
	
	public final JSONObject toJson () throws JSONException
	{
		if (json == null)
			json = new JSONObject ();

		// The values are written into the object the entry was loaded from, when there is one.
		json.put ("nw", network);
		json.put ("v", views);
		json.put ("c", clicks);
		json.put ("f", filled);
		json.put ("ff", fallbackFailures);
		
		return json;
	}
}
