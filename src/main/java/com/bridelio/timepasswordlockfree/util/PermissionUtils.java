package com.bridelio.timepasswordlockfree.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import com.bridelio.timepasswordlockfree.R;
import com.bridelio.timepasswordlockfree.activity.MainActivity;

/**
 * The main screen's outside actions: the rating prompt on leaving, feedback mail, store pages and
 * the usage-access settings.
 */
public class PermissionUtils {

	/**
	 * Counts this call (up to 4) in "Review_pref_data" and tells whether to ask for a rating:
	 * not yet rated, at least minCount calls, and, when needsNetwork, a network that is connected or
	 * connecting. With minCount 2 the first call exits and the second asks.
	 */
	public static boolean shouldShowDialog(Activity activity, int minCount, boolean needsNetwork) {
		SharedPreferences pref = activity.getSharedPreferences("Review_pref_data", Context.MODE_PRIVATE);
		int count = pref.getInt("count", 0);
		// The count stops at 4, so a minCount above 4 never lets the prompt show.
		if (count <= 3) {
			pref.edit().putInt("count", ++count).commit();
		}
		// Once rated (rateApp sets ReviewDone), the prompt never shows again, whatever the count.
		if (pref.getBoolean("ReviewDone", false) || count < minCount) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// Without needsNetwork the network state does not change the answer.
		return !needsNetwork || (network != null && network.isConnectedOrConnecting());
	}

	/** Opens a mail app addressed to address, with the app name and version as subject. */
	public static void sendEmail(Activity activity, String address, String body) {
		String version = "";
		try {
			// If the package is not found, the subject carries the app name with an empty version.
			version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { address });
		intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + " " + version);
		intent.putExtra(Intent.EXTRA_TEXT, body);
		// message/rfc822 limits the choice to mail apps.
		intent.setType("message/rfc822");
		try {
			activity.startActivity(intent);
		} catch (Exception e) {
			// Any failure to start, not only the lack of a mail app, ends in this toast.
			Toast.makeText(activity, "Mailing Service Unavailable.", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The device facts a feedback mail carries; the manufacturer comes before the model unless the
	 * model name already starts with it.
	 */
	public static String getEmailBody(Activity activity) {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		// The check is case-sensitive. Example: manufacturer "X" with model "X 10" stays "X 10",
		// while model "10" becomes "X 10".
		if (!model.startsWith(manufacturer)) {
			model = manufacturer + " " + model;
		}
		return "Manufacturer-" + manufacturer + "\n" + "Model-" + model + "\n" + "SDK version-"
				+ Build.VERSION.SDK_INT + "\n" + "OS Version-" + Build.VERSION.RELEASE + "\n";
	}

	/** Marks the rating as done, so the prompt stops, and opens this app's store page. */
	public static void rateApp(Activity activity) {
		// Written before the store opens, so the prompt stops even if the user leaves the page
		// without rating.
		activity.getSharedPreferences("Review_pref_data", Context.MODE_PRIVATE).edit().putBoolean("ReviewDone", true).commit();
		openStore(activity, "details?id=" + activity.getPackageName());
	}

	/** Opens the store's list of the developer's apps. */
	public static void openDeveloperPage(Activity activity, String developer) {
		openStore(activity, "search?q=pub:" + Uri.encode(developer));
	}

	/** The store app when one handles the market scheme, else the store's web page. */
	public static void openStore(Activity activity, String path) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + path)));
		} catch (ActivityNotFoundException e) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/" + path)));
		}
	}

	/** Tells the user which switch to turn on in the settings that open next. */
	public static void prepareAccessRequest(MainActivity activity) {
		Toast.makeText(activity, activity.getString(R.string.text_enable_accessibility), Toast.LENGTH_LONG).show();
	}

	/**
	 * Opens the usage-access settings (the general settings where there are none) under request
	 * code 10, so coming back does not raise the lock preview.
	 */
	public static void openAccessSettings(MainActivity activity) {
		try {
			activity.startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 10);
		} catch (ActivityNotFoundException e) {
			activity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 10);
		}
	}
}
