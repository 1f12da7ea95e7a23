/*
 * Runs the settings screen of a time-and-PIN lock app. onCreate loads values from the
 * "time_password_lock" preferences into checkboxes and labels, and points every settings row at
 * one shared click listener. On first launch it starts a setup chain; otherwise it starts
 * LockScreenService. Taps open dialogs through showAppDialog or child screens through
 * startActivityForResult, and onActivityResult handles each result by request code, mostly by
 * writing preferences and the static isFirstTimePreviewShow flag. That flag decides whether
 * onStart opens LockPreviewActivity. Billing, ads, device admin and the launcher-icon toggle go
 * through helper classes and platform services.
 */
package com.bridelio.timepasswordlockfree;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridelio.timepasswordlockfree.service.LockScreenService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import lib.AdInfo;
import lib.AdListener;
import lib.AdManager;
import lib.AppUtils;
import lib.BillingHelper;
import lib.BriefExitDialog;
import lib.ConfirmDialog;
import lib.FontUtils;
import lib.HelpDialog;
import lib.OfferListener;
import lib.OnConfirmListener;
import lib.PinTimeSlotDialog;
import lib.PreviewDialog;
import lib.PurchaseListener;
import lib.RatingAction;
import lib.RingtoneOfferConfig;
import lib.ShareHelper;
import lib.SkuItem;
import lib.ThemeDialog;
import lib.TimeOffsetDialog;
import lib.TimeSlotDialog;
import lib.ViewConfirmListener;

public class MainActivity extends Activity implements OfferListener, DialogInterface.OnDismissListener, PurchaseListener, AdListener {

	/**
	 * Log tag used only by isAccessibilityServiceEnabled.
	 */
	private static final String TAG = "Screenlock";

	private TextView mLockTypeTextview;
	private TextView mTimeOffsetTextview;

	private View mChangePinLayout;
	private View mTimeSlotLayout;
	private View mTimeOffsetLayout;
	private View mBriefExitLayout;

	private SharedPreferences mSharedPreferences;

	/**
	 * Target file URI for a camera capture. btnClick sets it just before launching the camera, and
	 * the PICK_FROM_CAMERA result reads it back. It is kept only in this instance, and the result
	 * handler shows a toast instead of saving when it is null.
	 */
	private Uri imageUri;
	/**
	 * Event record that every writer clears before putting one key, so it holds at most one entry:
	 * the latest wallpaper choice, icon-toggle click or ad event.
	 */
	private HashMap<String, String> ads_data = new HashMap<String, String>();
	/**
	 * Static, so it is shared by every instance of this activity. onStart opens the lock preview
	 * only while it is true, result handlers set it false, and onStart and onStop reset it to
	 * true.
	 */
	public static boolean isFirstTimePreviewShow = true;
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult. Some results
	 * also arrive under the literal codes 9, 10 and 16.
	 */
	private static final int THEME_SELECT_REQUEST = 103;
	private static final int CHANGE_PIN_REQUEST = 14;
	private static final int CHANGE_QUESTION_REQUEST = 15;
	private static final int LOCK_TYPE_REQUEST = 13;
	private static final int FIRST_LAUNCH_LOCKTYPE_REQUEST = 17;
	private static final int FIRST_LAUNCH_SECURITY_REQUEST = 18;
	private static final int APPLOCK_REQUEST = 19;
	private static final int PICK_FROM_CAMERA = 101;
	private static final int PICK_FROM_GALLERY = 102;

	/**
	 * Dialog ids for showAppDialog, which also takes the literal ids 20, 90, 106, 110, 120, 130
	 * and 140. RATING_DIALOG shares the value 100 with no request code in use, and DIALOG_PREVIEW
	 * shares 11 with NestedActivityRequest, but they are matched in different switches.
	 */
	private static final int DIALOG_THEME_CHANGE = 10;
	private static final int DIALOG_PREVIEW = 11;
	private static final int DIALOG_HELP = 50;
	private static final int DIALOG_TIME_SLOT_SELECTION = 104;
	private static final int DIALOG_PIN_TIME_SLOT_SELECTION = 105;
	private static final int DIALOG_TIME_OFFSET_SELECTION = 108;
	private static final int DIALOG_BRIEF_EXIT_SELECTION = 109;

	private static final int PREVIEW_REQUEST = 12;
	private static final int ACTION_FLOATING_BUTTON_REQUEST = 20;
	private static final int RATING_DIALOG=100;

	/**
	 * Request code for the lock preview launched from onStart. Its result either unlocks this
	 * screen or finishes it.
	 */
	private static final int NestedActivityRequest = 11;

	/**
	 * Request code for the system add-device-admin screen. Its result only refreshes the admin
	 * checkbox.
	 */
	private static final int REQUEST_ENABLE = 107;
	private DevicePolicyManager devicePolicyManager;
	private ComponentName adminComponent;
	private RingtoneOfferConfig ringtoneConfig;
	/**
	 * The open lock-during-calls confirmation, held so that id 140 never stacks a second copy.
	 */
	private ConfirmDialog lockCallsDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// An exception from the superclass call is only printed, and the rest of setup still runs.
		try {
			super.onCreate(savedInstanceState);
		} catch (Exception e) {
			System.out
					.println("MainActivity.onCreate() ??????????????????????  ERROR  ?????????????????????? "
							+ e.getMessage());
		}
		setContentView(R.layout.activity_main);
		// Two font assets are loaded: the regular face goes to the whole main layout, and the bold
		// face goes to the header layout.
		AssetManager assetManager = getAssets();
		Typeface myTypeFace = Typeface.createFromAsset(assetManager,
				"Champagne_Limousines.ttf");
		RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.activity_main_layout);
		FontUtils.applyTypeface(mainLayout, myTypeFace);
		LinearLayout headerLayout = (LinearLayout) findViewById(R.id.headers_layout);
		Typeface myTypeFaceBold = Typeface.createFromAsset(assetManager,
				"Champagne_Limousines_Bold.ttf");
		FontUtils.applyTypeface(headerLayout, myTypeFaceBold);
		CheckBox mVibrationCheckBox = (CheckBox) findViewById(R.id.checkbox_vibration);
		CheckBox mLockEnableCheckBox = (CheckBox) findViewById(R.id.checkbox_lockscreen);
		mLockTypeTextview = (TextView) findViewById(R.id.locktype_name);
		mTimeOffsetTextview = (TextView) findViewById(R.id.timeoffset_name);

		mChangePinLayout = findViewById(R.id.change_pin);
		mTimeSlotLayout = findViewById(R.id.select_time_slot_layout);
		mTimeOffsetLayout = findViewById(R.id.select_time_offset_layout);
		mBriefExitLayout = findViewById(R.id.select_brief_exit_layout);
		CheckBox m24HrTimeFormatCheckBox = (CheckBox) findViewById(R.id.checkbox_24hour_format);
		// Every settings row shares clickListener, which dispatches on the tapped view's id. The
		// camera, gallery, theme and default buttons are routed through btnClick instead.
		mChangePinLayout.setOnClickListener(clickListener);
		findViewById(R.id.text_applock).setOnClickListener(clickListener);
		findViewById(R.id.lock_during_calls).setOnClickListener(clickListener);
		findViewById(R.id.time_format_layout).setOnClickListener(clickListener);
		findViewById(R.id.lockscreen_enable).setOnClickListener(clickListener);
		findViewById(R.id.vibration_enable).setOnClickListener(clickListener);
		findViewById(R.id.text_lockpreview).setOnClickListener(clickListener);
		findViewById(R.id.locktype_layout).setOnClickListener(clickListener);
		findViewById(R.id.text_change_theme).setOnClickListener(clickListener);
		findViewById(R.id.remove_default_lockscreen).setOnClickListener(clickListener);
		findViewById(R.id.show_notification_layout).setOnClickListener(clickListener);
		mTimeSlotLayout.setOnClickListener(clickListener);
		mTimeOffsetLayout.setOnClickListener(clickListener);
		findViewById(R.id.text_security_question).setOnClickListener(clickListener);
		findViewById(R.id.device_admin_permission).setOnClickListener(clickListener);
		findViewById(R.id.hide_app_icon).setOnClickListener(clickListener);
		mBriefExitLayout.setOnClickListener(clickListener);

		// Mode 0 is private mode. The same file name is opened again below for the
		// lock-during-calls flag, so both names refer to one preference store.
		mSharedPreferences = getSharedPreferences("time_password_lock", 0);

		// The pro flag chooses which of the two app-lock labels is visible. onPurchased later
		// swaps them without a restart.
		if (mSharedPreferences.getBoolean(
				"com.bridelio.timepasswordlockfree.is_pro_version", false)) {
			findViewById(R.id.text_applock_pro).setVisibility(View.VISIBLE);
		}
		else {
			findViewById(R.id.text_applock_locked).setVisibility(View.VISIBLE);
		}
		// Absent keys fall back to vibration on, lock enabled and 12-hour format.
		boolean vibration = mSharedPreferences.getBoolean(
				"time_password_vibration", true);
		boolean lockEnable = mSharedPreferences.getBoolean(
				"lock_enable", true);
		mVibrationCheckBox.setChecked(vibration);
		mLockEnableCheckBox.setChecked(lockEnable);
		boolean is24HrFormat = mSharedPreferences.getBoolean(
				"is_24hour_format", false);
		m24HrTimeFormatCheckBox.setChecked(is24HrFormat);
		// First launch without a saved password starts the lock type setup.
		boolean isFirstCondition = mSharedPreferences.getBoolean(
				"is_first_launch", true)
				&& !mSharedPreferences.getBoolean(
						"is_password_save", false);
		// On first setup the service is not started here. It starts only after both
		// LockTypeActivity and SecurityQuestionActivity return RESULT_OK (see
		// FIRST_LAUNCH_SECURITY_REQUEST).
		if (isFirstCondition) {

			startActivityForResult(new Intent(this,
					LockTypeActivity.class),
					FIRST_LAUNCH_LOCKTYPE_REQUEST);
		} else {
			// start the service...
			Intent i = new Intent(this, LockScreenService.class);
			startService(i);
		}
		// Fills the brief-exit label from the stored delay in milliseconds.
		updateBriefExitText();
		CheckBox mLockDuringCallCheckBox = (CheckBox) findViewById(R.id.checkbox_lock_during_calls);
		boolean isLockForCalls;
		SharedPreferences serviceSharedPreferences = getSharedPreferences(
				"time_password_lock", 0);
		// If the key is missing, the default is true below API 21 and false on 21 and later. Every
		// toggle path reads the key with this same default, so an unset key gives one consistent
		// state everywhere.
		isLockForCalls = serviceSharedPreferences.getBoolean("is_lock_for_calls", Build.VERSION.SDK_INT < 21);
		mLockDuringCallCheckBox.setChecked(isLockForCalls);

		// for in App purchase and key save

		ArrayList<SkuItem> list = new ArrayList<SkuItem>();
		// A single product, the app-lock SKU, is registered with the billing helper. Its id comes
		// from a string resource, and the key string resource is passed alongside it.
		list.add(new SkuItem(getString(R.string.sku_applock)));
		BillingHelper helper = BillingHelper.getInstance();
		helper.setup(this, this, getString(R.string.base64BitKey), list);

		// Ads initialisation
		ringtoneConfig=new RingtoneOfferConfig(
				"10:20:1|15:20:1|Get 10 Business Ringtones|Get 15 Business Ringtones|Download Now & Get 10 Business Ringtones Packs Free for 20 days.| Play Now & Get 15 Business Ringtones Packs Free for 20 days.|Thank you for downloading APP_NAME. You won 10 Business Ringtones for 20 Days! Enjoy|Thank you for downloading APP_NAME. You won 15 Business Ringtones for 20 Days! Enjoy",
				"15:25:3|15:25:3|Get 15 Funny Ringtones|Get 15 Funny Ringtones|Download Now & Get a collection of 15 Funny Ringtones Pack for 25 days.| Play Now & Get a collection of 15 Funny Ringtones Pack for 25 days.|Thank you for downloading APP_NAME. You won 15 Funny Ringtones for 25 Days! Enjoy|Thank you for downloading APP_NAME. You won 15 Funny Ringtones for 25 Days! Enjoy)",
				"15:30:4|15:30:4|Get 15 Love Ringtones|Get 15 Love Ringtones|Download Now & Get a collection of 15 Love Ringtones Pack for 30 days.| Play Now & Get a collection of 15 Love Ringtones Pack for 30 days.|Thank you for downloading APP_NAME. You won 15 Love Ringtones for 30 Days! Enjoy|Thank you for downloading APP_NAME. You won 15 Love Ringtones for 30 Days! Enjoy",
				(byte) 0);
		AdManager.init(this);
		AdManager.setup(this, this,ringtoneConfig);
		ShareHelper.init(this);


		// The admin component built from MyAdmin is checked and toggled both by
		// updateDeviceAdminCheckbox and by admin().
		devicePolicyManager =(DevicePolicyManager)
				getSystemService(Context.DEVICE_POLICY_SERVICE);
		// get this component
		adminComponent = new ComponentName
				(this, MyAdmin.class);
		// Both checkboxes reflect live platform state, not stored preferences, so they stay
		// correct even if the user changed admin or icon state elsewhere.
		updateDeviceAdminCheckbox();
		updateHideIconCheckbox();
	}
	/**
	 * Mirrors whether MyAdmin is currently an active device admin. It runs at create time and
	 * again after the REQUEST_ENABLE result.
	 */
	private void updateDeviceAdminCheckbox() {
		CheckBox mDeviceAdminPermissionCheckbox=(CheckBox)findViewById(R.id.device_admin_permission_value);
		if (devicePolicyManager.isAdminActive(adminComponent)){
			mDeviceAdminPermissionCheckbox.setChecked(true);
		}else{
			mDeviceAdminPermissionCheckbox.setChecked(false);
		}
	}
	/**
	 * The icon counts as hidden only when MainActivity's component is explicitly DISABLED. The
	 * manifest DEFAULT state and an explicit ENABLED both read as visible.
	 */
	private void updateHideIconCheckbox() {
		CheckBox mHideAppIconCheckbox=(CheckBox)findViewById(R.id.hide_app_icon_value);
		PackageManager packageManager= getPackageManager();
		int status = packageManager.getComponentEnabledSetting(new ComponentName(this,MainActivity.class));
		if (status==PackageManager.COMPONENT_ENABLED_STATE_DISABLED){
			mHideAppIconCheckbox.setChecked(true);
		}else{
			mHideAppIconCheckbox.setChecked(false);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Billing and ad helpers are static, so they are released here, after the superclass call.
		BillingHelper.onDestroy();
		AdManager.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		AdManager.onStart(this);
		// The preview is shown only after first-launch setup has saved is_first_launch as false,
		// so it never stacks on the setup screens. It is also skipped while the activity is
		// finishing. The flag is then forced back to true, so the next start shows the preview
		// again unless a result handler clears it.
		if (!mSharedPreferences.getBoolean(
				"is_first_launch", true)) {
			if(isFirstTimePreviewShow && !isFinishing())
				startActivityForResult(new Intent(this,
						LockPreviewActivity.class), NestedActivityRequest);
		}
		isFirstTimePreviewShow = true;
	}

	/**
	 * Counts back presses in "Review_pref_data" and may show the rating dialog instead of leaving.
	 * For example, on the first press the count goes 0 to 1 and the screen closes; on the second
	 * press it goes 1 to 2, and if no review was recorded and a network is connected, the rating
	 * dialog opens and the activity stays.
	 */
	@Override
	public void onBackPressed() {
		SharedPreferences pref = getSharedPreferences("Review_pref_data", 0);
		// The count is only incremented while it is 0 to 3, so it stops at 4. That is enough for
		// the ">= 2" test below.
		if (pref.getInt("count", 0) <= 3) {
			SharedPreferences pref1 = getSharedPreferences("Review_pref_data", 0);
			SharedPreferences.Editor editor = pref1.edit();
			editor.putInt("count", pref1.getInt("count", 0) + 1);
			editor.commit();
		}
		boolean is_show_rating = false;
		pref = getSharedPreferences("Review_pref_data", 0);
		if (pref.getBoolean("ReviewDone", false) == false) {
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			// With no active network this is null, and the rating dialog is skipped.
			NetworkInfo network = cm.getActiveNetworkInfo();

			if (network != null && network.isConnectedOrConnecting()) {
				if (getSharedPreferences("Review_pref_data", 0).getInt("count", 0) >= 2) {
					is_show_rating = true;
				}
			}
		}
		if(is_show_rating)
			showAppDialog(RATING_DIALOG);
		else
			super.onBackPressed();

	}


	@Override
	protected void onResume() {
		super.onResume();
		BillingHelper.onResume();
		// Lock type, applock and accessibility state are refreshed on every resume, because child
		// screens and system settings can change them while this screen is hidden.
		updateLockTypeUi();

		// This key is separate from the pro-version flag. It alone controls whether the brief-exit
		// row and its divider show.
		boolean isAppLockObtained=mSharedPreferences.getBoolean("com.bridelio.timepasswordlockfree.applock_enable",false);
		if(isAppLockObtained){
			mBriefExitLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.brief_exit_divider).setVisibility(View.VISIBLE);
		}else{
			mBriefExitLayout.setVisibility(View.GONE);
			findViewById(R.id.brief_exit_divider).setVisibility(View.GONE);
		}
		TextView notificationStatus=(TextView)findViewById(R.id.notification_status);
		// The label shows ON only when this app's own notification accessibility service appears
		// in the enabled list.
		if(isAccessibilityServiceEnabled()){
			notificationStatus.setText("ON");
		}else{
			notificationStatus.setText("OFF");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		AdManager.onPause();
		BillingHelper.onPause();
	}

	/**
	 * Shows the rows that match the stored lock type, which defaults to 1. Type 1 shows only the
	 * time-offset row. Type 2 shows only change-PIN. Type 3 shows change-PIN and time-slot. Any
	 * other value leaves views as they were.
	 */
	public final void updateLockTypeUi() {
		// Getting LockType from SharedPreference.
		int selectedLockType = mSharedPreferences.getInt(
				"selected_lock_type",
				1);
		// Switching on selectedLockType.
		switch (selectedLockType) {
			case 1:
				// SetText to current LockType.
				mLockTypeTextview.setText("Time Only");

				// Hiding mChangePinLayout and mTimeSlotLayout.
				mChangePinLayout.setVisibility(View.GONE);
				mTimeSlotLayout.setVisibility(View.GONE);

				// Setting mTimeOffsetTextview.
				mTimeOffsetTextview.setText(mSharedPreferences.getInt(
						"selected_time_offset", 0)
						+ " Minutes");
				findViewById(R.id.time_slot_divider).setVisibility(View.GONE);

				mTimeOffsetLayout.setVisibility(View.VISIBLE);
				findViewById(R.id.time_offset_divider).setVisibility(View.VISIBLE);
				break;
			case 2:
				// SetText to current LockType.
				mLockTypeTextview.setText("PIN Only");
				mTimeSlotLayout.setVisibility(View.GONE);

				mChangePinLayout.setVisibility(View.VISIBLE);
				mTimeOffsetLayout.setVisibility(View.GONE);
				findViewById(R.id.time_slot_divider).setVisibility(View.GONE);
				findViewById(R.id.time_offset_divider).setVisibility(View.GONE);
				break;
			case 3:
				// SetText to current LockType.
				mLockTypeTextview.setText("PIN+Time");
				mChangePinLayout.setVisibility(View.VISIBLE);
				mTimeSlotLayout.setVisibility(View.VISIBLE);
				// Calling updateTimeSlotName.
				updateTimeSlotName();
				findViewById(R.id.time_offset_divider).setVisibility(View.GONE);
				mTimeOffsetLayout.setVisibility(View.GONE);
				// Setting mTimeOffsetTextview
				mTimeOffsetTextview.setText(mSharedPreferences.getInt(
						"selected_time_offset", 0)
						+ " Minutes");
				findViewById(R.id.time_slot_divider).setVisibility(View.VISIBLE);
				break;
		}
	}

	/**
	 * Maps the stored slot id, which defaults to 1, to a label, for example 2 gives "Hour Only".
	 * Ids outside 1 to 8 leave the label empty.
	 */
	private void updateTimeSlotName() {
		int selectedTimeSlot = mSharedPreferences.getInt(
				"selected_time_slot",
				1);
		String timeSlotName = "";
		switch (selectedTimeSlot) {
			case 1:
				timeSlotName = "Full Time";
				break;
			case 2:
				timeSlotName = "Hour Only";
				break;
			case 3:
				timeSlotName = "Minute Only";
				break;
			case 4:
				timeSlotName = "Date Only";
				break;
			case 5:
				timeSlotName = "Month Only";
				break;
			case 6:
				timeSlotName = "Year Only";
				break;
			case 7:
				timeSlotName = "Date+Month";
				break;
			case 8:
				timeSlotName = "Date";
				break;
		}

		TextView timeSlotTextview = (TextView) findViewById(R.id.timeslot_name);
		timeSlotTextview.setText(timeSlotName);
	}

	@Override
	protected void onStop() {
		super.onStop();
		AdManager.onStop();
		// Resetting here as well as in onStart means only a result handler that runs after leaving
		// can suppress the next preview.
		isFirstTimePreviewShow = true;
	}

	/**
	 * Static entry point that lets code holding a MainActivity reference run the private label
	 * updater.
	 */
	public static void refreshBriefExitText(MainActivity activity) {
		activity.updateBriefExitText();
	}

	/**
	 * The value is stored in milliseconds. For example, 60000 shows "1 Min.", and 0 or an absent
	 * key shows "None".
	 */
	private void updateBriefExitText() {
		TextView briefExitTextView = (TextView) findViewById(R.id.brief_exit_name);
		long briefExitTime = mSharedPreferences.getLong("selected_brief_exit_time", 0L);
		// Values other than the listed ones leave the text unchanged.
		if (briefExitTime == 0L) {
			briefExitTextView.setText("None");
		} else if (briefExitTime == 10000L) {
			briefExitTextView.setText("10 Sec.");
		} else if (briefExitTime == 20000L) {
			briefExitTextView.setText("20 Sec.");
		} else if (briefExitTime == 30000L) {
			briefExitTextView.setText("30 Sec.");
		} else if (briefExitTime == 60000L) {
			briefExitTextView.setText("1 Min.");
		} else if (briefExitTime == 120000L) {
			briefExitTextView.setText("2 Min.");
		}
	}

	/**
	 * Builds and shows the dialog for an id. Ids not listed do nothing. Both time-slot dialogs
	 * register this activity as their dismiss listener, so closing either one refreshes the
	 * lock-type rows and then opens the help dialog.
	 */
	public final void showAppDialog(int id) {
		switch (id) {
			case DIALOG_THEME_CHANGE:
				new ThemeDialog(this).show();
				break;
			case DIALOG_PREVIEW:
				new PreviewDialog(this).show();
				break;
			case DIALOG_HELP:
				System.out.println("MainActivity.onCreateDialog() DIALOG HELP ");
				new HelpDialog(this).show();
				break;
			case DIALOG_TIME_SLOT_SELECTION:
				TimeSlotDialog timeSlot = new TimeSlotDialog(this);
				timeSlot.setOnDismissListener(this);
				timeSlot.show();
				break;
			case RATING_DIALOG:
				new ConfirmDialog(this, new RatingAction(this)).show();
				break;

			case DIALOG_TIME_OFFSET_SELECTION:
				new TimeOffsetDialog(this).show();
				break;
			case DIALOG_BRIEF_EXIT_SELECTION:
				new BriefExitDialog(this, new BriefExitDialog.SelectionListener(this)).show();
				break;
			case DIALOG_PIN_TIME_SLOT_SELECTION:
				PinTimeSlotDialog pinTimeSlot = new PinTimeSlotDialog(this,"");
				pinTimeSlot.setOnDismissListener(this);
				pinTimeSlot.show();
				break;
			// Id 90 confirms hiding the launcher icon. After the component change, the checkbox is
			// re-read from the package manager rather than set directly.
			case 90:
					new ConfirmDialog(
							this, new ViewConfirmListener() {
						@Override
						public void onConfirmed(View v) {
							MainActivity.this.hide(v);
							updateHideIconCheckbox();
						}
					})
							.show();
				break;

			// Id 20 is the upgrade offer shown when app lock is tapped without the pro flag.
			case 20:
					new ConfirmDialog(
							this,
							new ConfirmDialog.UpgradeAction(this))
							.show();
				break;
			// Id 120 is the reverse of 90: it re-enables the component and refreshes the checkbox.
			case 120:
					new ConfirmDialog(
							this, new ViewConfirmListener() {
						@Override
						public void onConfirmed(View v) {
							MainActivity.this.show(v);
							updateHideIconCheckbox();
						}
					})
							.show();
				break;
			// Id 110 is shown when app lock is tapped on API 21 or later without usage-stats
			// access. Confirming opens ApplockActivity with code 19, which is APPLOCK_REQUEST.
			case 110:

					new ConfirmDialog(
							this,
							getString(R.string.msg_to_enable_app_lock),
							getString(R.string.enable_app_lock),
							new OnConfirmListener() {
								@Override
								public void onConfirm() {
									startActivityForResult(new Intent(MainActivity.this,ApplockActivity.class), 19);
								}
							})
							.show();

				break;
			// Id 130 is the lock-during-calls tap on API 21 or later without usage-stats access.
			// After confirming, the same toggle rule as the row click applies: turning on goes
			// through dialog 140, and turning off happens at once.
			case 130:

					new ConfirmDialog(
							this,
							getString(R.string.msg_to_enable_lock_calls),
							getString(R.string.lock_during_calls),
							new OnConfirmListener() {
								@Override
								public void onConfirm() {
									CheckBox mLockForCallsCheckBox = (CheckBox) findViewById(R.id.checkbox_lock_during_calls);
									SharedPreferences  serviceSharedPreferences = getSharedPreferences(
											"time_password_lock", 0);
									// This is the value the toggle would set, taken from the
									// stored flag and its default, not from the checkbox.
									boolean isLockForCalls=!serviceSharedPreferences.getBoolean("is_lock_for_calls", Build.VERSION.SDK_INT < 21);
									if(isLockForCalls){
										showAppDialog(140);
									}else{
										mLockForCallsCheckBox.setChecked(false);
										serviceSharedPreferences
												.edit()
												.putBoolean("is_lock_for_calls",false)
												.commit();
									}

								}
							})
							.show();

				break;
			case 140:
				// Only one of these dialogs shows at a time. The reference is cleared on confirm;
				// after a dismiss without confirming, the dialog no longer shows and is built anew.
				if(lockCallsDialog==null || !lockCallsDialog.isShowing()){
					lockCallsDialog=new ConfirmDialog(
							this,
							new OnConfirmListener() {
								@Override
								public void onConfirm() {
									CheckBox mLockForCallsCheckBox = (CheckBox) findViewById(R.id.checkbox_lock_during_calls);
									SharedPreferences  serviceSharedPreferences = getSharedPreferences(
											"time_password_lock", 0);
									// The new value is read from preferences when the user
									// confirms, so a change made while the dialog was open is
									// still inverted correctly.
									boolean isLockForCalls=!serviceSharedPreferences.getBoolean("is_lock_for_calls", Build.VERSION.SDK_INT < 21);
									serviceSharedPreferences
											.edit()
											.putBoolean("is_lock_for_calls",isLockForCalls)
											.commit();
									mLockForCallsCheckBox.setChecked(isLockForCalls);
									lockCallsDialog=null;
								}
							});
					lockCallsDialog.show();
				}
				break;
			// Id 106 is a non-cancelable license dialog. Both buttons end this activity with
			// RESULT_CANCELED. "Buy Now" first tries the store app's market URI and falls back to
			// the web store page on ActivityNotFoundException.
			case 106:
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("We couldn't find the license we were looking for.\n"
						+ "May be the application is downloaded from unknown sources.\n"
						+ "Kindly validate it with google play now.")
						.setTitle("Error")
						.setPositiveButton("Buy Now",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
														int id) {
										final String appPackageName = getPackageName();
										try {
											startActivity(new Intent(
													Intent.ACTION_VIEW,
													Uri.parse("market://details?id="
															+ appPackageName)));
										} catch (ActivityNotFoundException anfe) {
											startActivity(new Intent(
													Intent.ACTION_VIEW,
													Uri.parse("http://play.google.com/store/apps/details?id="
															+ appPackageName)));
										}
										setResult(RESULT_CANCELED);
										finish();
									}
								})
						.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
														int id) {

										setResult(RESULT_CANCELED);
										finish();
									}
								});
				// Create the AlertDialog object
				final AlertDialog dialog = builder.create();
				// With cancel disabled, back or an outside tap cannot dismiss it, so one of the
				// two buttons must be chosen.
				dialog.setCancelable(false);
				dialog.show();
				break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The billing helper sees every result first. When it reports the result as its own,
		// nothing below runs.
		if (BillingHelper.handleActivityResult(requestCode, resultCode, data)) return;
		switch (requestCode) {
			// Codes 9 and 10 come back from the system password and accessibility settings.
			// Clearing the flag keeps that return from opening the preview.
			case 9:
				isFirstTimePreviewShow = false;
				break;
			case 10:
				isFirstTimePreviewShow = false;
				break;
			// First launch is a two-step chain: LockTypeActivity, then SecurityQuestionActivity. A
			// non-OK result with the "is_backpressed" extra closes this screen, and any other
			// non-OK result relaunches the same step, so setup cannot be skipped.
			case FIRST_LAUNCH_LOCKTYPE_REQUEST:
				// If result OK then start SecurityQuestionActivity.
				if (resultCode == Activity.RESULT_OK) {
					startActivityForResult(new Intent(MainActivity.this,
							SecurityQuestionActivity.class),
							FIRST_LAUNCH_SECURITY_REQUEST);
				} else {
					if (data != null
							&& data.getBooleanExtra(
							"is_backpressed", false)) {
						finish();
					} else
						startActivityForResult(new Intent(MainActivity.this,
								LockTypeActivity.class),
								FIRST_LAUNCH_LOCKTYPE_REQUEST);
				}
			break;
			case LOCK_TYPE_REQUEST:
				if (resultCode != Activity.RESULT_OK)
					isFirstTimePreviewShow = true;
				else
					isFirstTimePreviewShow = false;
				break;
			case FIRST_LAUNCH_SECURITY_REQUEST:
				// If result OK then save values to preference and start
				// LockScreenService.
				if (resultCode == Activity.RESULT_OK) {
					// Both flags are written together. After this, onCreate's first-launch test is
					// false, and onStart's check on is_first_launch allows the preview.
					SharedPreferences.Editor editor = mSharedPreferences.edit();
					editor.putBoolean(
							"is_first_launch",
							false);
					editor.putBoolean("is_password_save",
							true);
					editor.commit();

					Intent i = new Intent(this, LockScreenService.class);
					startService(i);
					isFirstTimePreviewShow = false;

				} else {
					if (data != null
							&& data
							.getBooleanExtra("is_backpressed",
									false)) {
						finish();
					} else
						startActivityForResult(new Intent(this,
								SecurityQuestionActivity.class),
								FIRST_LAUNCH_SECURITY_REQUEST);
				}
				break;
			case THEME_SELECT_REQUEST:
				// A RESULT_OK that carries "is_backpressed" only clears the flag. A real pick
				// stores theme source 3. A non-OK result leaves the flag alone, and neither case
				// reaches the superclass call.
				if (resultCode == Activity.RESULT_OK) {
					if (data != null	&& data.getBooleanExtra("is_backpressed", false)) {
						isFirstTimePreviewShow = false;
						return;
					}
					// Editing SharedPreference theme_selected_from value.
					mSharedPreferences
							.edit()
							.putInt("theme_selected_from",
									3)
							.commit();
					isFirstTimePreviewShow = false;
				}
				return;

			case CHANGE_PIN_REQUEST:
				if (resultCode == Activity.RESULT_OK)
					isFirstTimePreviewShow = false;
				else
					isFirstTimePreviewShow = true;
				break;

			case CHANGE_QUESTION_REQUEST:
				if (resultCode == Activity.RESULT_OK)
					isFirstTimePreviewShow = false;
				else
					isFirstTimePreviewShow = true;
				break;
			// The lock preview guards this screen: RESULT_OK unlocks it, and any other result
			// finishes the activity.
			case NestedActivityRequest:
				if (resultCode == Activity.RESULT_OK) {
					isFirstTimePreviewShow = false;
					return;
				}
				finish();
				return;
			case PREVIEW_REQUEST:
				AdManager.showAd(this);
				// falls through
			case 16:
			// These codes share one rule: OK suppresses the next preview, and anything else keeps
			// it.
			case APPLOCK_REQUEST:
				if (resultCode == Activity.RESULT_OK)
					isFirstTimePreviewShow = false;
				else
					isFirstTimePreviewShow = true;
				break;

			// Theme sources written across this file are 0 for the current wallpaper, 1 for a
			// camera capture, 2 for a gallery pick and 3 for the theme picker.
			case PICK_FROM_CAMERA:
				if (resultCode == RESULT_OK) {
					if (imageUri == null) {
						Toast.makeText(MainActivity.this,
								"Not Capture Image from camera",
								Toast.LENGTH_SHORT).show();
						return;
					}
					SharedPreferences.Editor editor = mSharedPreferences.edit();
					editor.putString("theme_path",
							imageUri.toString());
					editor.putInt("theme_selected_from",
							1);
					editor.commit();
				}
				return;

			case PICK_FROM_GALLERY:
				if (resultCode == RESULT_OK) {

					if (data == null || data.getData() == null) {
						Toast.makeText(MainActivity.this, "Image Empty",
								Toast.LENGTH_SHORT).show();
						return;
					}
					// Only URIs whose authority is "media" are stored, as theme source 2. Other
					// providers get a toast, and nothing is saved.
					String auth = data.getData().getAuthority();
					if (auth.equalsIgnoreCase("media"))

					{
						SharedPreferences.Editor editor = mSharedPreferences
								.edit();
						editor.putString(
								"theme_path",
								data.getData().toString());
						editor.putInt("theme_selected_from",
								2);
						editor.commit();
					} else {
						Toast.makeText(
								MainActivity.this,
								"Only picture select from mobile gallery not permission:"
										+ data.getData().getAuthority(),
								Toast.LENGTH_SHORT).show();
					}
					return;
				}
				// A non-OK gallery result is the only picture case that reaches the superclass
				// call.
				break;
			case REQUEST_ENABLE:
				// This runs whatever the result code is, because the platform admin state is the
				// source of truth.
				updateDeviceAdminCheckbox();
				break;
			case ACTION_FLOATING_BUTTON_REQUEST:
				if (resultCode == RESULT_OK) {
					// The options screen returns the id of the chosen option view as an int extra.
					switch (data.getIntExtra("action_floating_button", 0)) {
					case R.id.activity_main_screen_options_feedback:
						String mailSubject = AppUtils.getMailSubject(this);
						try {
							Intent intent = new Intent(Intent.ACTION_SEND);
							intent.putExtra(Intent.EXTRA_EMAIL,new String[] { "support@mail.example" });
							intent.putExtra(Intent.EXTRA_SUBJECT, mailSubject);
							String manufacturer = Build.MANUFACTURER;
							String model = Build.MODEL;
							// If the model name already starts with the manufacturer, only the
							// capitalized model is used; otherwise the capitalized manufacturer is
							// put in front of the model.
							if (model.startsWith(manufacturer)) {
								model = AppUtils.capitalize(model);
							} else {
								model = AppUtils.capitalize(manufacturer) + " "+ model;
							}
							String text = "Manufacturer-" + manufacturer + "\n"
									+ "Model-" + model + "\n"
									+ "SDK version-" + android.os.Build.VERSION.SDK_INT + "\n"
									+ "OS Version-"+ Build.VERSION.RELEASE + "\n";
							intent.putExtra(Intent.EXTRA_TEXT, text);
							intent.setType("message/rfc822");
							startActivity(intent);
						} catch (Exception e) {
							Toast.makeText(this,"Mailing Service Unavailable.",Toast.LENGTH_SHORT).show();
						}
						break;
					case R.id.activity_main_screen_options_premium:
						BillingHelper.getInstance().purchase(this,this, getString(R.string.sku_applock));
						break;
					case R.id.activity_main_screen_options_rate_us:
						AppUtils.rateApp(this);
						break;
					case R.id.activity_main_screen_options_more_apps:
						try {
							// If the first store search URI cannot be opened, a second form of it
							// is tried.
							startActivity(new Intent(Intent.ACTION_VIEW,	Uri.parse("https://play.google.com/store/search?q=pub:Sample+Labs")));
						} catch (Exception e) {
							startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(	"http://play.google.com/store/search?q=pub:"+ "Sample Labs")));
						}
						break;
					case R.id.activity_main_screen_options_share:
						String[] shareExtraText = {"Amazing and unique way to lock your phone is now here. Checkout and Download this ScreenLock-Time Password app from Google Play."};
						ShareHelper.share(this, shareExtraText,
								"Share Via", getString(R.string.app_name));
						break;
					}
				}
				return;
		}
		// Only cases that break, rather than return, reach here.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Runs when either time-slot dialog closes: the slot label is refreshed, and then help is
		// shown.
		updateLockTypeUi();
		showAppDialog(DIALOG_HELP);
	}
	/**
	 * Disabling this activity's component is what hides the icon, and the hidden state is read
	 * back from the same component. DONT_KILL_APP keeps the process alive through the change.
	 */
	public void hide(View view){
		getPackageManager().setComponentEnabledSetting(new ComponentName(this, MainActivity.class), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
	}

	public void show(View view) {
		// An explicit ENABLED state, which updateHideIconCheckbox reads as visible, just as it
		// reads the manifest default.
		getPackageManager().setComponentEnabledSetting(new ComponentName(MainActivity.this, MainActivity.class), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
	}
	/**
	 * Toggles device admin. If it is inactive, the system confirmation opens and the checkbox is
	 * updated from the REQUEST_ENABLE result. If it is active, it is removed at once and unchecked
	 * without confirmation.
	 */
	public void admin(View view) {
		boolean active =devicePolicyManager.isAdminActive(adminComponent);
		if(!active) {
			Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
			intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, adminComponent);
			intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, "Additional text explaining why this needs to be added.");
			startActivityForResult(intent, REQUEST_ENABLE);
		}else{
			devicePolicyManager.removeActiveAdmin(adminComponent);
			((CheckBox)findViewById(R.id.device_admin_permission_value)).setChecked(false);
		}
	}

	/**
	 * Handles the four theme-source buttons. Only the default choice writes preferences here; the
	 * others write them when their result returns.
	 */
	public void btnClick(View v) {
		switch (v.getId()) {
			case R.id.button_default:
				ads_data.clear();
				ads_data.put("CHANGE_WALLPAPER", "DEFAULT");
				Toast.makeText(MainActivity.this,
						"Your current wallpaper is your lock theme.",
						Toast.LENGTH_SHORT).show();

				mSharedPreferences
						.edit()
						.putInt("theme_selected_from",
								0).commit();
				break;
			case R.id.button_themes:
				ads_data.clear();
				ads_data.put("CHANGE_WALLPAPER", "WALLPAPER");
				Intent wall = new Intent(this, ThemeSelect.class);
				startActivityForResult(wall, THEME_SELECT_REQUEST);
				break;
			case R.id.button_camera:
				ads_data.clear();
				ads_data.put("CHANGE_WALLPAPER", "CAMERA");
				if (getPackageManager().hasSystemFeature(
						PackageManager.FEATURE_CAMERA)) {

					Intent intent1 = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					// A fixed file under the public Pictures/Screenlock folder, so each capture
					// overwrites the previous one. The folder is created first so the camera app
					// can write there.
					File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
							"Screenlock");
					folder.mkdirs();
					File file = new File(folder, "screen_lock.jpg");
					imageUri = Uri.fromFile(file);
					intent1.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
					intent1.putExtra("return-data", true);
					startActivityForResult(intent1, PICK_FROM_CAMERA);
				} else {
					Toast.makeText(MainActivity.this,
							"Camera not available in your device.",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.button_gallery:
				ads_data.clear();
				ads_data.put("CHANGE_WALLPAPER", "GALLERY");
				// Wrapped in a chooser, so the user can pick among the apps that handle the image
				// pick.
				Intent galleryintent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				galleryintent.setType("image/*");
				startActivityForResult(
						Intent.createChooser(galleryintent, "Select Image"),
						PICK_FROM_GALLERY);
				break;

		}
	}

	public void onFloatClick(View view) {
		// The options screen returns the chosen option, which the ACTION_FLOATING_BUTTON_REQUEST
		// branch then carries out.
		startActivityForResult(new Intent(this,
				MainScreenOptionsActivity.class), ACTION_FLOATING_BUTTON_REQUEST);
	}
	/**
	 * One listener for all settings rows, dispatched by view id. The editor made on each tap is
	 * used only by the three plain toggles.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			SharedPreferences.Editor editor = mSharedPreferences.edit();

			switch (v.getId()) {
				case R.id.lockscreen_enable:
					CheckBox enableCheckBox = (CheckBox) findViewById(R.id.checkbox_lockscreen);
					// The tap lands on the whole row, so the checkbox is flipped in code and its
					// new state is written right away.
					enableCheckBox.setChecked(!enableCheckBox.isChecked());
					editor.putBoolean("lock_enable",
							enableCheckBox.isChecked());
					editor.commit();
					break;
				case R.id.vibration_enable:
					CheckBox mVibrationCheckBox = (CheckBox) findViewById(R.id.checkbox_vibration);
					mVibrationCheckBox.setChecked(!mVibrationCheckBox.isChecked());
					editor.putBoolean("time_password_vibration",
							mVibrationCheckBox.isChecked());
					editor.commit();

					break;
				case R.id.time_format_layout:

					CheckBox m24HrTimeFormatCheckBox = (CheckBox) findViewById(R.id.checkbox_24hour_format);
					m24HrTimeFormatCheckBox.setChecked(!m24HrTimeFormatCheckBox.isChecked());
					editor.putBoolean("is_24hour_format",
							m24HrTimeFormatCheckBox.isChecked());
					editor.commit();
					break;
				case R.id.text_applock:
					// Without the pro flag, the upgrade dialog opens. With it, on API 21 or later
					// without usage-stats access, the explanation dialog opens first; otherwise
					// ApplockActivity opens directly.
					boolean isApplockAquired = mSharedPreferences
							.getBoolean("com.bridelio.timepasswordlockfree.is_pro_version",
									false);
					if (isApplockAquired) {
						boolean lollipopRequirementMet=Build.VERSION.SDK_INT > 20 && !hasUsageStatsAccess();
						if(lollipopRequirementMet){
							showAppDialog(110);
						}else{
							startActivityForResult(new Intent(MainActivity.this,
											ApplockActivity.class),
									APPLOCK_REQUEST);
						}
					} else {
						showAppDialog(20);
					}
					break;
				case R.id.lock_during_calls:
					// The same usage-access condition as app lock. When it holds, the explanation
					// dialog takes over and this handler returns.
					boolean lollipopRequirementMet=Build.VERSION.SDK_INT > 20 && !hasUsageStatsAccess();
					if(lollipopRequirementMet){
						showAppDialog(130);
						return;
					}
					SharedPreferences serviceSharedPreferences = getSharedPreferences(
							"time_password_lock", 0);
					// This is the value the toggle would set. Enabling waits for confirmation in
					// dialog 140, while disabling applies at once. For example, on API 19 with the
					// key absent, the default is true, so this is false and locking during calls
					// is turned off directly.
					boolean isLockForCalls = !serviceSharedPreferences
							.getBoolean("is_lock_for_calls", Build.VERSION.SDK_INT < 21);
					if(isLockForCalls) {
						showAppDialog(140);
					}else{
						CheckBox mLockForCallsCheckBox = (CheckBox) findViewById(R.id.checkbox_lock_during_calls);
						mLockForCallsCheckBox.setChecked(false);
						serviceSharedPreferences
								.edit()
								.putBoolean("is_lock_for_calls",false)
								.commit();
					}

					break;

				case R.id.locktype_layout:
					Intent i = new Intent(MainActivity.this,
							LockTypeActivity.class);
					i.putExtra("is_start_for_locktype_change", true);
					startActivityForResult(i, LOCK_TYPE_REQUEST);
					break;
				case R.id.text_lockpreview:
					Intent intent = new Intent(MainActivity.this,
							LockPreviewActivity.class);
					intent.putExtra("is start for preview", true);
					startActivityForResult(intent, PREVIEW_REQUEST);

					break;
				case R.id.select_time_slot_layout:
					// Lock type 1 opens the plain time-slot dialog, and every other type opens the
					// PIN variant.
					if (mSharedPreferences
							.getInt("selected_lock_type",
									1) == 1)
						showAppDialog(DIALOG_TIME_SLOT_SELECTION);
					else
						showAppDialog(DIALOG_PIN_TIME_SLOT_SELECTION);
					break;
				case R.id.select_time_offset_layout:
					showAppDialog(DIALOG_TIME_OFFSET_SELECTION);
					break;
				case R.id.select_brief_exit_layout:
					showAppDialog(DIALOG_BRIEF_EXIT_SELECTION);
					break;
				case R.id.text_change_theme:
					// An ad is requested before the theme dialog opens.
					AdManager.showAd(MainActivity.this);
					showAppDialog(DIALOG_THEME_CHANGE);
					break;
				case R.id.change_pin: {
					// Here an absent lock type defaults to 3, not 1. Type 3 (PIN+Time) asks
					// PinActivity for a 2-digit PIN, and every other type asks for 4 digits.
					int mySelectedLockType = mSharedPreferences.getInt(
							"selected_lock_type",
							3);
					Intent intentP = new Intent(MainActivity.this,
							PinActivity.class);
					intentP.putExtra("is_start_for_change_pin", true);
					if (mySelectedLockType == 3)
						intentP.putExtra("pin_length",
								2);
					else
						intentP.putExtra("pin_length",
								4);
					startActivityForResult(intentP, CHANGE_PIN_REQUEST);

				}
					break;
				case R.id.text_security_question:
					Intent myIntent = new Intent(MainActivity.this,
							SecurityQuestionActivity.class);
					myIntent.putExtra("is_start_for_change_question",
							true);

					startActivityForResult(myIntent, CHANGE_QUESTION_REQUEST);
					break;

				case R.id.device_admin_permission:
					admin(v);
					break;
				case R.id.hide_app_icon:
					PackageManager packageManager= getPackageManager();
					// The current component state picks the dialog: DISABLED offers to show the
					// icon with dialog 120, and any other state offers to hide it with dialog 90.
					int status = packageManager.getComponentEnabledSetting(new ComponentName(MainActivity.this,MainActivity.class));
					ads_data.clear();
					ads_data.put("HIDE_ICON_CLICK", String.valueOf(status));
					if (status==PackageManager.COMPONENT_ENABLED_STATE_DISABLED){
						showAppDialog(120);
					}else{
						showAppDialog(90);
					}
					break;
				case R.id.remove_default_lockscreen:
					// Opens the system screen for setting a device password, under code 9. The
					// toast appears immediately, over the opening settings screen.
					startActivityForResult(new Intent("android.app.action.SET_NEW_PASSWORD"),9);
					Toast.makeText(MainActivity.this,
							getString(R.string.msg_remove_default_lock),
							Toast.LENGTH_SHORT).show();
					break;
				case R.id.show_notification_layout:
					Intent intent2 = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
					// The toast tells whether this app's own accessibility service is on.
					startActivityForResult(intent2,10);
					// The state is read just after the settings screen is launched, so the toast
					// reflects the state before the user changes anything.
					if(isAccessibilityServiceEnabled()){
						Toast.makeText(MainActivity.this,getString(R.string.msg_off_notification),Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(MainActivity.this,getString(R.string.msg_on_notification),Toast.LENGTH_SHORT).show();
					}
					break;

			}
		}
	};

	/**
	 * Static purchase entry point for callers holding a MainActivity. The null check guards the
	 * singleton getter, and the error toast is shown when it returns nothing.
	 */
	public static void startPurchase(MainActivity mainActivity) {
		BillingHelper helper = BillingHelper.getInstance();

		if (helper != null) {
			helper.purchase(mainActivity,mainActivity,mainActivity.getResources().getString(R.string.sku_applock));
		} else {

			Toast.makeText(mainActivity, "There is Some Problem..Please try After Some Times..", Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public final void onPurchased(String[] skuStr) {
		// A null or empty array returns at once. Otherwise, any non-null SKU sets the pro flag,
		// and the ad notice and label swap run for every non-empty array.
		if (skuStr == null || skuStr.length <= 0) return;

		for (String sku : skuStr) {
			if (sku != null) {
				mSharedPreferences.edit().putBoolean("com.bridelio.timepasswordlockfree.is_pro_version", true).commit();
			}
		}
		AdManager.onProPurchased(this);
		findViewById(R.id.text_applock_pro).setVisibility(View.VISIBLE);
		findViewById(R.id.text_applock_locked).setVisibility(View.GONE);
	}

	@Override
	public final void onAdClicked(AdInfo adInfo) {
		// The three ad callbacks each replace the event record with the ad's name under their own
		// key.
		String name = adInfo.name;
		ads_data.clear();
		ads_data.put("ADS_CLICK", name);

	}

	@Override
	public final void onAdShown(AdInfo adInfo) {
		String str = adInfo.name;
		ads_data.clear();
		ads_data.put("ADS_SHOWN", str);

	}

	@Override
	public final void onAdDownloaded(AdInfo adInfo) {
		String str = adInfo.name;
		ads_data.clear();
		ads_data.put("ADS_DOWNLOADED", str);

	}
	/**
	 * Returns true only when accessibility is globally on (value 1) and the colon-separated list
	 * of enabled services contains this app's NotificationService, compared without case. For
	 * example, a list of "x/y:" followed by that name matches on its second entry. A missing
	 * setting or a null list gives false.
	 */
	private boolean isAccessibilityServiceEnabled() {
		int accessibilityEnabled;
		final String service = "com.bridelio.timepasswordlockfree/com.bridelio.timepasswordlockfree.service.NotificationService";
		try {
			accessibilityEnabled = Settings.Secure.getInt(
					getContentResolver(),
					Settings.Secure.ACCESSIBILITY_ENABLED);
			Log.d(TAG, "ACCESSIBILITY: " + accessibilityEnabled);
		}
		catch (Settings.SettingNotFoundException e) {
			Log.d(TAG, "Error finding setting, default accessibility to not found: "	+ e.getMessage());
			return false;
		}
		TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');

		if (accessibilityEnabled == 1) {
			Log.d(TAG, "***ACCESSIBILIY IS ENABLED***: ");
			String settingValue = Settings.Secure.getString(
					getContentResolver(),
					Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
			Log.d(TAG, "Setting: "+settingValue);
			if (settingValue != null) {
				mStringColonSplitter.setString(settingValue);
				while (mStringColonSplitter.hasNext()) {
					String accessibilityService = mStringColonSplitter.next();
					Log.d(TAG, "Setting: " + accessibilityService);
					if (accessibilityService.equalsIgnoreCase(service)) {
						Log.d(TAG, "We've found the correct setting - accessibility is switched on!");
						return true;
					}
				}
			}

			Log.d(TAG, "***END***");
		}
		else {
			Log.d(TAG, "***ACCESSIBILIY IS DISABLED***");
		}

		return false;

	}   @SuppressLint("NewApi")
	private boolean hasUsageStatsAccess() {
		// Reads the usage-stats app-op for this app's own uid and package. Only MODE_ALLOWED
		// counts as access, so modes such as MODE_DEFAULT give false, and so does a lookup failure
		// for the package.
		boolean status = false;
		AppOpsManager appOpsManager;

		try {
			ApplicationInfo applicationInfo = getPackageManager()
					.getApplicationInfo(getPackageName(), 0);
			appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
			int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
					applicationInfo.uid, applicationInfo.packageName);
			status = (mode == AppOpsManager.MODE_ALLOWED);

		} catch (PackageManager.NameNotFoundException e) {
			status = false;
		}

		return status;
	}
}
