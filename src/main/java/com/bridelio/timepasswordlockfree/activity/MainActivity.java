/*
 * Runs the lock app's main settings screen. It loads saved options from the "time_password_lock"
 * preferences into checkboxes and text, wires the option rows to one shared click listener, and
 * opens dialogs by numeric id through showAppDialog. On first launch it chains the lock type and
 * security question screens, and only after both succeed does it save the first-launch flags and
 * start LockScreenService. On later starts it first shows LockPreviewActivity and closes itself
 * unless that screen returns RESULT_OK, with the static checkEnabled flag tying onStart to
 * onActivityResult. Results from child screens, the camera, the gallery, permission prompts and
 * in-app purchases all come back here and update preferences or visible views.
 */
package com.bridelio.timepasswordlockfree.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.lanvanex.AdScheduler;
import com.lanvanex.billing.PurchaseCallbacks;
import com.lanvanex.billing.PurchaseManager;
import com.lanvanex.billing.SkuItem;
import com.lanvanex.promo.AdController;
import com.lanvanex.promo.AdLevels;
import com.lanvanex.promo.AdOffer;
import com.bridelio.timepasswordlockfree.R;
import com.bridelio.timepasswordlockfree.TimePasswordApp;
import com.bridelio.timepasswordlockfree.dialog.ActionDialog;
import com.bridelio.timepasswordlockfree.dialog.BriefExitDialog;
import com.bridelio.timepasswordlockfree.dialog.ConfirmActionDialog;
import com.bridelio.timepasswordlockfree.dialog.ConfirmDialog;
import com.bridelio.timepasswordlockfree.dialog.UpgradeDialog;
import com.bridelio.timepasswordlockfree.dialog.DialNumberDialog;
import com.bridelio.timepasswordlockfree.dialog.PasswordHintDialog;
import com.bridelio.timepasswordlockfree.dialog.PinTimeSlotDialog;
import com.bridelio.timepasswordlockfree.dialog.PresetDialog;
import com.bridelio.timepasswordlockfree.dialog.ActionMenuDialog;
import com.bridelio.timepasswordlockfree.dialog.TimeInfoDialog;
import com.bridelio.timepasswordlockfree.dialog.TimeOffsetDialog;
import com.bridelio.timepasswordlockfree.dialog.TimeSlotDialog;
import com.bridelio.timepasswordlockfree.dialog.TimeSlotListDialog;
import com.bridelio.timepasswordlockfree.service.LockScreenService;
import com.bridelio.timepasswordlockfree.util.AlarmIntentActions;
import com.bridelio.timepasswordlockfree.util.LockHelper;
import com.bridelio.timepasswordlockfree.util.PermissionUtils;
import com.share.ShareLauncher;

import java.io.File;
import java.util.ArrayList;

/**
 * Implements the ad, purchase and dismiss callback interfaces itself, so the ad scheduler, the
 * purchase manager and any dialog given setOnDismissListener(this) all call back into this one
 * activity.
 */
public class MainActivity  extends Activity 
    implements DialogInterface.OnDismissListener, AdController, PurchaseCallbacks, AlarmIntentActions {

	/**
	 * Used with adminComponent to check, request and remove device admin rights for MyAdmin. Both
	 * are set in onCreate, so admin() and updateAdminCheckbox rely on onCreate having run.
	 */
	private DevicePolicyManager devicePolicyManager;
	private ComponentName adminComponent;
	
	
    /**
     * Option rows found in initViews. refreshLockType shows or hides them by lock type, so they
     * must be set before the first onResume.
     */
    private View pinView;
    
    private View timeLockView;
    
    private View appLockView;
    /**
     * Preferences file "time_password_lock", opened in onCreate. Several methods reopen the same
     * file into a local variable, which reads the same stored values.
     */
    SharedPreferences prefs;
    private View timeOptionsView;
    
    private TextView lockTypeText;
    
    private TextView offsetText;

    private AdLevels adLevels;

    /**
     * Created in the constructor, before onCreate, and handed to each option row in
     * setClickListeners, so one instance receives taps from all of them.
     */
    private View.OnClickListener clickListener;
    /**
     * Holds the last call-lock confirm dialog so showAppDialog can tell whether it is still on
     * screen.
     */
    ActionDialog pendingDialog;
    
    private TimePasswordApp app;
    /**
     * Analytics tracker taken from the application in onCreate. It sends the screen view and the
     * per-button events.
     */
    Tracker tracker;
    
    public MainActivity(){
        clickListener = new MainMenuClickListener(this);
    }
    
    /**
     * Dialog ids reach only showAppDialog, while request codes reach only startActivityForResult
     * and the permission calls, so equal values in both groups, such as 11 and 20, never meet in
     * one switch. Request codes must stay unique among themselves, because onActivityResult also
     * matches the bare literals 10 and 14.
     */
    private static final int CAMERA_REQUEST = 101;
    private static final int PICK_IMAGE = 102;
    private static final int THEME_SELECT = 103;
    private static final int PIN_TIME_SLOT_DIALOG = 105;
    private static final int TIME_SLOT_DIALOG = 104;
	private static final int DEVICE_PASSWORD_REQUEST = 9;	
    
    private static final int LOCK_PREVIEW_REQUEST = 11;
    private static final int LOCK_PREVIEW_MENU_REQUEST = 12;
    private static final int LOCK_TYPE_CHANGE_REQUEST = 13;
    private static final int PHONE_STATE_PERMISSION = 2;
    private static final int WRITE_EXTERNAL_STORAGE_PERMISSION = 1;
    private static final int REQUEST_CAMERA_PERMISSION = 3;
	private static final int PRO_VERSION_DIALOG = 106;
    private static final int HELP_DIALOG = 50;
    private static final int BRIEF_EXIT_DIALOG = 109;
	private static final int CALL_LOCK_DIALOG = 130;
    private static final int TIME_OFFSET_DIALOG = 108;
    private static final int MORE_OPTION_DIALOG = 10;
    private static final int HIDE_ICON_DIALOG = 90;
    private static final int EXIT_DIALOG = 100;
    private static final int BRIEF_SLOT_LIST_DIALOG = 11;
    private static final int SHOW_ICON_DIALOG = 120;
    private static final int CALL_LOCK_CONFIRM_DIALOG = 140;
    
	private static final int INTRUDER_REQUEST = 34;
	private static final int ACTION_FLOAT_REQUEST = 20;
	private static final int ACTIVATE_VIEW_ADMIN_REQUEST = 107;
	
	private static final int APP_LOCK_DIALOG = 110;
	
	/**
	 * Minimum count passed to PermissionUtils.shouldShowDialog in onBackPressed when deciding
	 * whether to show the exit dialog.
	 */
	private static final int EXIT_DIALOG_MIN_COUNT = 2;
	private static final int SECOND_OPTION_DIALOG = 20;
	
    private static final int LOCK_TYPE_REQUEST = 17;
    private static final int SECURITY_QUESTION_REQUEST = 18;
    private static final int QUESTION_CHANGE_REQUEST = 15;
    private static final int QUESTIONS_REQUEST = 16;
    private static final int APP_LOCK_REQUEST = 19;

    /**
     * Values stored under "selected_lock_type". refreshLockType reads them with LOCK_TYPE_BRIEF as
     * the default when nothing is saved.
     */
    private static final int LOCK_TYPE_BRIEF = 1;
    private static final int LOCK_TYPE_PASSWORD = 2;
    private static final int LOCK_TYPE_PASSWORD_BRIEF = 3;

    /**
     * File URI of the last camera capture. It is set in captureImage just before the camera starts
     * and read when CAMERA_REQUEST returns.
     */
    private Uri imageUri;

    /**
     * Static, so its value outlives any one instance of this activity. While it is true, onStart
     * opens the lock preview. onActivityResult sets it false after many child screens return, and
     * both the end of onStart and onStop set it back to true, so a false value lasts only until
     * one of those runs.
     */
    public static boolean checkEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    // An exception from super.onCreate is printed and swallowed, and the method goes on to inflate
    // the layout.
    try{
        
         super.onCreate(savedInstanceState);
    }catch(Exception ex){
        System.out.println("MainActivity.onCreate() ??????????????????????  ERROR  ?????????????????????? "+ex.getMessage());
    }
        setContentView(R.layout.activity_main);
        // The cast requires the application object to be a TimePasswordApp. The tracker it
        // supplies is used for the screen view sent below.
        app = (TimePasswordApp)getApplication();
        tracker = app.getTracker();
        tracker.setScreenName(getString(R.string.mianActivity));
        
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        // The regular font goes to the whole root layout, then the bold font is applied inside the
        // option container. The order of the two calls decides which font the options end with.
        AssetManager manager = getAssets();
		Typeface regular = Typeface.createFromAsset(manager, "Champagne_Limousines.ttf");
		Typeface bold = Typeface.createFromAsset(manager, "Champagne_Limousines_Bold.ttf");
    	
    	RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
		LockHelper.applyTypefaceRecursive(rootLayout, regular);
		 
		LinearLayout optionContainer = (LinearLayout) findViewById(R.id.option_container);
		LockHelper.applyTypefaceRecursive(optionContainer, bold);
        
        prefs = getSharedPreferences("time_password_lock", MODE_PRIVATE);
        
        // The pro and intruder flags saved by handleProduct decide which option view appears. Each
        // branch only makes one view visible and hides nothing.
        boolean is_pro = prefs.getBoolean("com.bridelio.timepasswordlockfree.is_pro_version", false	);
        
        if(is_pro){
            findViewById(R.id.pro_option).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.free_option).setVisibility(View.VISIBLE);
        }
        
        boolean is_intruder = prefs.getBoolean("com.bridelio.timepasswordlockfree.is_pro_intruder", false);
        if(is_intruder){
        	findViewById(R.id.pro_intruder_option).setVisibility(View.VISIBLE);
        }else{
        	findViewById(R.id.free_intruder_option).setVisibility(View.VISIBLE);
        }
        // Must run before onResume, since it finds the views that refreshLockType and onResume
        // use. On first launch it also opens the lock type screen.
        initViews();
		// Registers a single SKU, the pro option string, with the purchase manager. Purchase
		// results arrive through the PurchaseCallbacks methods below.
		ArrayList<SkuItem> skus = new ArrayList<SkuItem>();
		skus.add(new SkuItem(1, getString(R.string.pro_option)));
		PurchaseManager.getInstance().initialize(this, this, getString(R.string.baseKey), skus);
		
		// Three pipe-separated offer strings are handed to the ad level object; this class never
		// parses them itself.
		adLevels = new AdLevels(
				"10:20:1|15:20:1|Get 10 Business Ringtones|Get 15 Business Ringtones|" +  
				"Download Now & Get 10 Business Ringtones Packs Free for 20 days.| " + 
				"Play Now & Get 15 Business Ringtones Packs Free for 20 days.|" + 
				"Thank you for downloading APP_NAME. You won 10 Business Ringtones for 20 Days! Enjoy|" + 
				"Thank you for downloading APP_NAME. You won 15 Business Ringtones for 20 Days! Enjoy", 
				"15:25:3|15:25:3|Get 15 Funny Ringtones|Get 15 Funny Ringtones|" +  
				"Download Now & Get a collection of 15 Funny Ringtones Pack for 25 days.| " + 
				"Play Now & Get a collection of 15 Funny Ringtones Pack for 25 days.|" + 
				"Thank you for downloading APP_NAME. You won 15 Funny Ringtones for 25 Days! Enjoy|" + 
				"Thank you for downloading APP_NAME. You won 15 Funny Ringtones for 25 Days! Enjoy)",
				 "15:30:4|15:30:4|Get 15 Love Ringtones|Get 15 Love Ringtones|" +  
				"Download Now & Get a collection of 15 Love Ringtones Pack for 30 days.| " + 
				"Play Now & Get a collection of 15 Love Ringtones Pack for 30 days.|" + 
				"Thank you for downloading APP_NAME. You won 15 Love Ringtones for 30 Days! Enjoy|" + 
				"Thank you for downloading APP_NAME. You won 15 Love Ringtones for 30 Days! Enjoy");
		
		// Passes this activity as both the context and the AdController, together with the offers,
		// a translucent theme and two true flags.
		AdScheduler.promptUpdate(this);
		AdScheduler.showAd(this, this, adLevels, true, android.R.style.Theme_Translucent_NoTitleBar, true);
		
		ShareLauncher.updateTargets(this, null);
		
		// The policy manager and admin component must exist before updateAdminCheckbox runs. The
		// icon checkbox reads this activity's component state instead.
		devicePolicyManager = (DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE);
        adminComponent = new ComponentName(this, MyAdmin.class);
        updateAdminCheckbox();
        updateHideIconCheckbox();
    }

    /**
     * Copies isAdminActive into the admin checkbox. It runs at creation and again after the system
     * add-admin screen returns.
     */
    private void updateAdminCheckbox(){
        CheckBox adminCheck = (CheckBox)findViewById(R.id.admin_check);
        boolean isActive = devicePolicyManager.isAdminActive(adminComponent); 
        if(isActive){
            adminCheck.setChecked(true);
        }else{
            adminCheck.setChecked(false);
        }
    }
    
    /**
     * Checks the hide-icon box only when this activity's component is explicitly DISABLED. Both
     * the ENABLED state and the DEFAULT state leave it unchecked.
     */
    final void updateHideIconCheckbox(){
    	CheckBox hideCheck = (CheckBox)findViewById(R.id.hide_icon_check);
    	int state = getIconState();
    	if(state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED){
    		hideCheck.setChecked(true);
    	}else{
    		hideCheck.setChecked(false);
    	}
    }
    
    /**
     * Flips "is_lock_for_calls" and commits it synchronously before updating the checkbox. An
     * unset key defaults to LockHelper.isPreLollipop, the same default loadCallLockState uses, so
     * the first toggle inverts what the box already showed. An analytics event is sent only when
     * the option turns on.
     */
    final void toggleCallLock(){
    	CheckBox lockCheck = ((CheckBox)findViewById(R.id.call_lock_check));
    	SharedPreferences prefs = getSharedPreferences("time_password_lock",MODE_PRIVATE);
    	
    	SharedPreferences.Editor editor = prefs.edit();
    	boolean isCheck = !prefs.getBoolean("is_lock_for_calls",LockHelper.isPreLollipop());
    	if(isCheck){
    		
    		tracker.send(new HitBuilders.EventBuilder().setCategory(getString(R.string.CATEGORY_CALL_ANSWER))
    				.setAction(getString(R.string.call_lock)).setValue(1).build());
    	}
    	editor.putBoolean("is_lock_for_calls", isCheck);
    	editor.commit();
    	lockCheck.setChecked(isCheck);
    }
    
    /**
     * Shows the stored call-lock flag at startup. Its default must stay equal to the one in
     * toggleCallLock, so the box matches the value a toggle would flip.
     */
    private void loadCallLockState() {
    	CheckBox lockCheck = ((CheckBox)findViewById(R.id.call_lock_check));
    	SharedPreferences prefs = getSharedPreferences("time_password_lock",MODE_PRIVATE);
    	boolean isCheck = prefs.getBoolean("is_lock_for_calls",LockHelper.isPreLollipop());
    	lockCheck.setChecked(isCheck);
	}

	/**
	 * Releases the purchase manager and the ad scheduler together with the activity.
	 */
	@Override
    protected void onDestroy() {
        super.onDestroy();
        PurchaseManager.release();
        AdScheduler.onDestroy();
    }

    /**
     * Each start first forwards to the ad scheduler. The lock preview and the permission prompts
     * run only when setup is done (is_first_launch false), checkEnabled is true and the activity
     * is not finishing.
     */
    @Override
    protected void onStart() {
        super.onStart();        
        AdScheduler.onStart(this);
        
        boolean isFirstLaunch = prefs.getBoolean("is_first_launch", 
                true);
        
        if(!isFirstLaunch && checkEnabled && !isFinishing()){
            openLockPreview();
            // From Android M on, phone permissions are asked for at run time.
            // shouldShowRequestPermissionRationale is true after an earlier denial, and only then
            // is the contact denied flag saved, which onRequestPermissionsResult needs before it
            // shows its info dialog. Both permissions go in one request, but only the first
            // result, READ_PHONE_STATE, is checked later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && 
                    ContextCompat.checkSelfPermission(this,Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                    SharedPreferences prefs = getSharedPreferences("time_password_lock", MODE_PRIVATE);
                    ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_PHONE_STATE,Manifest.permission.PROCESS_OUTGOING_CALLS},PHONE_STATE_PERMISSION);
                    prefs.edit().putBoolean("com.bridelio.timepasswordlockfree.is_contact_permission_denied", true).commit();
                } else {
                    ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_PHONE_STATE,Manifest.permission.PROCESS_OUTGOING_CALLS},PHONE_STATE_PERMISSION);
                }
            }
            // Unlike the phone check, this one is not limited to Android M and above. Its
            // rationale branch saves the storage denied flag that onRequestPermissionsResult
            // reads.
            if (ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    SharedPreferences prefs = getSharedPreferences("time_password_lock", MODE_PRIVATE);
                    ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},WRITE_EXTERNAL_STORAGE_PERMISSION);
                    prefs.edit().putBoolean("com.bridelio.timepasswordlockfree.is_storage_permission_denied", true).commit();
                } else {
                    ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},WRITE_EXTERNAL_STORAGE_PERMISSION);
                }
            }
        }
        
        // Without the overlay permission, the draw-over and app lock rows are hidden and an
        // explanation with a tappable settings action appears instead. Before Android M the
        // permission is not checked and both rows are always shown.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if(Settings.canDrawOverlays(this)){
                findViewById(R.id.draw_over_setting).setVisibility(View.VISIBLE);  
                findViewById(R.id.app_look_setting).setVisibility(View.VISIBLE);
                findViewById(R.id.draw_setting_error).setVisibility(View.GONE);
            }else{
                findViewById(R.id.draw_over_setting).setVisibility(View.GONE);
                findViewById(R.id.app_look_setting).setVisibility(View.GONE);
                 String message = getString(R.string.overlay_permission);
				SpannableString span = new SpannableString(message);  
				 int titleColor = getResources().getColor(R.color.title_color); 
				 // The spans use fixed character offsets into the overlay_permission string, so
				 // that text must be at least 294 characters long. setSpan throws
				 // IndexOutOfBoundsException for ranges past the end, and changing the string
				 // means moving these offsets too.
				 span.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 90, 130, 0);  
				 span.setSpan(new ForegroundColorSpan(titleColor), 205, 294, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				 TextView errorView = (TextView)findViewById(R.id.error_msg);
				 TextView actionView = (TextView)findViewById(R.id.activity_main_system_alert_setting);
				 actionView.setOnClickListener(new OverlayPermissionListener(this));
				 errorView.setText(span);
                findViewById(R.id.draw_setting_error).setVisibility(View.VISIBLE);
            }
        }else{
            findViewById(R.id.draw_over_setting).setVisibility(View.VISIBLE);  
            findViewById(R.id.app_look_setting).setVisibility(View.VISIBLE);
            findViewById(R.id.draw_setting_error).setVisibility(View.GONE);
        }
        
        // Resets the flag even when the preview was skipped, so a false value from
        // onActivityResult suppresses at most one check.
        checkEnabled = true;
        
    }

    /**
     * Opens the preview screen for a result. Under LOCK_PREVIEW_REQUEST, onActivityResult closes
     * this screen unless the result is RESULT_OK.
     */
    private void openLockPreview() {
        Intent previewIntent = new Intent(this, LockPreviewActivity.class);
        startActivityForResult(previewIntent, LOCK_PREVIEW_REQUEST);
    }

    /**
     * When unset, vibration and lock enable default to true and the 24-hour format defaults to
     * false.
     */
    private void initViews() {
        boolean isVibrate = prefs.getBoolean(
                "time_password_vibration", true);
        CheckBox vibrateCheck = (CheckBox)findViewById(R.id.vibrate_check);
        boolean isLockEnable = prefs.getBoolean("lock_enable", 
                true);
        CheckBox enableCheck = (CheckBox)findViewById(R.id.enable_lock_check);
        vibrateCheck.setChecked(isVibrate);
        enableCheck.setChecked(isLockEnable);
        boolean is24HourFormat = prefs.getBoolean("is_24hour_format", false);
        CheckBox format24Hour = (CheckBox)findViewById(R.id.format_24_check);
        format24Hour.setChecked(is24HourFormat);
        
        boolean isFirstLaunch = prefs.getBoolean("is_first_launch", 
                true);
        boolean isPasswordSave = prefs.getBoolean("is_password_save", 
                false);
        
        // First-run path: while is_first_launch is true and no password is saved, the lock type
        // screen opens, and the service waits until the security question step succeeds. In every
        // other case the lock service starts right away, on each onCreate.
        if(isFirstLaunch && !isPasswordSave){
            startActivityForResult(
                    new Intent(this, LockTypeActivity.class),
                    LOCK_TYPE_REQUEST);
        }else{
            startService(new Intent(this, LockScreenService.class));
        }
        
        lockTypeText = 
                (TextView)findViewById(R.id.lock_type_text);
        pinView = findViewById(R.id.set_pin_view);
        timeLockView = findViewById(R.id.brief_view);
        appLockView = findViewById(R.id.applock_options_view);
        offsetText = (TextView)findViewById(R.id.brief_type_text);
        timeOptionsView = findViewById(R.id.time_options_view);
        // The listeners, the brief exit text and the call lock box all use the views found just
        // above, so these calls must follow those lookups.
        setClickListeners();
        updateBriefExitText();
        loadCallLockState();
    }
    
    /**
     * A denial shows an info dialog only when the matching denied flag was saved earlier by a
     * rationale path. An empty grantResults array, as from a cancelled request, shows nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case WRITE_EXTERNAL_STORAGE_PERMISSION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 
                        && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    SharedPreferences prefs = getSharedPreferences("time_password_lock", MODE_PRIVATE);
                    boolean is_perm = prefs.getBoolean("com.bridelio.timepasswordlockfree.is_storage_permission_denied", false);
                    if(is_perm){
                        TimeInfoDialog infoDialog = new TimeInfoDialog(this, 
                                R.string.storage_permission_info);
                        infoDialog.setOnDismissListener(new DismissedFlagListener(this));
                        infoDialog.show();
                    }
                }
                return;
            }
            case PHONE_STATE_PERMISSION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 
                        && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    SharedPreferences prefs = getSharedPreferences("time_password_lock", MODE_PRIVATE);
                    boolean is_perm = prefs.getBoolean("com.bridelio.timepasswordlockfree.is_contact_permission_denied", false);
                    if(is_perm){
                        TimeInfoDialog infoDialog = new TimeInfoDialog(this, 
                                R.string.contact_permission_info);
                         infoDialog.setOnDismissListener(
                                 new DismissedFlagListener(this)); 
                         infoDialog.show();
                    }
                }
                return;
            }
            // A camera grant opens the camera at once. A denial shows the storage info dialog, but
            // only when the camera denied flag is already set.
            case REQUEST_CAMERA_PERMISSION : {
                if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                 } else {
                    SharedPreferences prefs = getSharedPreferences("time_password_lock", MODE_PRIVATE);
                    boolean is_perm = prefs.getBoolean("com.bridelio.timepasswordlockfree.is_camera_permission_denied", false);
                    if(is_perm){
                        TimeInfoDialog infoDialog = new TimeInfoDialog(this, 
                                R.string.storage_permission_info);
                        infoDialog.setOnDismissListener(new DismissedFlagListener(this));
                        infoDialog.show();
                    }
                }
                }
            }
        }
    }

    /**
     * Opens the camera only when the device reports FEATURE_CAMERA. Otherwise a toast explains the
     * problem and imageUri keeps its old value.
     */
    private void openCamera() {
        PackageManager pm = getPackageManager();
        if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            captureImage();
        } else {
           LockHelper.showToast(this,  "Camera not available in your device.");
        }
    }

    /**
     * Each option row gets the same shared listener. pinView, timeLockView, appLockView and
     * timeOptionsView must already have been found by initViews.
     */
    private void setClickListeners() {
        timeOptionsView.setOnClickListener(clickListener);
        findViewById(R.id.pro_view_lay).
            setOnClickListener(clickListener);
        findViewById(R.id.hide_from_call_layout)
            .setOnClickListener(clickListener);
        findViewById(R.id.tab24_view_lay)
            .setOnClickListener(clickListener);
        findViewById(R.id.use_time_password_layout).
            setOnClickListener(clickListener);
        findViewById(R.id.time_password_vibration_layout).
            setOnClickListener(clickListener);
        findViewById(R.id.lock_view_layout).
            setOnClickListener(clickListener);
        findViewById(R.id.configure_timeslot_layout).
        	setOnClickListener(clickListener);
        findViewById(R.id.help_lay).
            setOnClickListener(clickListener);
        findViewById(R.id.reset_passcode_layout).
            setOnClickListener(clickListener);
        findViewById(R.id.new_swipe_support).
            setOnClickListener(clickListener);
        pinView.setOnClickListener(clickListener);
        timeLockView.setOnClickListener(clickListener);
        findViewById(R.id.change_question_layout).
            setOnClickListener(clickListener);
        findViewById(R.id.admin_lay).
            setOnClickListener(clickListener);
        findViewById(R.id.icon_lay).
            setOnClickListener(clickListener);
        appLockView.setOnClickListener(clickListener);
        findViewById(R.id.change_intruder_setting_lay).
            setOnClickListener(clickListener);
        findViewById(R.id.reverse_password_layout).
            setOnClickListener(clickListener);
        
    }

    /**
     * When PermissionUtils.shouldShowDialog returns true for this activity with the minimum count
     * 2, the back key opens the exit dialog. Otherwise the default back handling finishes the
     * screen.
     */
    @Override
    public void onBackPressed() {
        if(PermissionUtils.shouldShowDialog(this,
                EXIT_DIALOG_MIN_COUNT, true)){
            showAppDialog(EXIT_DIALOG);
        }else{
            super.onBackPressed();
        }
        
    }  
    
    /**
     * Refreshes what another screen may have changed: the purchase manager, the lock type rows,
     * app lock visibility from its enable flag, the accessibility status text and the reversed
     * password box.
     */
    @Override
    protected void onResume() {
        super.onResume();
        PurchaseManager.onResume(this);
        refreshLockType();
        boolean is_enable = prefs.getBoolean("com.bridelio.timepasswordlockfree.applock_enable", false);
        if(is_enable){
            appLockView.setVisibility(View.VISIBLE);
            findViewById(R.id.applock_view).setVisibility(View.VISIBLE);
        }else{
            appLockView.setVisibility(View.GONE);
            findViewById(R.id.applock_view).setVisibility(View.GONE);
        }
        // ON or OFF reflects whether the app's accessibility service is in the system's enabled
        // list. It is checked again on each resume.
        if(isAccessibilityEnabled()){
            ((TextView)findViewById(R.id.app_look_option_text))                
                .setText("ON");
        }else{
            ((TextView)findViewById(R.id.app_look_option_text))
            .setText("OFF");
        }
        
        boolean is_revesred = prefs
                .getBoolean("is_reversed_password_enabled", false);
        ((CheckBox)findViewById(R.id.brief_reversed_check))
            .setChecked(is_revesred);
    }

    /**
     * Pauses the ads and the purchase manager in step with the activity.
     */
    @Override
    protected void onPause() {
        super.onPause();
        AdScheduler.onPause();
        PurchaseManager.onPause(this);
    }
    
    /**
     * Shows the rows for the saved lock type. Type 3 (PIN plus time) shows the PIN and time
     * options and the time slot row, and hides the brief and reversed rows. Type 1 hides the PIN
     * rows and shows the brief row with its offset. An unknown type changes nothing.
     */
    public void refreshLockType(){
        int type = prefs.getInt("selected_lock_type", LOCK_TYPE_BRIEF);
        switch (type) {
            case LOCK_TYPE_BRIEF:               
                lockTypeText.
                    setText(getString(R.string.string_brief));
                timeOptionsView.setVisibility(View.GONE);
                pinView.setVisibility(View.GONE);
                
                int offset = getSharedPreferences("time_password_lock", MODE_PRIVATE).
                        getInt("selected_time_offset", 0);
                
                TextView offsetValue = (TextView)findViewById(R.id.offset_value_text);
                
                // An offset of 0 means no duration, so the minutes text is blank. For an offset of
                // 15 the text reads "15 Minutes", and the info line depends on whether preset mode
                // is on.
                if(offset == 0){
                    offsetText.setText("");
                    offsetValue.setText(getString(R.string.no_duration_info));
                }else{
                    offsetText.setText(offset + 
                            " Minutes");
                    boolean is_pre_set = prefs.getBoolean("is_pre_set_mode_enabled", false);
                    if(is_pre_set){
                        offsetValue.setText(getString(R.string.preset_mode_info));
                    }else{
                        offsetValue.setText(getString(R.string.no_preset_mode_info));
                    }
                }
                
                boolean is_revesred = prefs
                        .getBoolean("is_reversed_password_enabled", false);
                ((CheckBox)findViewById(R.id.brief_reversed_check))
                    .setChecked(is_revesred);
                findViewById(R.id.password_time_slot_view).setVisibility(View.GONE);
                timeLockView.setVisibility(View.VISIBLE);
                findViewById(R.id.brief_reversed_view).setVisibility(View.VISIBLE);
                break;
            case LOCK_TYPE_PASSWORD:               
                lockTypeText.setText("PIN Only");
                pinView.setVisibility(View.GONE);
                timeOptionsView.setVisibility(View.VISIBLE);
                timeLockView.setVisibility(View.GONE);
                findViewById(R.id.password_time_slot_view).setVisibility(View.GONE);
                findViewById(R.id.brief_reversed_view).setVisibility(View.GONE);
                break;
                
            case LOCK_TYPE_PASSWORD_BRIEF:
                lockTypeText.setText("PIN+Time");
                timeOptionsView.setVisibility(View.VISIBLE);
                pinView.setVisibility(View.VISIBLE);
                updateTimeSlotText();
                findViewById(R.id.brief_reversed_view).setVisibility(View.GONE);
                timeLockView.setVisibility(View.GONE);
                findViewById(R.id.password_time_slot_view).setVisibility(View.VISIBLE);
                break;  
            default:
                break;
        }
    }
    /**
     * Maps the stored slot numbers 1 to 8 onto labels, defaulting to 1 (Full Time). Any other
     * number leaves message empty, which clears the text view.
     */
    private void updateTimeSlotText() {
        String message = "";
        int type = prefs.getInt("selected_time_slot", 1);
        switch (type) {
        case 1:
            message = "Full Time";
            break;
        case 2:
            message = "Hour Only";
            break;
        case 3:
            message = "Minute Only";
            break;
        case 4:
            message = "Date Only";
            break;
        case 5:
            message = "Month Only";
            break;
        case 6:
            message = "Year Only";
            break;
        case 7:
            message = "Date+Month";
            break;
        case 8:
            message = "Date";
            break;
        default:
            break;
        } 
        ((TextView)findViewById(R.id.password_time_slot_text)).setText(message);
    }
    
    /**
     * Re-arms checkEnabled whenever the screen stops, so the next onStart opens the lock preview
     * again unless a result clears the flag first.
     */
    @Override
    protected void onStop() {
        super.onStop();
        AdScheduler.onStop();
        checkEnabled = true;
    }
    /**
     * Handles the four theme source buttons, and each sends an analytics event before acting. Only
     * the wallpaper button saves a theme source here; camera, gallery and themes save theirs when
     * their results come back.
     */
    public void btnClick(View view){
        switch (view.getId()) {
            case R.id.camera_btn:
            	tracker.send(new HitBuilders.EventBuilder()
                .setCategory(getString(R.string.theme_cateory))
                .setAction(getString(R.string.camera))
                .setValue(1)
                .build());
                // Below Android M the camera permission is granted at install, so the camera opens
                // at once. From M on, a missing permission triggers a request, and the result path
                // opens the camera if it is granted.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
                    openCamera();
                }else{
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                            SharedPreferences prefs = getSharedPreferences("time_password_lock", MODE_PRIVATE);
                            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA},REQUEST_CAMERA_PERMISSION);
                            prefs.edit().putBoolean("com.bridelio.timepasswordlockfree.is_camera_permission_denied", true).commit();
                        } else {
                            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA},REQUEST_CAMERA_PERMISSION);
                          }
                    }else{
                        openCamera();
                    }
                }
                break;
            case R.id.gallery_btn:
            	tracker.send(new HitBuilders.EventBuilder()
                .setCategory(getString(R.string.theme_cateory))
                .setAction(getString(R.string.gallery))
                .setValue(1)
                .build());
                pickImage();
                break;
            case R.id.custom_btn:
            	tracker.send(new HitBuilders.EventBuilder()
                .setCategory(getString(R.string.theme_cateory))
                .setAction(getString(R.string.wallpaper))
                .setValue(1)
                .build());
                LockHelper.showToast(this, "Your current wallpaper is your lock theme.");
                // theme_selected_from records where the theme came from: 0 for the wallpaper here,
                // and 1 camera, 2 gallery or 3 theme list in onActivityResult.
                prefs.edit().putInt("theme_selected_from", 0).commit();
                break;  
            case R.id.button_themes:
            	tracker.send(new HitBuilders.EventBuilder()
                .setCategory(getString(R.string.theme_cateory))
                .setAction(getString(R.string.themes))
                .setValue(1)
                .build());
                startActivityForResult(new Intent(this, ThemeSelect.class), THEME_SELECT);
                break;
        }       
    }
    
    /**
     * Opens the floating options screen. The id of the option tapped there is read back under
     * ACTION_FLOAT_REQUEST.
     */
    public void onFloatClick(View view){
        Intent i = new Intent(this, MainScreenOptionsActivity.class);
        startActivityForResult(i, ACTION_FLOAT_REQUEST);
    }
    
    /**
     * Asks for an image from the external media store, wrapped in a chooser. The PICK_IMAGE result
     * is kept only when its authority is "media".
     */
    private void pickImage(){
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, Uri
                .parse("content://media/external/images/media"));
        galleryIntent.setType("image/*");
        Intent chooser = Intent.createChooser(galleryIntent, "Select Image");
        startActivityForResult(chooser, PICK_IMAGE); 
    } 

    /**
     * Each capture targets the same file, screen_lock.jpg in a Screenlock folder under the public
     * Pictures directory, so a new photo replaces the previous one. The URI is kept in imageUri
     * because the CAMERA_REQUEST result reads it from there, not from the returned intent.
     */
    private void captureImage() {

        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File sdcard = Environment.
                getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File imageFolder = new File(sdcard, "Screenlock");
        imageFolder.mkdirs();

        File file = new File(imageFolder, "screen_lock.jpg");
        imageUri = Uri.fromFile(file);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        openCameraIntent.putExtra("return-data", true);

        startActivityForResult(openCameraIntent,CAMERA_REQUEST);
    }

    /**
     * Shows the brief exit delay, which is stored in milliseconds. 20000 matches 1000 * 20 and
     * shows "20 Sec.", 120000 shows "2 Min." and 0 shows "None". Any other value leaves the text
     * as the layout or an earlier call set it.
     */
    final void updateBriefExitText(){
        TextView briefText = (TextView)findViewById(R.id.brief_exit_text);
        long exitTime = prefs.getLong("selected_brief_exit_time", 0);
        if(exitTime == 0) {
            briefText.setText("None");
        }else if(exitTime == 1000 * 10){
            briefText.setText("" + 10 + " Sec.");
        }else if(exitTime == 1000 * 20){
            briefText.setText("" + 20 + " Sec.");
        }else if(exitTime == 1000 * 30){
            briefText.setText("" + 30 + " Sec.");
        }else if(exitTime == 1000 * 60){
            briefText.setText("" + 1 + " Min.");
        }else if(exitTime == 1000 * 60 * 2){
            briefText.setText("" + 2 + " Min.");
        }
    }

    /**
     * Opens a dialog by id. Only the two time slot dialogs report their dismissal to this
     * activity, which then refreshes the rows and opens the help dialog.
     */
    public void showAppDialog(int id) {
        switch (id) {
        case PIN_TIME_SLOT_DIALOG:
            PinTimeSlotDialog pinTimeSlotDialog = new PinTimeSlotDialog(
                this, "");
            pinTimeSlotDialog.setOnDismissListener(this);  
            pinTimeSlotDialog.show();
            break;

        case TIME_SLOT_DIALOG:

            TimeSlotDialog timeSlotDialog = new TimeSlotDialog(this);
            timeSlotDialog.setOnDismissListener(this);  
            timeSlotDialog.show();
            break;
        case TIME_OFFSET_DIALOG:
            new TimeOffsetDialog(this).show();
            break;

        // Not cancelable, so the user must choose Buy Now or Cancel to leave it.
        case PRO_VERSION_DIALOG:

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("We couldn't find the license we were looking for.\n"+
            		"May be the application is downloaded from unknown sources.\n"+
            		"Kindly validate it with google play now.")
            .setTitle("Error")
            .setPositiveButton("Buy Now", new ConfirmListener(this))
            .setNegativeButton("Cancel", new CancelDialogListener(this));
            AlertDialog alert = builder.create();
            alert.setCancelable(false);
            alert.show();
            break;

        case HELP_DIALOG:
            System.out.println("MainActivity.onCreateDialog() DIALOG HELP ");
            new PasswordHintDialog(this).show();
         
            break;
        case CALL_LOCK_DIALOG:
            
            new ConfirmActionDialog(this, 
                    getString(R.string.lock_call_dialog_title), 
                    getString(R.string.call_lock_dialog_message), 
                    new LockForCallsToggleListener(this)).show();
            break;
        case EXIT_DIALOG:
            new PresetDialog(this, new PermissionDialogListener(this)).show();
            break;        
        case HIDE_ICON_DIALOG:
            new DialNumberDialog(this, new HideClickListener(this)).show();
            break; 
        case SHOW_ICON_DIALOG:
            new ConfirmDialog(this, new ShowClickListener(this)).show();
            break;       

        case MORE_OPTION_DIALOG:
            new ActionMenuDialog(this).show();
            break; 
        case BRIEF_SLOT_LIST_DIALOG:
            new TimeSlotListDialog(this).show();
            break; 
        // pendingDialog guards against opening the call-lock confirm dialog a second time while it shows
        case CALL_LOCK_CONFIRM_DIALOG:
            if(pendingDialog == null || !pendingDialog.isShowing()){
                pendingDialog = new ActionDialog(this, new ToggleCallLockClickListener(this));              
                pendingDialog.show();
            }
            break;
        case BRIEF_EXIT_DIALOG:
            new BriefExitDialog(this, new RefreshCallbackAdapter(this)).show();
            break;
        case SECOND_OPTION_DIALOG:
            UpgradeDialog action = new UpgradeDialog(this, new ActionCallbackAdapter(this));
            action.setOnDismissListener(new DismissScreenTracker(this));
            action.show(); 
            break;
        case APP_LOCK_DIALOG:
        	new ConfirmActionDialog(this, 
                getString(R.string.dialog_float_title), 
                getString(R.string.help_dialog_float), 
                new OpenAppLockListener(this)).show();
        	break;
        }
    }
    
    /**
     * When the purchase manager claims the result, nothing else runs, not even super. Cases that
     * return here also skip super.onActivityResult, while those that break reach it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Pass on the activity result to the helper for handling
        if (!PurchaseManager.handleActivityResult(requestCode, resultCode, data)) {
	        switch (requestCode) {
	            // The device password screen and request code 10 clear checkEnabled whatever their
	            // result.
	            case DEVICE_PASSWORD_REQUEST:
	            	checkEnabled = false;
	            	break;

	            case 10:
	            	checkEnabled = false;
	            	break;

	            // Any result other than RESULT_OK closes this screen, so the settings stay
	            // reachable only after the preview succeeds.
	            case LOCK_PREVIEW_REQUEST:
	                if(resultCode != RESULT_OK){
	                	finish();
	                }else{
	                    checkEnabled = false;
	                }
	                return;
	            // Falls through on purpose: after reloading ads, a lock preview result gets the
	            // same checkEnabled handling as the cases below it.
	            case LOCK_PREVIEW_MENU_REQUEST:
	                AdScheduler.reload(this);
	            case LOCK_TYPE_CHANGE_REQUEST:
	            case 14:
	            case QUESTION_CHANGE_REQUEST:                   
	            case QUESTIONS_REQUEST:
	            case APP_LOCK_REQUEST:
	            case INTRUDER_REQUEST:
	                // For these screens only RESULT_OK clears checkEnabled, and any other result
	                // sets it to true.
	                if(resultCode == RESULT_OK){
	                    checkEnabled = false;
	                }else{
	                    checkEnabled = true;
	                }
	                break;                           
	                // First-run step one: success moves on to the security question screen. A
	                // result intent with is_backpressed true closes this screen, and anything else
	                // reopens the lock type screen, so setup repeats until it is finished or
	                // backed out of.
	                case LOCK_TYPE_REQUEST:
	                if(resultCode == RESULT_OK){
	                    startActivityForResult(new Intent(this, 
	                            SecurityQuestionActivity.class), SECURITY_QUESTION_REQUEST);
	                }else if(data != null && data.getBooleanExtra("is_backpressed", false)){
	                    finish();
	                }else{               
	                    startActivityForResult(new Intent(this, 
	                            LockTypeActivity.class), LOCK_TYPE_REQUEST);
	                }
	                break;
	                
	            // First-run step two: only success marks the first launch done and the password
	            // saved, commits both and starts the lock service. A back press closes this
	            // screen, and anything else asks the questions again.
	            case SECURITY_QUESTION_REQUEST:
	                if(resultCode == RESULT_OK){
	                    SharedPreferences.Editor edit = prefs.edit();
	                    edit.putBoolean("is_first_launch", false);
	                    edit.putBoolean("is_password_save", true);
	                    edit.commit();
	                    startService(new Intent(this, LockScreenService.class));
	                    checkEnabled = false;
	                }else if(data != null && data.getBooleanExtra("is_backpressed", false)){
	                    finish();
	                }else{
	                    startActivityForResult(new Intent(this, 
	                            SecurityQuestionActivity.class), SECURITY_QUESTION_REQUEST);
	                }
	                break;
	            // Only a RESULT_OK result reads the tapped option. Premium starts the purchase of
	            // the pro SKU through showMessage, and share opens a share chooser with a fixed
	            // message.
	            case ACTION_FLOAT_REQUEST:
	                if(resultCode == RESULT_OK){
	                    // The floating-menu screen returns the id of the tapped view; these cases
	                    // compare against the ids of that screen's layout.
	                    switch (data.getIntExtra("action_floating_button", 0)) {
	                        case R.id.activity_main_screen_options_feedback:
	                            PermissionUtils.sendEmail(this, "feedback@mail.example",
	                                    PermissionUtils.getEmailBody(this));
	                            return;
	                        case R.id.activity_main_screen_options_rate_us:
	                            PermissionUtils.rateApp(this);
	                            return;
	                        case R.id.activity_main_screen_options_more_apps:
	                            PermissionUtils.openDeveloperPage(this, "Example Developer");
	                            return;
	                        case R.id.activity_main_screen_options_premium:
	                            showMessage(R.string.pro_option);
	                            return;
	                        case R.id.activity_main_screen_options_share:
	                            ShareLauncher.startShare(this,
	                                    new String[]{"Amazing and unique way to lock your phone is now here. Checkout and Download this ScreenLock-Time Password app from Google Play."},
	                                    "Share Via", getString(R.string.app_name), 2, -1);
	                            return;
	                        default:
	                            return;
	                    }
	                }
	                return;
	            // Saves the capture location as the theme path with source 1. A cancelled capture
	            // saves nothing, and a null imageUri shows a toast.
	            case CAMERA_REQUEST:
	                if (resultCode != Activity.RESULT_OK) {
	                    return;
	                }
	                if (imageUri == null) {
	                    Toast.makeText(this, "Not Capture Image from camera", Toast.LENGTH_SHORT)
	                            .show();
	                    return;
	                }
	                SharedPreferences.Editor edit = prefs.edit();
	                edit.putString("theme_path", imageUri.toString());
	                edit.putInt("theme_selected_from", 1);
	                edit.commit();
	                return;
	
	            // Only a URI whose authority equals "media", ignoring case, becomes the theme,
	            // with source 2. Other authorities and a missing URI show a toast and keep the old
	            // theme.
	            case PICK_IMAGE:
	
	                if (resultCode != Activity.RESULT_OK) {
	                    break;
	                }
	                if (data != null && data.getData() != null) {
	                    if (data.getData().getAuthority().equalsIgnoreCase("media")) {
	                        SharedPreferences.Editor ed = prefs.edit();
	                        ed.putString("theme_path", data.getData().toString());
	                        ed.putInt("theme_selected_from", 2);
	                        ed.commit();
	                    } else {
	                        Toast.makeText(
	                                this,
	                                "Only picture select from mobile gallery not permission:"
	                                        + data.getData().getAuthority(), Toast.LENGTH_SHORT)
	                                .show();
	                    }
	                } else {
	                    Toast.makeText(this, "Image Empty", Toast.LENGTH_SHORT).show();
	                }
	                return;
	            // A RESULT_OK carrying is_backpressed true only clears checkEnabled, while any
	            // other RESULT_OK marks the theme list (source 3) as chosen. Other results change
	            // nothing.
	            case THEME_SELECT:
	                if(resultCode == RESULT_OK){
	                    if(data != null){
	                        if(data.getBooleanExtra("is_backpressed", false)){
	                            checkEnabled = false;
	                            return;
	                        }
	                    }
	                    SharedPreferences.Editor editor = prefs.edit();
	                    editor.putInt("theme_selected_from", 3);
	                    editor.commit();
	                    checkEnabled = false;
	                }
	                return;
	                
	            // Refreshes the box whatever the result, since the user may accept or decline on
	            // the system screen.
	            case ACTIVATE_VIEW_ADMIN_REQUEST:
	                updateAdminCheckbox();
	                break;
	
	            default:
	                break;
	        }
		    
		    super.onActivityResult(requestCode, resultCode, data);
        }
    }
    
    /**
     * Returns true only when ACCESSIBILITY_ENABLED is 1 and the colon-separated
     * ENABLED_ACCESSIBILITY_SERVICES list holds this app's service name, compared ignoring case. A
     * list "x/y.Z:" followed by that name splits into two entries, and the second one matches. A
     * missing setting or a null list gives false.
     */
    boolean isAccessibilityEnabled(){
		    final String SERVICE_NAME = "com.bridelio.timepasswordlockfree/com.bridelio.timepasswordlockfree.service.NotificationService";
		    int accessibilityEnabled = 0;
		    try {
		        accessibilityEnabled = Settings.Secure.getInt(getContentResolver(), android.provider.Settings.Secure.ACCESSIBILITY_ENABLED);
		        Log.d("Screenlock", "ACCESSIBILITY: " + accessibilityEnabled);    
		    } catch (Settings.SettingNotFoundException e) {
		        Log.d("Screenlock", "Error finding setting, default accessibility to not found: " 
		    + e.getMessage());
		        return false;
		    }
		    TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');

		    if (accessibilityEnabled == 1) {
		        String settingValue = Settings.Secure.getString(
		            getContentResolver(),
		            Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
		Log.d("Screenlock", "Setting: " + settingValue);
		        if (settingValue != null) {
		            mStringColonSplitter.setString(settingValue);
		            while (mStringColonSplitter.hasNext()) {
		                String accessibilityService = mStringColonSplitter.next();
		    Log.d("Screenlock", "Setting: " + accessibilityService);
		                if (accessibilityService.equalsIgnoreCase(SERVICE_NAME)){
		    Log.d("Screenlock", "We've found the correct setting - accessibility is switched on!");
		                    return true;
		                }
		            }
		        }
		    Log.d("Screenlock", "***END***");
		    }
		    else {
		    Log.d("Screenlock", "***ACCESSIBILIY IS DISABLED***"); 
		    }

		return false;
	}
    
    /**
     * Asks AppOpsManager about usage stats for this app's uid and package. Only MODE_ALLOWED
     * counts, so MODE_DEFAULT or MODE_IGNORED give false, as does a package that cannot be found.
     */
    @SuppressLint("NewApi")
	final boolean hasUsageStatsAccess(){
        boolean has = false;
        
        try {
            PackageManager packageManager = getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
            AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
            int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    applicationInfo.uid, applicationInfo.packageName);
            return (mode == AppOpsManager.MODE_ALLOWED);    

        } catch (PackageManager.NameNotFoundException e) {}
        return has;        
    }
     
    /**
     * Runs for the dialogs that registered this activity as their dismiss listener. It refreshes
     * the lock type rows, then opens the help dialog.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        refreshLockType();
        showAppDialog(HELP_DIALOG);
        
    }
    
    /**
     * Returns the PackageManager state of this activity's component, the same state that hide and
     * show change.
     */
    final int getIconState(){
    	return getPackageManager().
    			getComponentEnabledSetting(new ComponentName(this, MainActivity.class));
    }
    
    /**
     * Disables this activity's component, and DONT_KILL_APP keeps the running process alive.
     * updateHideIconCheckbox reads the same state.
     */
    public void hide(View v){
        getPackageManager().setComponentEnabledSetting(
                new ComponentName(this, MainActivity.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);     
    }
    
	/**
	 * Re-enables the component explicitly, so getIconState then reports ENABLED rather than
	 * DEFAULT.
	 */
	public void show(View v){
	    getPackageManager().setComponentEnabledSetting(
	            new ComponentName(this, MainActivity.class),
	            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
	            PackageManager.DONT_KILL_APP);
	}
	 
	   /**
	    * Toggles admin rights. When they are inactive, the system add-admin screen opens and
	    * ACTIVATE_VIEW_ADMIN_REQUEST refreshes the box on return. When they are active, the admin
	    * is removed and the box is unchecked directly instead of re-reading isAdminActive.
	    */
	   public void admin(View v){
	        boolean isActive = devicePolicyManager.isAdminActive(adminComponent); 
	        if(!isActive){
	            Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
	            intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, adminComponent);
	            intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION,
	                    "Additional text explaining why this needs to be added.");
	            startActivityForResult(intent, ACTIVATE_VIEW_ADMIN_REQUEST);
	        }else{        
	            devicePolicyManager.removeActiveAdmin(adminComponent);
	            ((CheckBox)findViewById(R.id.admin_check)).setChecked(false);
	        }
	    }
	   
	   /**
	    * Starts the purchase of the SKU named by the given string resource. When getInstance
	    * returns null, a retry toast is shown instead.
	    */
	   void showMessage(int id){		
			PurchaseManager pm = PurchaseManager.getInstance();
			if(pm != null){
				pm.purchaseItem(this, this, getResources().getString(id));
			} else{
				Toast.makeText(this, "There is Some Problem..Please try After Some Times..", Toast.LENGTH_SHORT).show();
			}
		}

	/**
	 * For a non-empty SKU list, each non-null entry is applied and then ads are turned off, even
	 * if no entry matches a known product. A null or empty list changes nothing.
	 */
	@Override
	public void onSkusReady(String[] skus, boolean iap) {		
		if(skus != null && skus.length >= 1){
			for(String sku : skus){
				if(sku != null){
					handleProduct(sku, iap);
				}
			}
			AdScheduler.setAdsEnabled(this, false);
		}	
	
	}
	
	/**
	 * Matches the pro option and intruder SKUs by their string resources, swaps the free view for
	 * the paid one and saves the flag that onCreate reads on the next launch. Unknown SKUs are
	 * ignored.
	 */
	private void handleProduct(String sku, boolean iap) {
		if(sku.equals(getString(R.string.pro_option))){
		       findViewById(R.id.pro_option).setVisibility(View.VISIBLE);
		       findViewById(R.id.free_option).setVisibility(View.GONE);
		       prefs.edit().putBoolean("com.bridelio.timepasswordlockfree.is_pro_version", true).commit();
		}else if(sku.equals(getString(R.string.intruder_ad))){
			   findViewById(R.id.pro_intruder_option).setVisibility(View.VISIBLE);
		       findViewById(R.id.free_intruder_option).setVisibility(View.GONE);
		       prefs.edit().putBoolean("com.bridelio.timepasswordlockfree.is_pro_intruder", true).commit();
		}
	}
	
	@Override
	public void onMessage(String message) {
		
	}

	/**
	 * isReady, canShow, isLoading and isFinished all answer false, and onMessage and the callbacks
	 * below take no action.
	 */
	@Override
	public boolean isReady() {
		return false;
	}

	@Override
	public boolean canShow() {
		return false;
	}

	@Override
	public boolean isLoading() {
		return false;
	}

	@Override
	public boolean isFinished() {
		return false;
	}

	@Override
	public void onPackagesAd(String[] packages, AdOffer adOffer, boolean autoDownload) {
		
	}

	@Override
	public void onShowAd(AdOffer adOffer) {
		
	}

	@Override
	public void onPurchased(String sku) {
		
	}

	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onPackages(String[] packages) {
		
	}

	@Override
	public void onLoaded(AdOffer adOffer) {
		
	}

	@Override
	public void onClaimed(AdOffer adOffer) {
		
	}

	@Override
	public void onDismissed() {
		
	}

	@Override
	public void onReady() {
		
	}

	/**
	 * The receiver named by adminComponent. It is a public static nested class so the system can
	 * create it without an outer instance, and its callbacks only call the superclass.
	 */
	public static class MyAdmin extends DeviceAdminReceiver {
		@Override
		public void onEnabled(Context context, Intent intent) {
			super.onEnabled(context, intent);
		}

		@Override
		public void onDisabled(Context context, Intent intent) {
			super.onDisabled(context, intent);
		}
	}

}
