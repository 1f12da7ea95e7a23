/*
 * Holds the statistics of one app package as two lists: per-ad AdIdStats and per-network
 * NetworkStats. It is loaded from the JSON keys "app", "stats" and "extstats" and written back
 * into the same object. The find methods return a matching entry or append a new one, so they
 * never return null.
 */
package com.lanvanex.stats;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AppStats
{
	private JSONObject json;

	private Vector<AdIdStats> adStats;
	private Vector<NetworkStats> networkStats;

	private String packageName;

	public AppStats (JSONObject json)
	{
		this.json = json;
		adStats = new Vector<AdIdStats>();
		networkStats = new Vector<NetworkStats>();

		// A missing array, or a value that is not one, leaves its list empty; the other is still
		// read.
		try
		{
			// A missing "app" key throws here and is caught, leaving packageName null and both
			// lists empty. An element that is not an object in "stats" stops the loading before
			// "extstats" is read.
			packageName = json.getString ("app");
			loadAdStats (json.optJSONArray ("stats"), adStats);
			loadNetworkStats (json.optJSONArray ("extstats"), networkStats);
		}
		catch (Exception e)
		{}
	}

	public AppStats (String packageName)
	{
		this.packageName = packageName;
		adStats = new Vector<AdIdStats>();
		networkStats = new Vector<NetworkStats>();
	}

	private static void loadAdStats (JSONArray json, Vector<AdIdStats> adStats) throws JSONException
	{
		// A null or empty array leaves the list as it is. Otherwise the list is cleared and
		// rebuilt in array order.
		if (json != null && json.length () > 0)
		{
			adStats.clear ();
			final int count = json.length ();
			for (int i = 0; i < count; ++i)
				adStats.add (new AdIdStats (json.getJSONObject (i)));
		}
	}
	
	private static void loadNetworkStats (JSONArray json, Vector<NetworkStats> networkStats) throws JSONException
	{
		if (json != null && json.length () > 0)
		{
			networkStats.clear ();
			final int count = json.length ();
			for (int i = 0; i < count; ++i)
				networkStats.add (new NetworkStats (json.getJSONObject (i)));
		}
	}

	public final String getPackageName ()
	{
		return packageName;
	}

	/**
	 * The object the entry was loaded from is reused, so its other keys stay and the three arrays
	 * are rebuilt from the lists.
	 */
	public final JSONObject toJson () throws JSONException
	{
		if (json == null)
			json = new JSONObject ();

		json.put ("app", packageName);
		json.put ("stats", adStatsToJson ());
		json.put ("extstats", networkStatsToJson ());
		return json;
	}

	private JSONArray adStatsToJson () throws JSONException
	{
		JSONArray json = new JSONArray ();
		for (AdIdStats as : adStats)
			json.put (as.toJson ());
		return json;
	}

	private JSONArray networkStatsToJson () throws JSONException
	{
		JSONArray json = new JSONArray ();
		for (NetworkStats nus : networkStats)
			json.put (nus.toJson ());
		return json;
	}

	public final AdIdStats findAdStat (String adId, String pkg)
	{
		// A match needs both the ad ID and the package to be equal. A new entry starts with zero
		// counters and download type "f".
		if (adStats != null && adStats.size () > 0)
			for (AdIdStats as : adStats)
				if (as.getAdId ().equals (adId) && as.getPackageName ().equals (pkg))
					return as;

		AdIdStats as = new AdIdStats (adId, pkg, "f");
		adStats.add (as);
		return as;
	}

	public final NetworkStats findNetworkStat (String network)
	{
		// Network names are compared exactly, and a new name gets an entry with zero counters.
		if (networkStats != null && networkStats.size () > 0)
			for (NetworkStats nus : networkStats)
				if (nus.network.equals (network))
					return nus;

		NetworkStats nus = new NetworkStats (network);
		networkStats.add (nus);
		return nus;
	}
}
