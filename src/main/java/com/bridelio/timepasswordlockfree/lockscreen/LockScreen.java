package com.bridelio.timepasswordlockfree.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Build;
import android.os.Environment;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridelio.timepasswordlockfree.R;
import com.bridelio.timepasswordlockfree.activity.IntruderIapTrailOverActivity;
import com.bridelio.timepasswordlockfree.activity.IntruderImageActivity;
import com.bridelio.timepasswordlockfree.overlay.LockScreenContainer;
import com.bridelio.timepasswordlockfree.receiver.BatteryAlartReceiver;
import com.bridelio.timepasswordlockfree.receiver.TimeChangeReceiver;
import com.bridelio.timepasswordlockfree.recovery.PasswordRecovery;
import com.bridelio.timepasswordlockfree.util.LockHelper;

import java.io.File;
import java.io.IOException;

/**
 * The lock overlay, one per process, drawn over every app through the window manager: the device
 * lock (showLockScreen) or the lock of one locked app (showForLockedApp). While it shows, it keeps
 * the clock, battery, signal and notification icons current; after capture_image_after wrong codes
 * with intruder_detection on, it takes a front-camera photo into the intruder folder of the lock,
 * and shows it after the next unlock; once the trial is over and none runs, a wrong code makes the
 * next unlock offer IntruderIapTrailOverActivity instead, until its "don't show again".
 */
public class LockScreen {

	/**
	 * Every key gets the same KeypadClickListener, which tells the keys apart by view id.
	 */
	private static final int[] KEYS = { R.id.key_0, R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4,
			R.id.key_5, R.id.key_6, R.id.key_7, R.id.key_8, R.id.key_9, R.id.key_ok,
			R.id.key_view_password, R.id.lock_answer_reset };

	/**
	 * One overlay per process; it is built on the application context, so it outlives the activity
	 * or service that first asked for it.
	 */
	private static LockScreen instance;

	final Context context;
	final SharedPreferences prefs;
	final View rootView;
	final TextView passwordField;
	/** True while the overlay takes codes, from showing it until it is unlocked or hidden. */
	boolean dismissed;

	private final WindowManager windowManager;
	private final TelephonyManager telephonyManager;
	private final PhoneStateListener signalListener;
	private final BroadcastReceiver clockReceiver = new TimeChangeReceiver();
	private final BroadcastReceiver batteryReceiver = new BatteryAlartReceiver();
	private final LinearLayout iconStrip;
	/** A lock is on: shown, or lifted while the security question is open. */
	private boolean locked;
	private boolean attached;
	/** The locked app's package in app-lock mode, null for the device lock. */
	private String lockedPackage;
	private int wrongAttempts;
	/** The intruder folder ("DeviceLock" or a package) of a photo not shown yet, else null. */
	String intruderFolder;
	/** The lock ("DeviceLock" or a package) of a wrong code after the trial, else null. */
	private String trialOverFolder;

	private LockScreen(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences("time_password_lock", Context.MODE_PRIVATE);
		windowManager = LockHelper.getWindowManager(context);
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		rootView = new LockScreenContainer(context);
		passwordField = (TextView) rootView.findViewById(R.id.password);
		iconStrip = (LinearLayout) rootView.findViewById(R.id.horizontal_scrollview_layout);
		KeypadClickListener keypadListener = new KeypadClickListener(this);
		for (int key : KEYS) {
			rootView.findViewById(key).setOnClickListener(keypadListener);
		}
		signalListener = new SignalStrengthListener(this);
	}

	public static LockScreen getInstance(Context context) {
		if (instance == null) {
			// The application context, since the overlay view and its receivers stay alive beyond
			// the caller.
			instance = new LockScreen(context.getApplicationContext());
		}
		return instance;
	}

	/** Shows the device lock, unless the "use time password" switch (lock_enable) is off. */
	public void showLockScreen() {
		if (!prefs.getBoolean("lock_enable", true)) {
			return;
		}
		// Null marks the device lock, so intruder photos and the trial-over screen go under
		// "DeviceLock".
		lockedPackage = null;
		// the call and alarm receivers lift the lock and bring it back by this flag
		prefs.edit().putBoolean("is_lock_activated_before_call", true)
				.putBoolean("is_app_lock_active", false).commit();
		show();
	}

	/**
	 * Shows the lock over the locked app, unless the app is free for the brief exit time after an
	 * unlock (is_app_lock_free_time) or the device lock is on.
	 */
	public void showForLockedApp(String packageName) {
		// The device lock comes first: an app lock asked for while it shows is dropped, so
		// lockedPackage stays null.
		if (prefs.getBoolean("is_app_lock_free_time", false) || (locked && lockedPackage == null)) {
			return;
		}
		lockedPackage = packageName;
		prefs.edit().putBoolean("is_app_lock_active", true).commit();
		show();
	}

	/** The locked app left the foreground: its lock goes; the device lock stays. */
	public void scheduleHide() {
		// Only an app lock is closed here; the device lock, or no lock at all, is left as it is.
		if (locked && lockedPackage != null) {
			close();
		}
	}

	/** Removes the lock (the right code, the security answer, a ringing call or alarm). */
	public void finishUnlock() {
		close();
		// Icons gathered while locked go only on unlock, so addAppIcon adds each app at most once
		// per locked period.
		iconStrip.removeAllViews();
		prefs.edit().putBoolean("is_lock_activated_before_call", false).commit();
		// A new photo comes before the trial-over screen, and both folders are cleared after it,
		// so each unlock shows at most one screen and each screen shows at most once.
		String photo = intruderFolder == null ? null
				: LockHelper.getLatestIntruderPhoto(context, intruderFolder);
		if (photo != null) {
			// shown now: the new-photo mark goes, so that the lock preview does not show it again
			new File(new File(photo).getParentFile(), "is_new_intruder").delete();
			context.startActivity(new Intent(context, IntruderImageActivity.class)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
					.putExtra("intruder_detection_recently", photo)
					.putExtra("intruder_detection_recently_type", intruderFolder));
		} else if (trialOverFolder != null) {
			context.startActivity(new Intent(context, IntruderIapTrailOverActivity.class)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
					.putExtra("intruder_detection_recently_type", trialOverFolder));
		}
		intruderFolder = null;
		trialOverFolder = null;
	}

	/** A wrong code: shakes and clears the field, and counts the attempt for intruder photos. */
	public void shakeInput() {
		passwordField.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
		passwordField.setText("");
		// The count runs across wrong codes until a capture; close resets it, so attempts never
		// carry over from one lock to the next.
		wrongAttempts++;
		if (prefs.getBoolean("intruder_detection", false)
				&& wrongAttempts >= prefs.getInt("capture_image_after", 1)) {
			wrongAttempts = 0;
			captureIntruder();
		} else if (!prefs.getBoolean("intruder_detection", false) && prefs.getBoolean("trail_version_detection", false)
				&& !prefs.getBoolean("is_trail_available", false) && !prefs.getBoolean("is_trail_over_msg_to_show", false)) {
			// Set only with intruder detection off, the trial over and its message not yet turned
			// off; the lock of the latest wrong code wins.
			trialOverFolder = lockedPackage == null ? "DeviceLock" : lockedPackage;
		}
	}

	/** Adds the icon of an app that notified to the strip, once per app until the next unlock. */
	public void addAppIcon(String packageName, Drawable icon) {
		// The package name is the view's tag, which is how a repeat notification from the same app
		// is found.
		if (iconStrip.findViewWithTag(packageName) != null) {
			return;
		}
		ImageView iconView = new ImageView(context);
		iconView.setTag(packageName);
		iconView.setAdjustViewBounds(true);
		iconView.setImageDrawable(icon);
		iconStrip.addView(iconView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** The forgotten-code path: lifts the lock, which would cover it, and opens the question. */
	public static void showSecurityQuestion(Context context) {
		// detach leaves locked as it is, so showAfterQuestion can bring the same lock back.
		getInstance(context).detach();
		context.startActivity(new Intent(context, PasswordRecovery.class)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	/** Brings a lock lifted for the security question back when the question is left unanswered. */
	public void showAfterQuestion() {
		// Does nothing after finishUnlock, since locked is false by then.
		if (locked) {
			attach();
		}
	}

	public void updateClock() {
		LockHelper.updateClockViews(context, (TextView) rootView.findViewById(R.id.am_pm),
				(TextView) rootView.findViewById(R.id.time), (TextView) rootView.findViewById(R.id.date));
	}

	public void showBattery(int level, int plugged) {
		((ImageView) rootView.findViewById(R.id.battery_icon)).setImageResource(LockHelper.getBatteryIcon(level));
		((TextView) rootView.findViewById(R.id.battery_level)).setText(level + "%");
		// plugged comes from the battery broadcast; any non-zero plug type counts as charging.
		rootView.findViewById(R.id.battery_charging).setVisibility(plugged != 0 ? View.VISIBLE : View.GONE);
	}

	private void show() {
		locked = true;
		dismissed = true;
		passwordField.setText("");
		attach();
	}

	private void close() {
		locked = false;
		dismissed = false;
		lockedPackage = null;
		wrongAttempts = 0;
		passwordField.setText("");
		detach();
	}

	private void attach() {
		// attach and detach pair up through this flag, so the view is never added twice and the
		// receivers are never registered twice.
		if (attached) {
			return;
		}
		// From Android O an overlay must use TYPE_APPLICATION_OVERLAY; older releases get the
		// system error type so the lock sits above other apps.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
						: WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
				WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN,
				PixelFormat.TRANSLUCENT);
		windowManager.addView(rootView, params);
		attached = true;
		// The clock is set at once, since its receiver only ticks once a minute.
		updateClock();
		LockHelper.applyTheme(context, (ImageView) rootView.findViewById(R.id.bg));
		// PasswordChangeReceiver sends this every minute
		context.registerReceiver(clockReceiver,
				new IntentFilter("com.bridelio.timepasswordlockfree.action_change_password"));
		context.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
	}

	private void detach() {
		// Unregistering a receiver that is not registered throws, so nothing here runs unless
		// attach ran.
		if (!attached) {
			return;
		}
		windowManager.removeView(rootView);
		attached = false;
		context.unregisterReceiver(clockReceiver);
		context.unregisterReceiver(batteryReceiver);
		telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_NONE);
	}

	/**
	 * Takes a photo with the front camera into ".TimePassword Intruders/<DeviceLock or package>",
	 * the folder the intruder screens list; without a front camera, or with it busy, none is taken.
	 */
	private void captureIntruder() {
		int frontCamera = -1;
		Camera.CameraInfo info = new Camera.CameraInfo();
		// With several front cameras, the last one found is used.
		for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				frontCamera = i;
			}
		}
		if (frontCamera < 0) {
			return;
		}
		String folder = lockedPackage == null ? "DeviceLock" : lockedPackage;
		File intruders = new File(Environment.getExternalStorageDirectory(), ".TimePassword Intruders");
		// The millisecond time names the file, so photos sort by time and a new one never replaces
		// an old one.
		File photo = new File(new File(intruders, folder), System.currentTimeMillis() + ".jpg");
		Camera camera = null;
		try {
			photo.getParentFile().mkdirs();
			// keeps the photos out of the gallery
			new File(intruders, ".nomedia").createNewFile();
			camera = Camera.open(frontCamera);
			// takePicture needs a running preview; a SurfaceTexture not tied to any view gives it
			// one without anything on screen.
			camera.setPreviewTexture(new SurfaceTexture(0));
			camera.startPreview();
			camera.takePicture(null, null, new IntruderPhotoCallback(this, photo, folder));
		} catch (IOException | RuntimeException e) {
			// On any failure, such as a busy camera, the camera is released here; on success
			// IntruderPhotoCallback releases it.
			e.printStackTrace();
			if (camera != null) {
				camera.release();
			}
		}
	}
}
