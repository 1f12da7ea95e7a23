/*
 * Decides when to fetch update information from the server and when to tell the user a newer
 * version exists. One shared instance keeps the last server JSON in private preferences and parses
 * it into an UpdateMessage, whose version code is compared with the installed app's. promptUpdate
 * either starts a fetch through check and UpdateFetchCallback, or makes sure an alarm is set and
 * posts UpdateNotifier when an update is available. The alarm time is LAST_TIME plus the
 * configured interval.
 */
package com.lanvanex.update;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.lanvanex.AdScheduler;
import com.lanvanex.util.AppUtil;
import com.lanvanex.util.HttpClient;

public final class UpdateChecker {
	private static UpdateChecker instance;
	/**
	 * Set while the update dialog is on screen and cleared by either of its buttons.
	 */
	public static boolean isDialogShown;
	
	Context context;
	private String checkUrl;
	UpdateMessage config;
	UpdateListener listener;
	
	Handler handler;
	Dialog dialog;
	
	/**
	 * Prevents overlapping fetches; check sets it and UpdateFetchCallback clears it on either
	 * outcome.
	 */
	volatile boolean checking;
	
	private UpdateChecker(Context context) {
		this.context = context;
		config = new UpdateMessage();
		handler = new Handler(context.getMainLooper());
		
		// Restores the last saved server reply so version checks work before any fetch; with a
		// null reply the fields keep their defaults.
		String json = getPrefs().getString("UPDATE_JSON", null);
		config.parse(json);
		
		// The server base from AdScheduler, followed by vc.php with the package name as app_id.
		checkUrl = AdScheduler.getServerUrl(context)+"vc.php?app_id="+this.context.getPackageName();
	}
	
	public final static UpdateChecker getInstance(Context context) {
		if(instance == null)
			instance = new UpdateChecker(context);
		
		return instance;
	}
	
	/**
	 * Returns at once while a fetch is in progress, and fetches only when the stored data does not
	 * already show an update.
	 */
	public final void check(boolean doUpdateCheckAfterReception) {
		if(checking)
			return;
		
		checking = true;
		
		if(!isUpdateAvailable())
			HttpClient.get(new UpdateFetchCallback(this,
												   doUpdateCheckAfterReception), 
										checkUrl);
	}
	
	/**
	 * Saves the current time as LAST_TIME and sets alarm 1487 one interval ahead; for example, a
	 * 3-day interval puts it 259200000 ms later.
	 */
	private void scheduleAlarm() {
		long currentMillis = System.currentTimeMillis();

		SharedPreferences.Editor editor = getPrefs().edit();
		editor.putLong("LAST_TIME", currentMillis);
		editor.commit();
		
		AppUtil.scheduleAlarm(context, 1487, 
				currentMillis+config.getIntervalMillis());

		putBooleanPref("ALARM_SET", true);
	}
	
	/**
	 * False when no check time has been saved (the -1 default); otherwise true once a full
	 * interval has passed since LAST_TIME.
	 */
	private boolean isCheckDue() {
		long checkTime = getLongPref("LAST_TIME");
		if(checkTime == -1)
			return false;
		else {
			return System.currentTimeMillis() >= (checkTime + config.getIntervalMillis());
		}
	}
	
	/**
	 * When scheduledAlarm is true, the device is online, no update is already known, and there is
	 * either no message yet or the interval has passed, it fetches and then re-enters here with
	 * false. Otherwise it makes sure an alarm exists and posts the notifier when the saved version
	 * is newer.
	 */
	public void promptUpdate(boolean scheduledAlarm) {
		if(scheduledAlarm 
				&& AppUtil.isConnected(context) 
					&&(config.getMessage() == null || isCheckDue())
						&& !isUpdateAvailable()) 
			check(true);
		else {
			if(!getBooleanPref("ALARM_SET"))
				scheduleAlarm();
			
			if(isUpdateAvailable()) 
				handler.post(new UpdateNotifier(this));
		}
	}
	
	/**
	 * Before any successful parse versionCode is 0, so this returns false; it also returns false
	 * when the package info cannot be read.
	 */
	public final boolean isUpdateAvailable() {
		boolean updateAvailable = false;
		PackageInfo localAppInfo = getPackageInfo();
		if(localAppInfo != null) {
			int localVersionCode = localAppInfo.versionCode;
			updateAvailable = config.getVersionCode() > localVersionCode;
		}
		return updateAvailable;
	}
	
	private PackageInfo getPackageInfo() {
		PackageInfo pi = null;
		try {
			 pi = context.getPackageManager().getPackageInfo(
							context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return pi;
	}
	
	/**
	 * Changes the context only on an existing instance, so getInstance must be called first.
	 */
	public static void setContext(Context context) {
		if(instance != null)
			instance.context = context;
	}
	
	public static void reset() {
		instance = null;
	}
	
	/**
	 * Cancels alarm 1487 and sets it again from the saved LAST_TIME; when no time is saved, no
	 * alarm is set.
	 */
	public void rescheduleAlarm() {
		AppUtil.cancelAlarm(context, 1487);

		long checkTime = getLongPref("LAST_TIME");
		if(checkTime != -1)
			AppUtil.scheduleAlarm(context, 1487, 
							checkTime+config.getIntervalMillis());
	}
	
	/**
	 * All of this class's state lives in the preferences file named after the package followed by
	 * .UPDATE_PREF.
	 */
	private SharedPreferences getPrefs() {
		return context.getSharedPreferences(
							context.getPackageName()+".UPDATE_PREF", Context.MODE_PRIVATE);
	}
	
	private long getLongPref(String key) {
		return getPrefs().getLong(key, -1);
	}
	
	public boolean getBooleanPref(String key) {
		return getPrefs().getBoolean(key, false);
	}
	
	public void putBooleanPref(String key, boolean value) {
		SharedPreferences.Editor editor = getPrefs().edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	
	public void putStringPref(String key, String value) {
		SharedPreferences.Editor editor = getPrefs().edit();
		editor.putString(key, value);
		editor.commit();
	}
}
