/*
 * Static helpers for the lock screen: they decode pictures at screen size, build the expected
 * unlock code from the stored lock type and the clock, and fill the clock views. Others map signal
 * and battery readings to icons, apply fonts, find the foreground app and the newest intruder
 * photo, and post alarms and notifications. Each preference read goes to the "time_password_lock"
 * file, so getLockCode reflects the settings and the time at the moment of each call. No state is
 * kept between calls.
 */
package com.bridelio.timepasswordlockfree.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.support.v7.app.NotificationCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridelio.timepasswordlockfree.R;
import com.bridelio.timepasswordlockfree.receiver.TrailOneDayLeftBroadcastReceiver;
import com.bridelio.timepasswordlockfree.receiver.TrailTimeCheckBroadcastReceiver;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LockHelper {
	
	/**
	 * Returns the package name of the application the ResolveInfo belongs to.
	 */
	public static String getResolvePackageName(ResolveInfo info, PackageManager pm) { 
        // info must carry activityInfo, otherwise this throws NullPointerException; pm is not
        // used.
        return info.activityInfo.applicationInfo.packageName;
    }

	
	/**
	 * Decodes the picture at bitmapUri, downscaled toward the display size, in two passes over the
	 * stream. Returns null if the stream cannot be opened or decoding fails.
	 */
	public static Bitmap decodeSampledBitmap(Context context, Uri bitmapUri) {
		
		Bitmap bitmap = null;

		int reqHeight = context.getResources().getDisplayMetrics().heightPixels;
		int reqWidth = context.getResources().getDisplayMetrics().widthPixels;
	    
		ContentResolver resolver = context.getContentResolver();

		InputStream input = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		
		try {
		    input = resolver.openInputStream(bitmapUri);
		    
		    // The first pass fills only outHeight and outWidth. The same options object is reused
		    // for the real decode, where RGB_565 stores 2 bytes per pixel.
		    options.inJustDecodeBounds = true;
		    options.inPurgeable = true;
		    options.inPreferredConfig = Bitmap.Config.RGB_565;
		    
		    BitmapFactory.decodeStream(input, null, options);
		} catch (FileNotFoundException e1) { e1.printStackTrace(); return bitmap; }
		// The bounds pass consumes the stream, so it is closed here and reopened below.
		try { input.close(); } catch (IOException e) { e.printStackTrace(); }
		
		try {
			input = resolver.openInputStream(bitmapUri);
		} catch (FileNotFoundException e) { e.printStackTrace(); return bitmap; }
		
		// For example, a 4000x3000 picture on a 1080x1920 screen gets 2 and decodes to 2000x1500.
		options.inSampleSize = LockHelper.calculateInSampleSize(reqHeight, reqWidth, options.outHeight, options.outWidth);
		options.inJustDecodeBounds = false;
		bitmap = BitmapFactory.decodeStream(input, null, options);

		try { input.close(); } catch (IOException e) { e.printStackTrace(); }

		return bitmap;
	}
	
	/**
	 * Returns 1 when the picture fits both limits. Otherwise it rounds height over reqHeight when
	 * the picture is wider than tall, else width over reqWidth, so 3000/1920 rounds to 2. A wide
	 * 3000x800 picture gives round(800/1920) = 0, which BitmapFactory treats as 1.
	 */
	private static int calculateInSampleSize(int reqHeight, int reqWidth, int height, int width) {
	
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
		    if (width > height) {
		        inSampleSize = Math.round((float)height / (float)reqHeight);
		    } else {
		        inSampleSize = Math.round((float)width / (float)reqWidth);
		    }
		}

		return inSampleSize;
	}
	
	public static WindowManager getWindowManager(Context context){
		return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}
	
	/**
	 * Callers in the keypad use 15 ms per key press and 500 ms for a wrong code.
	 */
	public static void vibrate(Context context, int milliseconds){
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(milliseconds);
	}
	
	public static void goHome(Context context){
		// NEW_TASK allows the home screen to be started from a non-activity context.
		final Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	/**
	 * offset is in minutes added to now, so the date can roll over: 23:50 with offset 15 formats
	 * as 00:05 of the next day.
	 */
	public static String formatTimeWithOffset(String pattern, int offset){
		SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
		Date d = new Date(System.currentTimeMillis() + (60000L * offset));
		
		return sdf.format(d.getTime());
	}
	
	public static void showToast(Context context, String message){
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
	
	public static void applyTheme(Context context, ImageView image){
		SharedPreferences prefs = context.getSharedPreferences("time_password_lock", Context.MODE_PRIVATE);
		// Value 0 uses the system wallpaper, 1 and 2 use the picture at the saved theme_path URI,
		// and 3 uses a bundled drawable (default theme_no_message). Any other value leaves the
		// view unchanged.
		switch(prefs.getInt("theme_selected_from", 0)){
		case 0:
			image.setImageDrawable(WallpaperManager.getInstance(context).getDrawable());
			break;
			
		case 1:
			Bitmap bm = LockHelper.decodeSampledBitmap(context, Uri.parse(prefs.getString("theme_path", "")));
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setImageBitmap(bm);
			break;
			
		case 2:
			Bitmap background = LockHelper.decodeSampledBitmap(context
					, Uri.parse(prefs.getString("theme_path", "")));
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setImageBitmap(background);
			break;
			
		case 3:
			int theme_id = prefs.getInt("theme_id", R.drawable.theme_no_message);
			image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), theme_id));
			break;
		}
	}
	
	/**
	 * Returns lock code formatted accordingly to the lock type.
	 * @param context
	 * @return
	 */
	public static String getLockCode(Context context){
		SharedPreferences prefs = context.getSharedPreferences("time_password_lock", Context.MODE_PRIVATE);
		String actualPassword = "";
		
		// Type 2 is the PIN alone, type 3 is the PIN plus the time slot without offset, and type 1
		// is the slot with the stored minute offset. Any other type gives an empty string. For
		// example, type 3 with PIN "12", slot 1 and 12-hour format at 14:07 gives "12" + "0207" =
		// "120207".
		switch(prefs.getInt("selected_lock_type", 3)){
		
		case 2:
			actualPassword = prefs.getString("pin", "");
			break;
			
		case 3:
			actualPassword = prefs.getString("pin", "");
			actualPassword += formatTimeSlot(
					prefs.getInt("selected_time_slot", 1)
					, prefs.getBoolean("is_24hour_format", false)
					, 0);
			break;
			
		case 1:
			actualPassword = formatTimeSlot(
					prefs.getInt("selected_time_slot", 1)
					, prefs.getBoolean("is_24hour_format", false)
					, prefs.getInt("selected_time_offset", 0));
			break;		
		}

		return actualPassword;
	}
	
	/**
	 * The slot selects the pattern: slot 2 at 14:07 gives "02" in 12-hour format or "14" in
	 * 24-hour format. Slots 3 to 8 ignore the hour setting, and any slot outside 1 to 8 returns
	 * null.
	 */
	private static String formatTimeSlot(int timeSlot, boolean is24hFormat, int offset){
		
		String format = null;
		switch(timeSlot){
		case 1:
			format = (is24hFormat) ? formatTimeWithOffset("HHmm", offset) : formatTimeWithOffset("hhmm", offset);
			break;
			
		case 2:
			format = (is24hFormat) ? formatTimeWithOffset("HH", offset) : formatTimeWithOffset("hh", offset);
			break;
			
		case 3:
			format = formatTimeWithOffset("mm", offset);
			break;
			
		case 4:
			format = formatTimeWithOffset("dd", offset);
			break;
			
		case 5:
			format = formatTimeWithOffset("MM", offset);
			break;
			
		case 6:
			format = formatTimeWithOffset("yyyy", offset);
			break;
			
		case 7:
			format = formatTimeWithOffset("ddMM", offset);
			break;
			
		case 8:
			format = formatTimeWithOffset("ddMMyyyy", offset);
			break;
		}
		
		return format;
	}
	
	public static void updateClockViews(Context context, TextView amPmView, TextView timeView, TextView dateView){
		SharedPreferences prefs = context.getSharedPreferences("time_password_lock", Context.MODE_PRIVATE);
		// 12-hour mode shows the locale's AM/PM marker and hh:mm time. 24-hour mode hides that
		// view with GONE so it takes no space. The date is always day/month/year.
		if(!prefs.getBoolean("is_24hour_format", false)){
			amPmView.setVisibility(View.VISIBLE);
			amPmView.setText(formatTimeWithOffset("a", 0));
			timeView.setText(formatTimeWithOffset("hh:mm", 0));
		} else {
			amPmView.setVisibility(View.GONE);
			timeView.setText(formatTimeWithOffset("HH:mm", 0));
		}
		
		dateView.setText(formatTimeWithOffset("dd/MM/yyyy", 0));
	}
	
	public static int getStatusBarHeight(Context context) {
        int result = 0;
        // getIdentifier returns 0 when no such platform dimen exists, which leaves the height at
        // 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        
        if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
	
	/**
	 * GSM strength runs from 0 to 31, with 99 meaning unknown. A value of 99 or up to 2 gives
	 * level 0, 3–4 gives 1, 5–7 gives 2, 8–11 gives 3, and 12 or more gives 4.
	 */
	public static int getSignalLevel(int signalStrength) {
		int level = 0;
		
		if (signalStrength <= 2 || signalStrength == 99)
			level = 0;
		else if (signalStrength >= 12)
			level = 4;
		else if (signalStrength >= 8)
			level = 3;
		else if (signalStrength >= 5)
			level = 2;
		else
			level = 1;
		
		return level;
	}
	
	public static int getSignalIcon(int signalLevel) {
		// Level 1 and any unlisted level keep this initial icon.
		int signalIcon = R.drawable.signal_5_2;
		switch (signalLevel) {
		case 0:
			signalIcon = R.drawable.signal_0_2;
			break;
		case 2:
			signalIcon = R.drawable.signal_2_2;
			break;
		case 3:
			signalIcon = R.drawable.signal_3_2;
			break;
		case 4:
			signalIcon = R.drawable.signal_4_2;
			break;
		default:
			break;
		}
		return signalIcon;
	}
	
	public static int getBatteryIcon(int batteryLevel) {
		// Bands of ten with edges at 5, 15, ... 95: 87 gives battery_90, and 4 gives the empty
		// icon.
		int batteryIcon = R.drawable.battery_empty_new;
		
		if(batteryLevel >= 95)
			batteryIcon = R.drawable.battery_full;
		else if(batteryLevel >= 85)
			batteryIcon = R.drawable.battery_90;
		else if(batteryLevel >= 75)
			batteryIcon = R.drawable.battery_80;
		else if(batteryLevel >= 65)
			batteryIcon = R.drawable.battery_70;
		else if(batteryLevel >= 55)
			batteryIcon = R.drawable.battery_60;
		else if(batteryLevel >= 45)
			batteryIcon = R.drawable.battery_50;
		else if(batteryLevel >= 35)
			batteryIcon = R.drawable.battery_40;
		else if(batteryLevel >= 25)
			batteryIcon = R.drawable.battery_30;
		else if(batteryLevel >= 15)
			batteryIcon = R.drawable.battery_20;
		else if(batteryLevel >= 5)
			batteryIcon = R.drawable.battery_10;
		else
			batteryIcon = R.drawable.battery_empty_new;
		
		return batteryIcon;
	}
	
	public static void applyTypeface(View v, Typeface type) {
		if (v instanceof TextView) {
			((TextView) v).setTypeface(type);
		} else if (v instanceof android.widget.Button) {
			((android.widget.Button) v).setTypeface(type);
		}
	} 
	
	/**
	 * Walks depth-first through nested groups and sets the font on every TextView, Buttons
	 * included.
	 */
	public static void applyTypefaceRecursive(ViewGroup root, Typeface type) {
		
		if (root instanceof ViewGroup) {
			ViewGroup vg = root;
			for (int i = 0; i < vg.getChildCount(); i++) {
				View v = vg.getChildAt(i);
				if (v instanceof ViewGroup) {
					applyTypefaceRecursive((ViewGroup) v, type );
				} else if (v instanceof TextView) {
					((TextView) v).setTypeface(type);
				} else if (v instanceof android.widget.Button) {
					((android.widget.Button) v).setTypeface(type);
				}
			}
		}
	}
	
	public static Typeface getAppTypeface(Context context) {
		return Typeface.createFromAsset(context.getAssets(), "Champagne_Limousines_Bold.ttf");
	}


	/**
	 * Gets Running Application package name for Pre lollipop and Post Lollipop devices
	 * @param context
	 * @return
	 */
	@SuppressLint("NewApi")
	public static String getForegroundPackage(Context context){
		
		String resultApp = null;
		// Before API 21 it uses the top activity of the most recent task. From API 21 on it uses
		// the package with the latest last-used time in the usage statistics.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			List<RunningTaskInfo> runningTasks = mActivityManager.getRunningTasks(1);
			RunningTaskInfo ar = runningTasks.get(0);

			resultApp = ar.topActivity.getPackageName();
		}
		else {
			long currentTime = System.currentTimeMillis();
			UsageStatsManager mUsageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);

			List<UsageStats> stats = mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, 
					currentTime - 1000*60*60*24, currentTime);	//statistics of the last 24 hours
			if(stats == null)
				return null;

			// An empty list gives null, as a null list does.
			if(stats.size() == 0){
				resultApp = null;
			}
			else {
				//sorting according to latest running app
				Collections.sort(stats, new UsageStatsComparator());					
				// After the descending sort, index 0 is the most recently used package.
				resultApp = stats.get(0).getPackageName();
			}
		}

		return resultApp;
	}

	/**
	 * Whether the API version for the device is pre lollipop api level 21.
	 * @return
	 */
	public static boolean isPreLollipop() {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
	}	
	
	public static String getLatestIntruderPhoto(Context context, String specificPackage) {
		
		// A null package uses the "DeviceLock" subfolder; otherwise each package gets its own
		// folder under the hidden intruders directory on external storage.
		String packageName =  specificPackage == null? "DeviceLock" : specificPackage;
		
		// directory path for a specific package name, 
		// else primary specific lock folder.
		File imagesDir = new File(Environment.getExternalStorageDirectory() + "/.TimePassword Intruders"
				, packageName);

		if (!imagesDir.exists()) {
			imagesDir.mkdirs();
		}

		// only .jpg files
		File[] list = imagesDir.listFiles(new JpgFileFilter());
		// listFiles gives null when the path is not a readable directory. That case and an empty
		// folder both return null; otherwise the newest .jpg path is returned.
		if(list == null)
			return null;
		
		//sorted by last modified, newest first
		Arrays.sort(list, new FileModifiedComparator());

		String mainImagePath = "";
		if(list.length > 0)
			mainImagePath = list[0].getAbsolutePath();
		else
			return null;
		
		return mainImagePath;
	}
	
	/**
	 * Sets two one-shot wake-up alarms on the wall clock. One fires one day (86,400,000 ms) before
	 * trailTime for TrailOneDayLeftBroadcastReceiver, and the other fires at trailTime for
	 * TrailTimeCheckBroadcastReceiver. A trigger time already in the past fires at once.
	 */
	public static void scheduleTrailAlarms(Context context, long trailTime ){
		
		AlarmManager mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context,
				TrailOneDayLeftBroadcastReceiver.class);
		// The two PendingIntents share request code 0 but target different receivers, so they stay
		// distinct, and a repeat call replaces each alarm.
		PendingIntent mAlarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
		intent.setAction("com.bridelio.timepasswordlockfree.trailtimecheckexpiring");
		intent.putExtra("has_premium_version_expired", true);
		
		mAlarmManager.set(AlarmManager.RTC_WAKEUP, (trailTime - 86400000L), mAlarmIntent);
	
		
		AlarmManager mAlarmManagerTrailCheck = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// set the system to check the trail version after specific time.
		Intent intentTrailCheck = new Intent(context, TrailTimeCheckBroadcastReceiver.class);
		PendingIntent mAlarmIntentTrailCheck = PendingIntent.getBroadcast(context, 0, intentTrailCheck, 0);
		intentTrailCheck.setAction("com.bridelio.timepasswordlockfree.trailtimecheck");
		
		mAlarmManagerTrailCheck.set(AlarmManager.RTC_WAKEUP, trailTime, mAlarmIntentTrailCheck);

	}
	
	/**
	 * Posts an expandable big-text notification titled with the app name; tapping it opens intent
	 * and dismisses the notification.
	 */
	public static void showNotification(Context context, String message, Intent intent) {

		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle(builder);

		builder.setSmallIcon(R.drawable.ic_launcher);
		builder.setContentText(message);
		builder.setContentTitle(context.getString(R.string.app_name));
		// setFlags replaces any flags already on the caller's intent.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
		builder.setAutoCancel(true);
		builder.setContentIntent(pendingIntent);
		bigTextStyle.bigText(message);
		Notification notification = bigTextStyle.build();
		// The fixed id makes each call replace the previous notification.
		nm.notify(12345, notification);
	}
	
}
