package com.lanvanex.promo;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.lanvanex.AdScheduler;
import com.lanvanex.ads.AdMediator;
import com.lanvanex.image.ImageLoader;
import com.lanvanex.stats.AdStats;
import com.lanvanex.util.AppUtil;
import com.lanvanex.util.HttpClient;
import com.lanvanex.util.StorageUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * The offers engine. It keeps the offer list (ads.php) and the incentive config (incentive.php)
 * that the library's server sends, fetches them when due and on the alarms, downloads the offers'
 * images, picks the offer that OfferDialog shows, and follows an offered app from its click
 * (addReward) to its install (onPackageAdded), when RewardDialog shows. Views and clicks go to
 * AdStats and are posted with the next fetch of the offer list. Its files are under versionDir.
 */
public final class OfferEngine {
	/**
	 * Names the v1 folder; a new number starts from empty files, since the old folder is not read.
	 */
	private static final int LIB_VERSION = 1;
	private static final String KEY_ADS_ENABLED = "com.lanvanex.KEY_ADS_ENABLED";
	private static final String KEY_INCENTIVE_JSON = "com.lanvanex.KEY_INCENTIVIZE_JSON";
	private static final String KEY_INCENTIVE_TIME = "com.lanvanex.KEY_LAST_TIME_INCENTIVE";
	private static final String KEY_ALARM_AD_TIME = "KEY_ALARM_AD_TIME";

	public static AdController callback;
	public static AdLevels config;
	public static int themeId;
	/** New offers move the offer index until they have been seen this many times. */
	static int rewardLimit = 3;
	static int indexOffset;
	/** New offers not shown yet. */
	static int pendingCount;
	public static String imageBaseUrl;
	public static File versionDir;
	static File baseDir;
	static File downloadInfoFile;
	static DownloadState fetchState;
	static Context appContext;
	static Handler mainHandler;
	/** Back closes the offer dialog. */
	static boolean fullScreen = true;

	private static Vector<AdOffer> offers = new Vector<AdOffer>();
	private static AdList bundledOffers;
	/** Offered apps that were clicked, waiting for their install. */
	private static Vector<PackageRecord> records = new Vector<PackageRecord>();
	/** Offered apps that were installed, with their version code. */
	private static Vector<LibVersionInfo> installs = new Vector<LibVersionInfo>();
	/** The screen in front, which shows the reward dialog. */
	private static Activity activity;
	private static boolean downloading, incentiveDownloading;

	/**
	 * Places the library's files and reads what they hold, once per process (again after release).
	 */
	public static void ensureInit(Context context) {
		// A later call with any context returns at once; release clears appContext so the next
		// call sets everything up again.
		if (appContext != null)
			return;
		appContext = context.getApplicationContext();
		mainHandler = new Handler(appContext.getMainLooper());
		baseDir = new File(appContext.getFilesDir(), "lanvanex");
		versionDir = new File(baseDir, "v" + LIB_VERSION);
		versionDir.mkdirs();
		downloadInfoFile = new File(versionDir, "download_info");
		imageBaseUrl = AdScheduler.getServerUrl(appContext) + "img/";
		try {
			String state = StorageUtil.readCompressedString(downloadInfoFile);
			// A missing file gives a fresh state; a file that will not parse gives one too,
			// through the catch.
			fetchState = state != null ? new DownloadState(new JSONObject(state)) : new DownloadState();
			String incentive = StorageUtil.getString(appContext, KEY_INCENTIVE_JSON);
			// A config already set by start is kept; the stored incentive config fills in only
			// when there is none.
			if (config == null && incentive != null)
				config = new AdLevels(new JSONObject(incentive));
		} catch (IOException | JSONException e) {
			// A read or parse error also skips the stored incentive config, not only the state.
			fetchState = new DownloadState();
		}
		JSONArray array = readArray("pkg_records");
		for (int i = 0; i < array.length(); i++)
			records.add(new PackageRecord(array.optJSONObject(i)));
		array = readArray("install_info");
		for (int i = 0; i < array.length(); i++)
			installs.add(new LibVersionInfo(array.optJSONObject(i)));
		InstalledAppList.addCurrentPackage(appContext);
		loadAdList();
	}

	public static Context getContext() {
		return appContext;
	}

	/**
	 * The app's screen starts: the app's level texts with the stored incentive config over them,
	 * an offer dialog when the screen is created, and the fetches that are due.
	 */
	public static void start(Activity a, AdController controller, AdLevels levels, boolean onCreate,
							 int theme, boolean isIncentivized) {
		ensureInit(a);
		activity = a;
		callback = controller;
		themeId = theme;
		// The screen's levels replace any config, then the stored incentive JSON is laid over
		// them; bad JSON leaves the screen's levels as they are.
		config = levels;
		String incentive = StorageUtil.getString(a, KEY_INCENTIVE_JSON);
		try {
			if (incentive != null)
				config.parse(new JSONObject(incentive));
		} catch (JSONException e) {
		}
		if (onCreate && isEnabled()) {
			AdOffer offer = pickOffer();
			if (offer != null) {
				// The view is counted when the dialog is posted, before it shows.
				offer.incrementViewCount();
				// Posted, so the dialog shows after the current call, such as onCreate, has
				// returned.
				mainHandler.post(new AdDialogShowTask(a, offer, !isIncentivized));
			}
		}
		// A delay of 0, so any fetch that is due goes out at once.
		fetchAll(a, 0);
	}

	public static void setEnabled(Context context, boolean enabled) {
		StorageUtil.putBoolean(context, KEY_ADS_ENABLED, enabled);
	}

	private static boolean isEnabled() {
		return StorageUtil.getBoolean(appContext, KEY_ADS_ENABLED, true);
	}

	/**
	 * An ad network's interstitial, or an offer dialog when no network has one ready.
	 */
	public static void showInterstitial(Activity a) {
		ensureInit(a);
		if (!isEnabled())
			return;
		// Only the "internal_ad" type shows an offer here; any other type shows nothing.
		if (AdMediator.getAdType().equals("internal_ad")) {
			AdOffer offer = pickOffer();
			if (offer != null)
				mainHandler.post(new ShowDialogTask(a, offer));
		}
	}

	/**
	 * From the alarm: over other apps when the app may draw there, else as a notification.
	 */
	public static void showBackgroundAd(Context context) {
		ensureInit(context);
		AdOffer offer = isEnabled() ? pickOffer() : null;
		// Over other apps only while no screen of the app is resumed and overlay permission is
		// granted; otherwise a notification, which picks its own offer again.
		if (offer != null && !AdScheduler.resumed
				&& AppUtil.hasPermission(context, Manifest.permission.SYSTEM_ALERT_WINDOW))
			mainHandler.post(new ShowDialogTask(appContext, offer));
		else
			showOfferNotification(context);
	}

	/**
	 * A notification with the text of an offer that has one; it opens the offer's store page.
	 */
	public static void showOfferNotification(Context context) {
		ensureInit(context);
		AdOffer offer = isEnabled() ? pickOffer() : null;
		if (offer == null || offer.getNotifText() == null)
			return;
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://play.google.com/store/apps/details?id=" + offer.getPkgName()));
		PendingIntent pending = PendingIntent.getActivity(context, 0, intent, 0);
		// Id 65479 is fixed, so each offer notification replaces the last one.
		AppUtil.showNotification(context, pending, offer.getAppName(), offer.getNotifText(),
				context.getApplicationInfo().icon, offer.getNotifText(), 65479);
	}

	public static void onResume(Activity a) {
		ensureInit(a);
		activity = a;
		showRewards(a);
	}

	/**
	 * From onPause: the stats are saved and the fetch alarms set, unless one is set already.
	 */
	public static void scheduleAlarms() {
		if (appContext == null)
			return;
		AdStats.save();
		// -1 means no alarm is set; any other value means alarms are pending, so this returns.
		// rescheduleAlarms writes -1 to force new alarms.
		if (StorageUtil.getLong(appContext, KEY_ALARM_AD_TIME) != -1)
			return;
		long next = fetchState.getLastTime() + interval();
		// An incentive time never stored (below 0) counts as 0, so the alarm lands one interval
		// after the epoch, already past, and fires at once.
		long nextIncentive = Math.max(0, StorageUtil.getLong(appContext, KEY_INCENTIVE_TIME)) + interval();
		AppUtil.scheduleAlarm(appContext, 65474, next);
		AppUtil.scheduleAlarm(appContext, 65475, nextIncentive);
		// The earlier of the two times is stored as the marker.
		StorageUtil.putLong(appContext, KEY_ALARM_AD_TIME, Math.min(next, nextIncentive));
	}

	/** After a boot, when no alarm is left. */
	public static void rescheduleAlarms(Context context) {
		ensureInit(context);
		StorageUtil.putLong(context, KEY_ALARM_AD_TIME, -1);
		scheduleAlarms();
	}

	public static void release() {
		if (appContext != null)
			AdStats.save();
		ImageLoader.clearInstance();
		appContext = null;
		activity = null;
		callback = null;
		config = null;
		offers = new Vector<AdOffer>();
		records = new Vector<PackageRecord>();
		installs = new Vector<LibVersionInfo>();
	}

	private static long interval() {
		// nextUpdate counts days; 0 or less, or no config, means 1 day. Example: 3 gives 3 ×
		// 86,400,000 = 259,200,000 ms.
		int days = config != null && config.getNextUpdate() > 0 ? config.getNextUpdate() : 1;
		// 24L makes the product long; in int it would overflow from 25 days, which is
		// 2,160,000,000 ms.
		return days * 24L * 60 * 60 * 1000;
	}

	/** True when the time is that of a fetch, and the next fetch is due. */
	public static boolean isFetchDue(long time) {
		// A time of 0 or less is never due here; fetchAll treats it as never fetched and fetches
		// anyway.
		return time > 0 && System.currentTimeMillis() >= time + interval();
	}

	/** The offer list and the incentive config, each when due (or never fetched). */
	public static void fetchAll(Context context, int delayMs) {
		ensureInit(context);
		// Without a connection nothing is fetched; the next call tries again.
		if (!AppUtil.isConnected(context))
			return;
		long last = fetchState.getLastTime();
		if (last <= 0 || isFetchDue(last))
			fetchAdsFromServer(context, delayMs);
		last = StorageUtil.getLong(context, KEY_INCENTIVE_TIME);
		if (last <= 0 || isFetchDue(last))
			fetchLevelAds(context, delayMs);
	}

	/**
	 * Posts the stats with the request for the offer list; ConfigDownloadCallback takes the answer.
	 */
	public static void fetchAdsFromServer(Context context, int delayMs) {
		ensureInit(context);
		// One request at a time: the flag stays set until clearDownloading is called.
		if (downloading)
			return;
		downloading = true;
		// The downloading state and start time are written before the request, so they stay on
		// disk if the process dies during the fetch.
		fetchState.setDownloading(true);
		fetchState.setStartTime(System.currentTimeMillis());
		try {
			StorageUtil.writeCompressed(downloadInfoFile, fetchState.toJson().toString());
		} catch (JSONException e) {
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("app_id", context.getPackageName()));
		params.add(new BasicNameValuePair("apps", InstalledAppList.getPackageList(context, true)));
		// The stats go out with every offer-list request.
		params.add(new BasicNameValuePair("stats", AdStats.toJson()));
		HttpClient.post(new ConfigDownloadCallback(context), AdScheduler.getServerUrl(context) + "ads.php",
				delayMs, params);
	}

	/** The incentive config (levels and ad networks); IncentiveDownloadCallback takes the answer. */
	public static void fetchLevelAds(Context context, int delayMs) {
		ensureInit(context);
		if (incentiveDownloading)
			return;
		incentiveDownloading = true;
		// Defaults to true while nothing has been stored under the key.
		boolean first = StorageUtil.getBoolean(context, "com.lanvanex.KEY_INCENTIVE_FIRST_DOWNLOAD", true);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("app_id", context.getPackageName()));
		HttpClient.post(new IncentiveDownloadCallback(context, first),
				AdScheduler.getServerUrl(context) + "incentive.php", delayMs, params);
	}

	static void clearDownloading() {
		downloading = false;
	}

	static void clearIncentiveDownloading() {
		incentiveDownloading = false;
	}

	/**
	 * Reads the stored lists again: the offers (with the bundled ones apart) and the stats, which
	 * are empty after a good post.
	 */
	static void loadAdList() {
		Vector<AdOffer> stored = new Vector<AdOffer>();
		try {
			String text = StorageUtil.readCompressedString(new File(versionDir, "ads_info"));
			// With no file the list is empty; a bad file keeps the offers that parsed before the
			// error.
			JSONArray list = text != null ? new JSONObject(text).getJSONArray("list") : new JSONArray();
			for (int i = 0; i < list.length(); i++)
				stored.add(new AdOffer(list.getJSONObject(i)));
		} catch (IOException | JSONException e) {
		}
		// offers is replaced as a whole and never edited, so a copy made earlier by allOffers does
		// not change under its reader.
		offers = stored;
		bundledOffers = new AdList(appContext);
		AdStats.load();
	}

	/**
	 * The server's offer list: offers for apps already installed are left out, new ones are new
	 * releases, known ones keep their view count unless the server resets it.
	 */
	static void loadAdsJson(Context context, String content) throws JSONException {
		JSONArray list = new JSONObject(content).getJSONArray("list");
		Vector<AdOffer> fresh = new Vector<AdOffer>();
		int newOffers = 0;
		for (int i = 0; i < list.length(); i++) {
			AdOffer offer = new AdOffer(list.getJSONObject(i));
			// Apps already installed, and apps recorded as installed from an offer at this version
			// or later, are left out.
			if (AppUtil.isPackageInstalled(context, offer.getPkgName())
					|| hasInstallRecord(offer.getPkgName(), offer.getVersionCode()))
				continue;
			// Looks in the old server offers and the bundled ones, since offers is not replaced
			// until the loop ends.
			AdOffer known = findOffer(offer.getPkgName());
			if (known == null) {
				offer.setNewRelease(true);
				newOffers++;
			} else if (!offer.isReset()) {
				// A reset from the server drops the old view count.
				offer.setViewCount(known.getViewCount());
			}
			fresh.add(offer);
		}
		offers = fresh;
		// A new list starts the offer index over.
		indexOffset = 0;
		// Counts only offers not known before.
		pendingCount = newOffers;
	}

	static void saveAdsState() throws JSONException {
		// saveAdsState throws only on a JSON error while building the list.
		JSONArray list = new JSONArray();
		for (AdOffer offer : offers)
			list.put(offer.toJson());
		StorageUtil.writeCompressed(new File(versionDir, "ads_info"), new JSONObject().put("list", list).toString());
	}

	/** Downloads the images of the offers into dir's cache (versionDir). */
	static void preloadImages(File dir) {
		dir.mkdirs();
		for (AdOffer offer : offers) {
			preload(offer.getImages());
			preload(offer.getReplaceImages());
			preload(new String[] { offer.getIconImg() });
		}
	}

	private static void preload(String[] names) {
		if (names != null)
			for (String name : names)
				if (name != null)
					ImageLoader.preload(imageBaseUrl + name);
	}

	/** True when every image is in the cache. */
	public static boolean allAssetsExist(String[] names) {
		// No images counts as not ready, so an offer without images is picked only when it comes
		// from assets.
		if (names == null || names.length == 0)
			return false;
		for (String name : names) {
			if (!new File(versionDir, ImageLoader.getFileName(imageBaseUrl + name)).exists())
				return false;
		}
		return true;
	}

	/**
	 * The next offer from the offer index, server offers first: not used, its app not installed,
	 * and its images at hand.
	 */
	private static AdOffer pickOffer() {
		Vector<AdOffer> all = allOffers();
		for (int i = 0; i < all.size(); i++) {
			// The modulo wraps the search. Example: with 5 offers and indexOffset 2, it looks at
			// 2, 3, 4, 0, 1.
			AdOffer offer = all.get((indexOffset + i) % all.size());
			// Offers from assets need no downloaded images.
			if (!offer.isUsed() && !AppUtil.isPackageInstalled(appContext, offer.getPkgName())
					&& !hasInstallRecord(offer.getPkgName(), offer.getVersionCode())
					&& (offer.isFromAssets() || allAssetsExist(offer.getImages())))
				return offer;
		}
		return null;
	}

	private static AdOffer findOffer(String pkg) {
		for (AdOffer offer : allOffers()) {
			// A null package never matches, so onPackageAdded without a package returns.
			if (offer.getPkgName() != null && offer.getPkgName().equals(pkg))
				return offer;
		}
		return null;
	}

	/** The server's offers, then the bundled ones. */
	private static Vector<AdOffer> allOffers() {
		// A copy, so callers can loop over it without touching offers.
		Vector<AdOffer> all = new Vector<AdOffer>(offers);
		if (bundledOffers != null)
			all.addAll(bundledOffers.getAds());
		return all;
	}

	/** The offer's app was clicked: its install earns the reward. */
	public static void addReward(String pkg, int offerType) {
		// One record per package: a second click only updates the time and type.
		PackageRecord record = PackageRecord.findByPkg(records, pkg);
		if (record == null) {
			records.add(new PackageRecord(pkg, appContext.getPackageName(), System.currentTimeMillis(), offerType));
		} else {
			record.setTime(System.currentTimeMillis());
			record.setAdType(offerType);
		}
		// Saved on every change, so a click survives a process death before the install.
		saveRecords();
	}

	/** An offer that is not an app to install is done once clicked. */
	public static void onAdInstalled(AdOffer offer) {
		offer.markUsed();
		recordInstall(appContext, offer.getPkgName(), offer.getVersionCode());
	}

	/**
	 * PACKAGE_ADDED: the install of a clicked offer's app is recorded (AdActionTask) and its
	 * reward dialog shows.
	 */
	public static void onPackageAdded(Context context, Uri data) {
		ensureInit(context);
		String pkg = data != null ? data.getSchemeSpecificPart() : null;
		// Only the install of a clicked offer that is still listed goes on.
		PackageRecord record = pkg != null ? PackageRecord.findByPkg(records, pkg) : null;
		AdOffer offer = findOffer(pkg);
		if (record == null || offer == null)
			return;
		AdStats.setDownloadType(context, offer.getAdId(), pkg, record.getAdType());
		// Runs on the calling thread, not posted.
		new AdActionTask(offer, pkg, context).run();
	}

	/** The app is in front: the reward dialog shows now. */
	static void showRewardNow(AdOffer offer) {
		showRewardOnResume(offer);
		// The record was marked and saved first, so if no screen is in front, the dialog still
		// shows at the next resume.
		final Activity a = activity;
		if (a != null)
			mainHandler.post(() -> showRewards(a));
	}

	/** The app is in the background: the reward dialog shows when it resumes. */
	static void showRewardOnResume(AdOffer offer) {
		PackageRecord record = PackageRecord.findByPkg(records, offer.getPkgName());
		if (record != null) {
			record.markShowDialog();
			saveRecords();
		}
	}

	private static void showRewards(Activity a) {
		// Loops over a copy, since shown records are removed from the list inside the loop.
		for (PackageRecord record : new Vector<PackageRecord>(records)) {
			AdOffer offer = findOffer(record.getPkgName());
			// A record stays until both its offer and a config are at hand.
			if (record.isShowDialog() && offer != null && config != null) {
				RewardDialog dialog = new RewardDialog(a);
				dialog.setup(callback, offer, config, record.getAdType() == 11);
				dialog.show();
				records.remove(record);
			}
		}
		// Saved even when nothing was shown.
		saveRecords();
	}

	public static void recordInstall(Context context, String pkg, int versionCode) {
		// Kept once per package; a record at this version or later covers the new one.
		if (hasInstallRecord(pkg, versionCode))
			return;
		installs.add(new LibVersionInfo(pkg, versionCode));
		JSONArray array = new JSONArray();
		try {
			for (LibVersionInfo install : installs)
				array.put(install.toJson());
		} catch (JSONException e) {
		}
		StorageUtil.writeCompressed(new File(versionDir, "install_info"), array.toString());
	}

	/** True when the app was installed from an offer, in this version or a later one. */
	public static boolean hasInstallRecord(String pkg, int versionCode) {
		for (LibVersionInfo install : installs) {
			// Example: a record at version 5 covers offers of version 5 or below, so version 6 of
			// the same app is offered again.
			if (install.getPkgName() != null && install.getPkgName().equals(pkg)
					&& install.getLibVersionCode() >= versionCode)
				return true;
		}
		return false;
	}

	private static void saveRecords() {
		StorageUtil.writeCompressed(new File(versionDir, "pkg_records"), PackageRecord.toJsonArray(records));
	}

	private static JSONArray readArray(String name) {
		try {
			String text = StorageUtil.readCompressedString(new File(versionDir, name));
			if (text != null)
				return new JSONArray(text);
		} catch (IOException | JSONException e) {
		}
		// A missing or unreadable file counts as an empty list.
		return new JSONArray();
	}

	public static String getInterstitial() {
		return config != null ? config.getInterstitial() : null;
	}

	public static String getBanner() {
		return config != null ? config.getBanner() : null;
	}

	public static String getVideo() {
		return config != null ? config.getVideo() : null;
	}
}
