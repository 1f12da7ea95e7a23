/*
 * Sets up ads in a fixed order on each initAds call: interstitials first, then banners, then
 * reward videos. Each kind comes from an OfferEngine JSON array when one is given, else from fixed
 * manifest meta-data keys. Interstitials fill a primary slot, loaded at once, and a secondary
 * backup; banners keep the first network that replaces the DefaultBanner; videos keep one active
 * network, loaded at once. The forwarder classes read these package fields to reload or switch
 * networks after callbacks.
 */
package com.lanvanex.ads;

import android.app.Activity;
import android.content.Context;

import com.lanvanex.ads.banner.BannerAd;
import com.lanvanex.ads.banner.DefaultBanner;
import com.lanvanex.ads.banner.InMobiBanner;
import com.lanvanex.ads.banner.MillennialBanner;
import com.lanvanex.ads.banner.SmaatoBanner;
import com.lanvanex.ads.interstitial.InMobiInterstitial;
import com.lanvanex.ads.interstitial.InterstitialAd;
import com.lanvanex.ads.interstitial.InterstitialListener;
import com.lanvanex.ads.interstitial.MillennialInterstitial;
import com.lanvanex.ads.interstitial.SmaatoInterstitial;
import com.lanvanex.ads.video.SmaatoVideo;
import com.lanvanex.ads.video.UnityVideo;
import com.lanvanex.ads.video.VideoAd;
import com.lanvanex.ads.video.VideoListener;
import com.lanvanex.promo.OfferEngine;
import com.lanvanex.util.AppUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static holder that picks interstitial, banner and rewarded-video networks, either from the
 * server lists read through OfferEngine or, when those are empty or "null", from manifest
 * meta-data. State lives until reset() and is shared by the two forwarder listeners.
 */
public final class AdMediator {
	/**
	 * Cached network instances; the server-driven branches only build one while its field is null,
	 * so later runs reuse them until reset() clears them.
	 */
	private static MillennialInterstitial mmediaAd;
	private static InMobiInterstitial inmobiAd;
	private static SmaatoInterstitial smaatoAd;
	/**
	 * Slot that getAdType shows first and that AdEventForwarder reloads after it closes;
	 * secondaryAd is shown when the primary cannot show, and is loaded when the primary fails.
	 */
	static InterstitialAd primaryAd;
	static InterstitialAd secondaryAd;
	
	private static MillennialBanner mmediaBanner;
	private static InMobiBanner inmobiBanner;
	private static SmaatoBanner smaatoBanner;
	private static BannerAd currentBanner; 

	static UnityVideo unityVideo;
	static SmaatoVideo smaatoVideo;
	/**
	 * The one video network that setActiveReward has loaded; VideoCallbackForwarder may swap it
	 * after a failed load.
	 */
	static VideoAd activeRewardAd;
	
	private static DefaultBanner internalBanner;
	
	/**
	 * App-side listener that VideoCallbackForwarder calls only when it is non-null.
	 */
	static VideoListener rewardListener;
	/**
	 * One forwarder is shared by every video network, and eventListener by every interstitial, so
	 * all callbacks run through the same failover logic.
	 */
	private static VideoListener rewardCallback = new VideoCallbackForwarder();
	
	static InterstitialListener eventListener = new AdEventForwarder();
	
	public static void initAds(Activity activity) {
		String adTypes = OfferEngine.getInterstitial();
		// An empty, null or literal "null" server value sends setup to manifest meta-data, tried
		// as Smaato, InMobi, then Millennial; addAd gives the first one built the primary slot.
		if (adTypes == null || adTypes.equals("") || adTypes.equalsIgnoreCase("null")) {
			int pubId = readIntMetaData(activity, "com.lanvanex.smaato_full_screen_pub_id");
			int spaceId = readIntMetaData(activity, "com.lanvanex.smaato_full_screen_space_id");
			// A -1 from readIntMetaData means absent or unparseable, so Smaato needs both ids;
			// string ids equal to "-1" are likewise treated as unset below.
			if (pubId != -1 && spaceId != -1) {
				smaatoAd = new SmaatoInterstitial(activity, eventListener, pubId, spaceId);
			}
			addAd(smaatoAd);
			
			adTypes = AppUtil.getMetaData(activity, "com.lanvanex.inmobi_full_screen_property_id");
			if (adTypes != null && !adTypes.equals("") && !adTypes.equalsIgnoreCase("null") && !adTypes.equals("-1")) {
				inmobiAd = new InMobiInterstitial(activity, eventListener, adTypes);
			}
			addAd(inmobiAd);
			
			adTypes = AppUtil.getMetaData(activity, "com.lanvanex.mmedia_full_screen_appid");
			if (adTypes != null && !adTypes.equals("") && !adTypes.equalsIgnoreCase("null") && !adTypes.equals("-1")) {
				mmediaAd = new MillennialInterstitial(activity, eventListener, adTypes);
			}
			addAd(mmediaAd);
		}
		else {
			// A server string that is not a JSON array leaves array null, so no interstitial is
			// configured and the slots keep what they held.
			JSONArray array = null;
			try { array = new JSONArray(adTypes); }
			catch (JSONException ex) { }
			
			if (array != null) {
				// The slots are cleared so only this array decides them, though cached network
				// instances are still reused.
				primaryAd = null;
				secondaryAd = null;
				
				//first two networks in the array are used as interstitials
				int networkCount = (array.length() > 2) ? 2 : array.length();
				// Example: [{"nid":"i","pid":"x"},{"nid":"s","pubid":1,"sid":2},{"nid":"m"}] puts
				// InMobi (index 0) in the primary slot and Smaato (index 1) in the secondary; the
				// third entry is never read.
				for (int i = 0; i < networkCount; i++) {
					try {
						JSONObject obj = array.getJSONObject(i);
						// Entries without nid, with an unknown nid or without usable ids add
						// nothing; any exception, such as a non-integer pubid, skips only that
						// entry.
						if (obj.has("nid")) {
							String network = obj.getString("nid");
							if (network != null) {
								if (network.equals("m")) {
									if (mmediaAd == null && obj.has("mid")) {
										adTypes = obj.getString("mid");
										if (adTypes != null && !adTypes.equals("") && !adTypes.equalsIgnoreCase("null") && !adTypes.equals("-1")) {
											mmediaAd = new MillennialInterstitial(activity, eventListener, adTypes);
										}
									}
									insertAd(i, mmediaAd);
								}
								else if (network.equals("i")) {
									if (inmobiAd == null && obj.has("pid")) {
										adTypes = obj.getString("pid");
										if (adTypes != null && !adTypes.equals("") && !adTypes.equalsIgnoreCase("null") && !adTypes.equals("-1")) {
											inmobiAd = new InMobiInterstitial(activity, eventListener, adTypes);
										}
									}
									insertAd(i, inmobiAd);
								}
								else if (network.equals("s")) {
									if (smaatoAd == null && obj.has("pubid") && obj.has("sid")) {
										int pubId = obj.getInt("pubid");
										int spaceId = obj.getInt("sid");
										if (pubId != -1 && spaceId != -1) {
											smaatoAd = new SmaatoInterstitial(activity, eventListener, pubId, spaceId);
										}
									}
									insertAd(i, smaatoAd);
								}
							}
						}
					}
					catch (Exception ex) { }
				}
			}
		}
		
		// Banners start at this activity's DefaultBanner, which a configured network replaces.
		internalBanner = new DefaultBanner(activity);
		initBanners(activity);
		initVideos(activity);
	}
	
	/**
	 * Fills slots in call order: the first non-null ad becomes primary and starts loading, the
	 * second becomes secondary, and any later one is dropped.
	 */
	private static void addAd(InterstitialAd ad) {
		if (ad != null) {
			if (primaryAd == null) {
				primaryAd = ad;
				loadAd(primaryAd);
			}
			else if (secondaryAd == null) {
				secondaryAd = ad;
			}
		}
	}
	
	/**
	 * Index 0 always takes the primary slot; index 1 becomes primary only when index 0 produced
	 * nothing, otherwise secondary. Only the primary is loaded here.
	 */
	private static void insertAd(int index, InterstitialAd ad) {
		if (ad != null) {
			if (primaryAd == null || index == 0) {
				primaryAd = ad;
				loadAd(primaryAd);
			}
			else {
				secondaryAd = ad;
			}
		}
	}
	
	/**
	 * Calls show() on the primary; if that fails or there is none, it asks the primary to reload,
	 * then tries the secondary. It returns the shown ad's code, or "internal_ad" when neither
	 * shows, e.g. "s" when an unready primary falls back to a Smaato secondary.
	 */
	public static String getAdType() {
		String type;
		if (primaryAd == null || !primaryAd.show()) {
			if (primaryAd != null) loadAd(primaryAd);
					
			type = (secondaryAd != null && secondaryAd.show()) ? 
					getTypeName(secondaryAd) : "internal_ad";
		}
		else {
			type = getTypeName(primaryAd);
		}
		
		return type;
	}
	
	/**
	 * Skips ads already ready, ads without an activity and offline devices, so repeated calls do
	 * not reload a ready ad.
	 */
	static void loadAd(InterstitialAd ad) {
		if (ad != null && ad.activity != null && !ad.isReady() && AppUtil.isConnected(ad.activity)) {
			ad.load();
		}
	}
	
	/**
	 * Codes match the nid values used in the server config.
	 */
	private static String getTypeName(InterstitialAd ad) {
		return (ad instanceof MillennialInterstitial) ? "m" :
			   (ad instanceof InMobiInterstitial) ? "i" :
			   (ad instanceof SmaatoInterstitial) ? "s" :
			   "internal_ad";
	}
	
	/**
	 * Starts from internalBanner so setCurrentBanner can swap it; unlike interstitials, every
	 * server entry is read, and the first entry that yields a banner wins.
	 */
	private static void initBanners(Activity activity) {
		currentBanner = internalBanner;
		
		String adTypes = OfferEngine.getBanner();
		if (adTypes == null || adTypes.equals("") || adTypes.equalsIgnoreCase("null")) {
			int pubId = readIntMetaData(activity, "com.lanvanex.smaato_banner_pub_id");
			int spaceId = readIntMetaData(activity, "com.lanvanex.smaato_banner_space_id");
			if (pubId != -1 && spaceId != -1) {
				smaatoBanner = new SmaatoBanner(activity, pubId, spaceId);
			}
			setCurrentBanner(smaatoBanner);
			
			adTypes = AppUtil.getMetaData(activity, "com.lanvanex.inmobi_banner_property_id");
			if (adTypes != null && !adTypes.equals("") && !adTypes.equalsIgnoreCase("null") && !adTypes.equals("-1")) {
				inmobiBanner = new InMobiBanner(activity, adTypes);
			}
			setCurrentBanner(inmobiBanner);
			
			adTypes = AppUtil.getMetaData(activity, "com.lanvanex.mmedia_banner_appid");
			if (adTypes != null && !adTypes.equals("") && !adTypes.equalsIgnoreCase("null") && !adTypes.equals("-1")) {
				// Exception and Error are both caught so a Millennial banner that fails to
				// construct leaves the field null and the banner unchanged.
				try { mmediaBanner = new MillennialBanner(activity, adTypes); }
				catch (Exception | Error e) { mmediaBanner = null; }
			}
			setCurrentBanner(mmediaBanner);
		}
		else {
			JSONArray array = null;
			try { array = new JSONArray(adTypes); }
			catch (JSONException ex) { }
			
			if (array != null) {
				int networkCount = array.length();
				for (int i = 0; i < networkCount; i++) {
					try {
						JSONObject obj = array.getJSONObject(i);
						if (obj.has("nid")) {
							String network = obj.getString("nid");
							if (network != null) {
								if (network.equals("m")) {
									if (mmediaBanner == null && obj.has("mbid")) {
										adTypes = obj.getString("mbid");
										if (adTypes != null && !adTypes.equals("") && !adTypes.equalsIgnoreCase("null") && !adTypes.equals("-1")) {
											try { mmediaBanner = new MillennialBanner(activity, adTypes); }
											catch (Exception | Error e) { mmediaBanner = null; }
										}
									}
									setCurrentBanner(mmediaBanner);
								}
								else if (network.equals("i")) {
									if (inmobiBanner == null && obj.has("pid")) {
										adTypes = obj.getString("pid");
										if (adTypes != null && !adTypes.equals("") && !adTypes.equalsIgnoreCase("null") && !adTypes.equals("-1")) {
											inmobiBanner = new InMobiBanner(activity, adTypes);
										}
									}
									setCurrentBanner(inmobiBanner);
								}
								else if (network.equals("s")) {
									if (smaatoBanner == null && obj.has("pubid") && obj.has("sid")) {
										int pubId = obj.getInt("pubid");
										int spaceId = obj.getInt("sid");
										if (pubId != -1 && spaceId != -1) {
											smaatoBanner = new SmaatoBanner(activity, pubId, spaceId);
										}
									}
									setCurrentBanner(smaatoBanner);
								}
							}
						}
					}
					catch (Exception ex) { }
				}
			}
		}
	}
	
	// only replaces the default banner
	private static void setCurrentBanner(BannerAd banner) {
		// Once a network banner is set, currentBanner is no longer a DefaultBanner, so later calls
		// do nothing; a null currentBanner is never replaced either, which is why internalBanner
		// is assigned before initBanners runs.
		if (banner != null && currentBanner instanceof DefaultBanner) {
			currentBanner = banner;
		}
	}
	
	/**
	 * In the manifest path Unity is tried before Smaato, and a video already active from an
	 * earlier run is kept because activeRewardAd is not cleared there.
	 */
	private static void initVideos(Activity activity) {
		String adTypes = OfferEngine.getVideo();
		if (adTypes == null || adTypes.equals("") || adTypes.equalsIgnoreCase("null")) {
			adTypes = AppUtil.getMetaData(activity, "com.lanvanex.unityAppId");
			if (adTypes != null && !adTypes.equals("") && !adTypes.equalsIgnoreCase("null") && !adTypes.equals("-1")) {
				unityVideo = new UnityVideo(activity, rewardCallback, adTypes);
			}
			if (activeRewardAd == null) {
				setActiveReward(unityVideo);
			}
			
			int pubId = readIntMetaData(activity, "com.lanvanex.smaato_video_pub_id");
			int spaceId = readIntMetaData(activity, "com.lanvanex.smaato_video_space_id");
			if (pubId != -1 && spaceId != -1) {
				smaatoVideo = new SmaatoVideo(activity, rewardCallback, pubId, spaceId);
			}
			if (activeRewardAd == null) {
				setActiveReward(smaatoVideo);
			}
		}
		else {
			JSONArray array = null;
			try { array = new JSONArray(adTypes); }
			catch (JSONException ex) { }
			
			if (array != null) {
				// The active video is cleared, so the first entry in array order that yields a
				// video, "u" or "s", becomes active and starts loading.
				activeRewardAd = null;
				
				int networkCount = array.length();
				for (int i = 0; i < networkCount; i++) {
					try {
						JSONObject obj = array.getJSONObject(i);
						if (obj.has("nid")) {
							String network = obj.getString("nid");
							if (network != null) {
								if (network.equals("u")) {
									if (unityVideo == null && obj.has("uid")) {
										adTypes = obj.getString("uid");
										if (adTypes != null && !adTypes.equals("") && !adTypes.equalsIgnoreCase("null") && !adTypes.equals("-1")) {
											unityVideo = new UnityVideo(activity, rewardCallback, adTypes);
										}
									}
									if (activeRewardAd == null) {
										setActiveReward(unityVideo);
									}
								}
								else if (network.equals("s")) {
									if (smaatoVideo == null && obj.has("pubid") && obj.has("sid")) {
										int pubId = obj.getInt("pubid");
										int spaceId = obj.getInt("sid");
										if (pubId != -1 && spaceId != -1) {
											smaatoVideo = new SmaatoVideo(activity, rewardCallback, pubId, spaceId);
										}
									}
									if (activeRewardAd == null) {
										setActiveReward(smaatoVideo);
									}
								}
							}
						}
					}
					catch (Exception ex) { }
				}
			}
		}
	}
	
	/**
	 * Returns -1 when the key is missing or not a parseable int, so a configured value of -1 reads
	 * the same as no value.
	 */
	private static int readIntMetaData(Context context, String key) {
		int ret = -1;
		String val = AppUtil.getMetaData(context, key);
		if (val != null) {
			try { ret = Integer.parseInt(val); }
			catch (Exception ex) { }
		}
		return ret;
	}
	
	/**
	 * Null is ignored and the current video stays; a non-null video becomes active and starts
	 * loading at once, which VideoCallbackForwarder relies on when switching networks.
	 */
	static void setActiveReward(VideoAd ad) {
		if (ad != null) {
			activeRewardAd = ad;
			activeRewardAd.load();
		}
	}
	
	/**
	 * Only the active video gets the new Activity; an inactive network keeps the one it was built
	 * with.
	 */
	public static void resumeRewardAd(Activity activity) {
		if (activeRewardAd != null) {
			activeRewardAd.setActivity(activity);
		}
	}
	
	public static void pauseRewardAd() {
		if (activeRewardAd != null) {
			//nothing is done here
		}
	}
	
	/**
	 * Drops every cached network and slot so the next initAds builds new objects for its Activity;
	 * internalBanner, rewardListener and both forwarders are kept.
	 */
	public static void reset() {
		if (activeRewardAd != null) {
			//nothing is done here
		}
		
		unityVideo = null;
		smaatoVideo = null;
		activeRewardAd = null;
		primaryAd = null;
		secondaryAd = null;
		smaatoAd = null;
		inmobiAd = null;
		mmediaAd = null;
		currentBanner = null; 
		smaatoBanner = null;
		inmobiBanner = null;
		mmediaBanner = null;
	}
}
