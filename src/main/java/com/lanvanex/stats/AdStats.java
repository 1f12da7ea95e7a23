/*
 * Keeps ad and network statistics in a static list of per-app entries, saved as compressed JSON in
 * an "adstats" file under OfferEngine.versionDir. load creates the list, so it has to run before
 * the record methods search it. Every lookup adds an entry when none matches, so a recording for a
 * new ad or network starts a counter at 1. The network recorders get their context from
 * OfferEngine and do nothing when it returns null.
 */
package com.lanvanex.stats;

import android.content.Context;

import com.lanvanex.promo.OfferEngine;
import com.lanvanex.util.StorageUtil;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdStats
{
	private static Vector<AppStats> appStats;
	
	public AdStats ()
	{
	}
	
	public static void load ()
	{
		// The list is replaced before reading. A read or parse error is swallowed and leaves it
		// empty or holding only the entries added so far.
		appStats = new Vector<AppStats>();
		
		try
		{
			String s = StorageUtil.readCompressedString (statsFile);
			if (s != null)
			{
				JSONObject json = new JSONObject (s);
				loadAppStats (json.getJSONArray ("adstats"), appStats);
			}
			
		}
		catch (IOException | JSONException e)
		{
		}
	}

	public static void recordView (final Context context, String adId, String packageName, int adType)
	{
		AdIdStats as = findAdStats (context, adId, packageName);
		if (as != null)
			as.recordView (adType);
	}

	public static void recordClick (final Context context, String adId, String packageName, int adType)
	{
		AdIdStats as = findAdStats (context, adId, packageName);
		if (as != null)
			as.recordClick (adType);
	}
	
	public static void setDownloadType (final Context context, String adId, String packageName, int adType)
	{
		AdIdStats as = findAdStats (context, adId, packageName);
		if (as != null)
			as.setDownloadType (adType);
	}
	private static AdIdStats findAdStats (final Context context, String adId, String packageName)
	{
		// Entries are matched by the context's own package name first, and then by both ad ID and
		// package.
		return findAppStats (context, appStats).findAdStat (adId, packageName);
	}
	
	private static AppStats findAppStats (final Context context, Vector<AppStats> apps)
	{
		// With no list loaded this returns null. Otherwise a missing app entry is appended and
		// returned.
		if (apps != null)
		{
			for (AppStats as : apps)
			{
				if (as.getPackageName ().equals (context.getPackageName ()))
					return as;
			}
	
			AppStats as = new AppStats (context.getPackageName ());
			apps.add (as);
			return as;
		}
		
		return null;
	}

	/**
	 * The file is overwritten with the current list, and an empty list saves an empty "adstats"
	 * array.
	 */
	public static void save ()
	{
		String str = toJson ();
		
		if (str != null)
			StorageUtil.writeCompressed (statsFile, str);
	}
	
	public static String toJson ()
	{
		JSONObject json = new JSONObject ();
		try 
		{
			// If building the array throws, the error is swallowed and an empty object "{}" is
			// returned.
			json.put ("adstats", appStatsToJson (appStats));
		} 
		catch (Exception e) 
		{}
		return json.toString ();
	}
	
	private static JSONArray appStatsToJson (Vector<AppStats> apps) throws JSONException
	{
		JSONArray json = new JSONArray ();
		
		if (apps != null && apps.size () > 0)
		{
			for (AppStats as : apps)
				json.put (as.toJson ());
		}
		return json;
	}
	
	private static void loadAppStats (JSONArray json, Vector<AppStats> s) throws JSONException
	{
		// A null or empty array leaves the existing list untouched; a non-empty one clears the
		// list before adding.
		if (s != null && json != null && json.length () > 0)
		{
			s.clear ();
			final int count = json.length ();
			for (int i = 0; i < count; ++i)
				s.add (new AppStats (json.getJSONObject (i)));
		}
	}
	
	public static void deleteFile ()
	{
		// Only the file is removed; the entries in memory remain and are written again by the next
		// save.
		if (statsFile.exists ())
			statsFile.delete ();
	}
	
	private static final File statsFile;
	
	static
	{
		// versionDir is read once, when the class is initialized, so later changes to it do not
		// move the file.
		statsFile = new File (OfferEngine.versionDir, "adstats");
	}

	private static NetworkStats findNetworkStats (final String network)
	{
		final Context context = OfferEngine.getContext ();
		return context == null ? null : findAppStats (context, appStats).findNetworkStat (network);
	}
	
	public static void recordNetworkFallbackFail (final String network)
	{
		NetworkStats ns = findNetworkStats (network);
		if (ns != null)
			ns.fallbackFailures++;
	}
	
	public static void recordNetworkFilled (final String network)
	{
		NetworkStats ns = findNetworkStats (network);
		if (ns != null)
			ns.filled++;
	}

	public static void recordNetworkView (final String network)
	{
		NetworkStats ns = findNetworkStats (network);
		if (ns != null)
			ns.views++;
	}
	
	public static void recordNetworkClick (final String network)
	{
		NetworkStats ns = findNetworkStats (network);
		if (ns != null)
			ns.clicks++;
	}
}
