package com.lanvanex.util;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.lanvanex.receiver.AlarmReceiver;

@SuppressWarnings("unused")
public final class AppUtil {
	
	/**
	 * Open the given package in Google Play.
	 * @param context
	 * @param packageName
	 */
	public final static void openPlayStore(Context context, String packageName) {
		if (packageName != null && !packageName.equals("")) {
			try {
				// Restricting the intent to the Play Store app fails when it is absent; the
				// fallback then shows a chooser over any handler of the web URL.
				final Intent intent = new Intent(
						Intent.ACTION_VIEW, 
						Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
				intent.setPackage("com.android.vending");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} catch (Exception e) {
				final Intent intent = new Intent(
						Intent.ACTION_VIEW, 
						Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(Intent.createChooser(intent, "Open Via..."));
			}
		}
	}
	
	/**
	 * Show a {@link Toast} from any thread; off the main thread the context must be an {@link Activity}.
	 * @param context The {@link Context} in which to show the toast.
	 * @param message The String message to be show inside the toast.
	 */
	public final static void showToast(Context context, String message) {
		try {
			// Toast must be created on the main thread. Off it, the context is cast to Activity;
			// the cast and any other failure are swallowed silently.
			final boolean isMain = Looper.getMainLooper().getThread()  ==  Thread.currentThread();
			if (isMain)	Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			else ((Activity) context).runOnUiThread(new ToastRunnable(context, message));
		} catch (Exception e) { }
	}
	
	/**
	 * Checks for the Internet connectivity on this device.
	 * @param context
	 * @return <b>true</b> if connected via wifi or mobile data, otherwise <b>false</b>.
	 */
	public final static boolean isConnected(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager) 
				context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
		// Only wifi and mobile count as connected; any other network type, or no active network,
		// gives false.
		int connectionType = activeInfo != null ? (activeInfo.getType() == 
				ConnectivityManager.TYPE_WIFI ? 1 : (activeInfo.getType() == 
				ConnectivityManager.TYPE_MOBILE ? 2 : 0)) : 0;
		return connectionType == 1 || connectionType == 2;
	}
	
	/**
	 * Show a Status Bar Notification
	 * @param context
	 * @param contentIntent
	 * @param title Title of the notification.
	 * @param body Body of the notification.
	 * @param smallIcon Small icon drawable resource.
	 * @param ticker Ticker message.
	 * @param notificationId The notification id, must be unique for each each notification.
	 */
	public final static void showNotification(Context context, PendingIntent contentIntent, 
			String title, String body, int smallIcon, String ticker, int notificationId) {
		final NotificationCompat.Builder notBuilder = new NotificationCompat.Builder(context);
		notBuilder.setContentTitle(title);
		notBuilder.setContentText(body);
		notBuilder.setSmallIcon(smallIcon);
		notBuilder.setContentIntent(contentIntent);
		notBuilder.setTicker(ticker);
		notBuilder.setAutoCancel(true);
		final NotificationManager notManager = (NotificationManager) 
				context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is tagged with the package name, so the same id replaces an earlier
		// notification from this app.
		notManager.notify(context.getPackageName(), notificationId, notBuilder.getNotification());
	}
	
	public final static String getAppName(Context context) {
		return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
	}
	
	private static AlarmManager getAlarmManager(Context context) {
		return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	}
	
	/**
	 * <p>Schedule a broadcast to the {@link AlarmReceiver} at the given time.
	 * @param context
	 * @param rqCode request code of the alarm, also passed as the "ALARM_RQ_CODE" extra.
	 * @param millis wall clock time in milliseconds at which the alarm goes off.
	 */
	public final static void scheduleAlarm(Context context, int rqCode, long millis) {
		AlarmManager alarmManager = getAlarmManager(context);
			
		final Intent intent = new Intent(context, AlarmReceiver.class);
		intent.putExtra("ALARM_RQ_CODE", rqCode);
		
		// The request code distinguishes PendingIntents. Scheduling again with the same rqCode and
		// flag 0 reuses the existing one, so the new alarm replaces the old.
		final PendingIntent pending = PendingIntent.getBroadcast(
				context, rqCode, intent, 0); 
		
		alarmManager.set(AlarmManager.RTC_WAKEUP, millis, pending);
	}
	
	/**
	 * Helper method to cancel existing alarm.
	 * @param rqCode request code of the alarm which you want to cancel.
	 */
	public final static void cancelAlarm(Context context, int rqCode) {
		AlarmManager alarmManager = getAlarmManager(context);
			
		final Intent intent = new Intent(context, AlarmReceiver.class);
		intent.putExtra("ALARM_RQ_CODE", rqCode);
		
		// Must build the same intent and request code as scheduleAlarm so the PendingIntent
		// matches and the alarm is cancelled.
		final PendingIntent pending = PendingIntent.getBroadcast(context, 
				rqCode, intent, 0);
		
		alarmManager.cancel(pending);
	}
	
	/**
	 * Checks to see if the given packagename is installed on this device.
	 * @param context
	 * @param packageName The name of the app which you want to check.
	 * @return true if the given package name is installed on this device
	 * otherwise false.
	 */
	public final static boolean isPackageInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	/**
	 * Open the given link, appropriate actions are performed automatically on 
	 * the given link.
	 * @param context
	 * @param link
	 */
	public final static void openLink(Context context, String link) {
		// Links shorter than 5 characters are ignored; link != "" compares references, so only the
		// length check reliably excludes an empty string.
		if (link != null && link != "" && link.length() >= 5) {
			if (link.startsWith("app://")) {
				try {
					String pkgName = link.substring("app://".length());
					if (pkgName != null) openPlayStore(context, pkgName);
				} catch (Exception e) {}
			} else if (link.startsWith("t://")) {
				String twitterId = link.substring("t://".length());
				Intent intent;
				try {
					// Throws NameNotFoundException when the app is absent, which selects the web
					// URL instead.
					context.getPackageManager().getPackageInfo("com.twitter.android", 0);
					intent = new Intent(Intent.ACTION_VIEW, 
						Uri.parse("twitter://user?screen_name="+twitterId));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);						
				} catch (Exception e) {
					intent = new Intent(Intent.ACTION_VIEW, 
						Uri.parse("https://twitter.com/#"+twitterId));
				}
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);						
				context.startActivity(intent);						
			} else if (link.startsWith("f://")) {
				String facebookId = link.substring("f://".length());
				Intent intent;
				try {
					context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
					intent = new Intent(Intent.ACTION_VIEW, 
							Uri.parse("fb://page/" + facebookId));
				} catch (Exception e) {
					intent = new Intent(Intent.ACTION_VIEW, 
							Uri.parse("https://www.facebook.com/" + facebookId));
				}
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);						
				context.startActivity(intent);						
			} else if (link.startsWith("g://")) {
				String plusId = link.substring("g://".length());
				Intent intent;
				Uri uri = Uri.parse("https://plus.google.com/" + plusId + "/posts");
				try {
					// Throws NameNotFoundException when the app is absent, which selects the plain
					// intent instead.
					context.getPackageManager().getPackageInfo("com.google.android.apps.plus", 0);
					intent = new Intent(Intent.ACTION_VIEW, uri);
					intent.setPackage("com.google.android.apps.plus");
				} catch (Exception e) {
					intent = new Intent(Intent.ACTION_VIEW, uri);
				}
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);						
				context.startActivity(intent);
			} else if (link.startsWith("i://")) {
				String instagramId = link.substring("i://".length());
				Uri uri = Uri.parse("http://instagram.com/_u/" + instagramId);
			    // This intent carries NEW_TASK, but the fallback intent does not, which matters
			    // when the context is not an Activity.
			    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			    intent.setPackage("com.instagram.android");
			    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    try {
			        context.startActivity(intent);
			    } catch (ActivityNotFoundException anfe) {
			        context.startActivity(new Intent(Intent.ACTION_VIEW, 
			        		Uri.parse("http://instagram.com/" + instagramId)));
			    }
			} else if (link.startsWith("http")) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);						
				context.startActivity(Intent.createChooser(intent, "Open Link.."));
			}
		}
	}
	
	/**
	 * Returns the ISO country code of the current network operator.
	 * @param context
	 * @return String Network country ISO Code.
	 */
	public final static String getNetworkCountry(Context context) {
		return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
			.getNetworkCountryIso();
	}

	/**
	 * Create a {@link GradientDrawable} with the given border radius and some predefined
	 * settings.
	 * @param radius The {@link GradientDrawable} border radius.
	 * @return A programmatically created {@link GradientDrawable}.
	 */
	public final static Drawable createRoundedDrawable(float radius) {
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(0xFF689F39);
		bg.setCornerRadius(radius);
		
		return bg;
	}
	
	/**
	 * Get the global Meta-Data, defined in the application's AndroidManifest.xml file.
	 * @param context
	 * @param key Key of the Meta-Data to retrieve.
	 * @return The Meta-Data, or <b>null</b> if it doesn't exist.
	 */
	public final static String getMetaData(Context context, String key) {
		try {
			ApplicationInfo ai = context.getPackageManager().
					getApplicationInfo(context.getPackageName(), 
							PackageManager.GET_META_DATA);
			Bundle aBundle = ai.metaData;
			if (aBundle != null && aBundle.get(key) != null) 
				return String.valueOf(aBundle.get(key));
		} catch (PackageManager.NameNotFoundException e) { e.printStackTrace(); }
		
		return null;
	}
	
	/**
	 * Get the Id's of all the Google accounts of this device.
	 * @param context
	 * @return {@link String} of comma separated account id's, or <b>null</b> if there are none.
	 */
	public final static String getGoogleAccounts(final Context context) {
		String accountId = null;
		// Returns names joined by commas, such as "a,b" for two accounts, or null when there are
		// none.
		Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
		if (accounts != null && accounts.length > 0) {
			for (Account account : accounts) {
				if (account != null)
					accountId = accountId == null ? account.name : accountId + "," + account.name;
			}
		}
		
		return accountId;
	}
	
	/**
	 * Verify if requested permission is granted or not.
	 * @param context
	 * @param permission
	 * @return <b>true</b>, if requested permission is granted otherwise <b>false</b>.
	 */
	public final static boolean hasPermission(Context context, String permission) {
		// From 23 the user switches drawing over other apps on, which checkPermission does not tell.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission))
			return Settings.canDrawOverlays(context);
		return context.getPackageManager().
				checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
	}
	
}
