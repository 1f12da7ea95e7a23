/*
 * Sticky foreground service that keeps the app lock running. Its first start command registers
 * receivers for screen on/off, phone state, alarm actions and time ticks, and starts
 * ForegroundAppChecker on a 100 ms timer to detect locked apps. The checker, LockShowRunnable and
 * LockWatchTask coordinate through the package-level fields foregroundPackage, lastLockedPackage
 * and lockShowing. A start intent carrying boot_completed shows the lock screen at once if a
 * password is saved and the lock is enabled.
 */
package com.bridelio.timepasswordlockfree.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.bridelio.timepasswordlockfree.lockscreen.LockScreen;
import com.bridelio.timepasswordlockfree.receiver.AlarmRingingReceiver;
import com.bridelio.timepasswordlockfree.receiver.IncommingCallReceiver;
import com.bridelio.timepasswordlockfree.receiver.ScreenOnReceiver;
import com.bridelio.timepasswordlockfree.util.AlarmIntentActions;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Timer;

public class LockScreenService extends Service {
    private AlarmRingingReceiver alarmReceiver;
    private IncommingCallReceiver callReceiver;
    private BroadcastReceiver timeTickReceiver;
    private ScreenOnReceiver screenReceiver;
    public static boolean callInProgress;
	protected String foregroundPackage;
	/**
	 * Set by LockShowRunnable when a lock is shown, and cleared by LockWatchTask once another
	 * package reaches the top.
	 */
	boolean lockShowing;
	/**
	 * Empty means no app is currently locked. A locked app gets the lock once, until a launcher
	 * comes up or LockWatchTask sees the user leave it.
	 */
	String lastLockedPackage = "";
	/**
	 * Set on each start command; LockHideRunnable reads it to reach LockScreen.
	 */
	static Context instance;
	/**
	 * Drives ForegroundAppChecker; onDestroy cancels it.
	 */
	private Timer homeTimer;

	private UsageStatsComparator usageComparator = new UsageStatsComparator();

	public LockScreenService() {
	}

	@Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
		System.out.println("LockScreenService.onStartCommand()");
		// Set before the timers start because LockHideRunnable, posted from LockWatchTask, depends
		// on it.
		instance = this ;
		// Notification id 1 with an empty Notification puts the service in the foreground on every
		// start command.
		startForeground(1, new Notification());
        // Only the first start command registers the receivers and schedules the timer; onDestroy
        // releases them.
        if (homeTimer == null) {
            registerScreenReceiver(); 
            registerCallReceiver();
            registerAlarmReceiver();
            registerTimeTickReceiver();
            scheduleHomeActivityCheck();
        }
        // The system redelivers a null intent when it restarts a START_STICKY service, so
        // boot_completed is read only when an intent is present.
        if(intent!=null){
            boolean bootUp = intent.getBooleanExtra("boot_completed", false);
            if(bootUp){
                showLockIfEnabled();
            }
        }
        // NotificationRemoveService is started on every start command, not just the first.
        startService(new Intent(this, NotificationRemoveService.class));
		return START_STICKY;
    }

	/**
	 * Queries usage stats for the last 300000 ms (five minutes), sorts them with
	 * UsageStatsComparator so the latest use comes first, and returns that package name. It
	 * returns null when the query gives null or an empty list, and callers then skip the tick.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	final String getTopPackageFromUsageStats() {
		final long time = System.currentTimeMillis();
		UsageStatsManager usm = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
		List<UsageStats> stats = usm.queryUsageStats(
				UsageStatsManager.INTERVAL_BEST, time - 1000 * 60 * 5, time);
		if (stats == null)
			return null;
		if (stats.size() == 0) {
			return null;
		}
		Collections.sort(stats, usageComparator);
		return stats.get(0).getPackageName();
	}

	/**
	 * Every activity that answers ACTION_MAIN with CATEGORY_HOME is resolved once, so the checker
	 * can recognise launchers. The checker then runs at once and every 100 ms after.
	 */
	private void scheduleHomeActivityCheck() {
		Intent homeIntent = new Intent(Intent.ACTION_MAIN);
		homeIntent.addCategory(Intent.CATEGORY_HOME);
		final List<ResolveInfo> homeActivities = getPackageManager().queryIntentActivities(
				homeIntent, 0);
		final Handler handler = new Handler();
		homeTimer = new Timer();
		homeTimer.schedule(new ForegroundAppChecker(this, handler,
				homeActivities), new Date(), 100);
	}

	/**
	 * Each call starts a new Timer running LockWatchTask every 50 ms. The task cancels this timer
	 * itself once the lock is hidden, so no reference is kept here.
	 */
	final void startLockWatch() {
		final Timer timer = new Timer();
		timer.schedule(new LockWatchTask(this, timer), new Date(), 50);
	}

    /**
     * ACTION_TIME_TICK arrives once a minute, and each tick makes PasswordChangeReceiver broadcast
     * the current lock code.
     */
    private void registerTimeTickReceiver() {
        timeTickReceiver = new PasswordChangeReceiver(this);
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_TIME_TICK);
        registerReceiver(timeTickReceiver, intentFilter);        
    }

    /**
     * lock_enable defaults to true, so a saved password is enough unless the lock was switched
     * off.
     */
    private void showLockIfEnabled() {
        SharedPreferences prefs = this.getSharedPreferences("time_password_lock", Context.MODE_PRIVATE);
        boolean isPasswordSaved = prefs.getBoolean("is_password_save", false);
        boolean isEnabled = prefs.getBoolean("lock_enable", true);
        if(isPasswordSaved && isEnabled){
            LockScreen lockScreen = LockScreen.getInstance(this);
            lockScreen.showLockScreen();            
        }        
    }
    
    /**
     * One filter carries every action listed in AlarmIntentActions.alarmActions, so a single
     * receiver handles them all.
     */
    private void registerAlarmReceiver() {
        IntentFilter alarmFilter = new IntentFilter();
        for(int i = 0; i<AlarmIntentActions.alarmActions.length;i++){
            alarmFilter.addAction(AlarmIntentActions.alarmActions[i]);
        }
        alarmReceiver = new AlarmRingingReceiver();
        registerReceiver(alarmReceiver,alarmFilter);
        
    }

    private void registerCallReceiver() {
        IntentFilter callFilter = new IntentFilter( "android.intent.action.PHONE_STATE" );
        callFilter.setPriority(999);             
        callReceiver = new IncommingCallReceiver();
        registerReceiver(callReceiver,callFilter);
    }

    /**
     * A single receiver gets both screen off and screen on, at the highest filter priority.
     */
    private void registerScreenReceiver() {
        IntentFilter intentFilterOff = new IntentFilter(Intent.ACTION_SCREEN_OFF);    
        intentFilterOff.setPriority(Integer.MAX_VALUE);
        intentFilterOff.addAction(Intent.ACTION_SCREEN_ON);
        screenReceiver = new ScreenOnReceiver(); 
        registerReceiver(screenReceiver, intentFilterOff);
    }
     

    /**
     * Each receiver is unregistered, and the timer cancelled, only if it was registered or
     * scheduled, since onDestroy may follow without a start command.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
        if(alarmReceiver!=null){
            unregisterReceiver(alarmReceiver);
        }
        if(screenReceiver!=null){
            unregisterReceiver(screenReceiver);            
        }        
        if(callReceiver!=null){
            unregisterReceiver(callReceiver);            
        }
        if(timeTickReceiver!=null){
            unregisterReceiver(timeTickReceiver);
        }
        if(homeTimer!=null){
            homeTimer.cancel();
        }
    }
    
    
    
    
}
