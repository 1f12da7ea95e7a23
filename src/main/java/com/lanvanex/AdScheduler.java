/*
 * Static entry points that pass activity lifecycle events, intents and alarm firings on to the
 * offer engine, ad mediator, update checker and purchase manager. The activity callbacks keep the
 * shared resumed flag and pause or resume the reward ad. onAlarmFired picks its action from the
 * request code in the intent, and most cases first reset a stored alarm time. getServerUrl returns
 * a manifest setting when there is one; otherwise it derives a server URL from the Android ID and
 * caches it in a static field.
 */
package com.lanvanex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.lanvanex.billing.PurchaseManager;
import com.lanvanex.promo.AdController;
import com.lanvanex.promo.OfferEngine;
import com.lanvanex.promo.AdLevels;
import com.lanvanex.ads.AdMediator;
import com.lanvanex.update.UpdateChecker;
import com.lanvanex.util.AppUtil;
import com.lanvanex.util.StorageUtil;

import java.util.Random;

/*
  THIS CLASS IS USED FOR SCHEDULING/CONTROLLING THE ADS AND
  SUGGESTION FOR APPS UPDATE.
 */
public class AdScheduler
{
	/**
	 * Only the derived URL is cached here; the manifest setting is read again on every call and
	 * takes priority over this value.
	 */
	private static String cachedServerUrl;
	/**
	 * Shared by every caller that needs a spread value: 1000 * nextInt(5) gives one of 0, 1000,
	 * 2000, 3000 or 4000.
	 */
	public static final Random random = new Random();
	/**
	 * Set to true in onStart and back to false in onStop.
	 */
	public static boolean resumed;

	/**
	 * Passes every argument unchanged to OfferEngine.start once the engine and the ad mediator
	 * have been set up.
	 */
	public static void showAd (Activity a_activity, AdController a_adController, AdLevels adLevels,
							   boolean a_onCreate, int a_theme, boolean a_isIncentivized)
	{
		// The library's files are placed first: the stats that the ad networks record go there.
		OfferEngine.ensureInit (a_activity);
		AdMediator.initAds (a_activity);
		OfferEngine.start (a_activity, a_adController, adLevels, a_onCreate, a_theme, a_isIncentivized);
	}

	public static void setAdsEnabled (Context a_context, boolean enabled)
	{
		OfferEngine.setEnabled (a_context, enabled);
	}

	public static void reload (Activity a_activity)
	{
		// No interstitial is requested while the update checker reports its dialog as shown.
		if (!UpdateChecker.isDialogShown)
			OfferEngine.showInterstitial (a_activity);
	}

	public static void promptUpdate (Context a_context)
	{
		UpdateChecker.getInstance(a_context).promptUpdate(true);
	}

	public static void onPackageAdded (Context a_context, Intent a_intent)
	{
		// The intent's data URI is passed on as is, so a null URI reaches
		// OfferEngine.onPackageAdded.
		OfferEngine.onPackageAdded (a_context, a_intent.getData ());
	}

	public static void fetchAll (Context a_context, Intent a_intent)
	{
		// Check for an update unless one is already available or was already downloaded.
		UpdateChecker updateChecker = UpdateChecker.getInstance (a_context);
		if (!updateChecker.isUpdateAvailable())
			if (!updateChecker.getBooleanPref("DOWNLOAD_SUCCESSFULLY"))
				updateChecker.check(true);

		// The second argument is one of 0, 1000, 2000, 3000 or 4000, picked at random on each
		// call.
		OfferEngine.fetchAll (a_context, 1000 * random.nextInt (5));
		// Report pending purchases
		PurchaseManager.getInstance().reportPendingPurchases(a_context);
	}

	/**
	 * Intents routed here have no effect.
	 */
	public static void onIgnored (Context a_context, Intent a_intent)
	{
	}

	public static void rescheduleAlarms (Context a_context, Intent a_intent)
	{
		UpdateChecker.getInstance (a_context).rescheduleAlarm();
		OfferEngine.rescheduleAlarms (a_context);
	}

	public static void onAlarmFired (Context a_context, Intent a_intent)
	{
		// An intent without the extra gives 0, which matches no case, so nothing happens.
		int rq_code = a_intent.getIntExtra ("ALARM_RQ_CODE", 0);

		switch (rq_code)
		{
			case 1487: // update alarm

				UpdateChecker updateChecker = UpdateChecker.getInstance (a_context);
				// Clearing DOWNLOAD_SUCCESSFULLY lets a later fetchAll call check again, unless an
				// update is already flagged as available.
				updateChecker.putBooleanPref ("ALARM_SET", false);
				updateChecker.putBooleanPref ("DOWNLOAD_SUCCESSFULLY", false);
				updateChecker.promptUpdate(true);
				break;

			case 65477: // app install alarm
				StorageUtil.putLong (a_context, "KEY_LAST_APP_INSTALL_TIME", -1);
				StorageUtil.putBoolean (a_context, "com.lanvanex.KEY_LAST_INSTALL_APP", false);
				break;

			case 65476: // background ad alarm
				// The background ad, ads and incentive alarms all reset the same KEY_ALARM_AD_TIME
				// key.
				StorageUtil.putLong (a_context, "KEY_ALARM_AD_TIME", -1);
				OfferEngine.showBackgroundAd (a_context);
				break;

			case 65474: // ads alarm
				StorageUtil.putLong (a_context, "KEY_ALARM_AD_TIME", -1);
				StorageUtil.putBoolean (a_context, "com.lanvanex.KEY_ALARM_AD", true);
				// The alarm flag is stored before the connection check, so it stays set even when
				// nothing is fetched offline.
				if (AppUtil.isConnected (a_context))
					OfferEngine.fetchAdsFromServer (a_context, 1000 * random.nextInt (5));
				break;

			case 65475: // incentive alarm
				StorageUtil.putLong (a_context, "KEY_ALARM_AD_TIME", -1);
				StorageUtil.putBoolean (a_context, "com.lanvanex.KEY_ALARM_INCENTIVE", true);
				if (AppUtil.isConnected (a_context))
					OfferEngine.fetchLevelAds (a_context, 1000 * random.nextInt (5));
				break;

			case 65479: // 6 am in-app discount alarm
				// Each discount alarm resets its own time key, and both then show the same offer
				// notification.
				StorageUtil.putLong (a_context, "6_am_iap_discount_alarm_time", -1);
				OfferEngine.showOfferNotification(a_context);
				break;

			case 65480: // 7 pm in-app discount alarm
				StorageUtil.putLong (a_context, "7_pm_iap_discount_alarm_time", -1);
				OfferEngine.showOfferNotification(a_context);
				break;

		}


	}

	public static void onStart (Activity a_activity)
	{
		resumed = true;
		// The update checker receives the activity now in front, before the engine resumes.
		UpdateChecker.setContext (a_activity);

		OfferEngine.onResume (a_activity);
		AdMediator.resumeRewardAd (a_activity);
	}

	public static void onPause ()
	{
		// Alarms are scheduled on pause, while resumed stays true until onStop.
		OfferEngine.scheduleAlarms ();
		AdMediator.pauseRewardAd ();
	}

	public static void onStop ()
	{
		resumed = false;
	}

	public static void onDestroy ()
	{
		UpdateChecker.reset ();
		OfferEngine.release ();
		AdMediator.reset ();
	}

	public static String getAndroidId (final Context context)
	{
		// The result can be null; getServerUrl treats a null ID the same as having no ID.
		return Settings.Secure.getString (context.getContentResolver (), Settings.Secure.ANDROID_ID);
	}

	public static String getServerUrl (Context a_context)
	{
		// A manifest setting points the library at another server.
		String setting = AppUtil.getMetaData (a_context, "com.lanvanex.server_url");
		// A value given as the literal text "null" counts as no setting.
		if (setting != null && !setting.equals ("null"))
			return setting;

		if (cachedServerUrl != null)
			return cachedServerUrl;

		String androidId = getAndroidId (a_context);
		// An empty ID gives a non-null array with no characters, so the sum stays 0 and node0 is
		// chosen.
		final char[] chars = androidId != null ? androidId.toCharArray () : null;
		int count = chars != null ? chars.length : 0;

		// Weighted sum of the android id characters, or 17 when there is no id
		int sum = chars != null ? 0 : 17;

		for (int i = 0; i < count; ++i)
			sum += chars[i] * (i + 1);

		// Example: ID "ab" gives 97*1 + 98*2 = 293, and 293 % 17 = 4, so node4 is used. With no ID
		// the sum is 17, and 17 % 17 = 0.
		sum %= 17;

		final String server;
		// A remainder of 16, or a negative one after the sum wraps around, selects the host
		// without a number.
		if (sum >= 0 && sum < 16)
			cachedServerUrl = server = "http://node" + sum + ".adserver.example/";
		else
			cachedServerUrl = server = "http://node.adserver.example/";

		return server;
	}
}
