/*
 * Declares one shared constant: a list of broadcast action strings grouped by the package prefix
 * of the clock app they name, most of them in pairs ending in ALARM_ALERT and ALARM_DONE. The file
 * holds data only; nothing here registers or sends these actions.
 */
package com.bridelio.timepasswordlockfree.util;

public interface AlarmIntentActions {

	/**
	 * Interface fields are implicitly public, static and final, so the written modifiers restate
	 * the defaults. Any class can read AlarmIntentActions.alarmActions without implementing the
	 * interface. The array holds 35 entries.
	 */
	public static final String[] alarmActions = {
			// HTC
			"com.htc.android.worldclock.ALARM_ALERT",
			"com.htc.android.worldclock.ALARM_DONE",
			"com.htc.android.worldclock.alarmclock.ALARM_ALERT",
			"com.htc.android.worldclock.alarmclock.ALARM_DONE",
			"com.htc.android.worldclock.alarmclock.ALARM_ALERT_REMINDER",
			"com.htc.android.worldclock.alarmclock.ALARM_DONE",
			"com.htc.android.worldclock.alarmclock.AlarmAlertReminder",
			// Deskclock
			"com.android.deskclock.ALARM_ALERT",
			"com.android.deskclock.ALARM_DONE",
			"com.android.deskclock.DeskClock.ALARM_ALERT",
			"com.android.deskclock.DeskClock.ALARM_DONE",
			// Generic
			"com.android.alarmclock.ALARM_ALERT",
			"com.android.alarmclock.ALARM_DONE",
			"com.android.alarmclock.AlarmClock.ALARM_ALERT",
			"com.android.alarmclock.AlarmClock.ALARM_DONE",
			// GentleAlarm
			"com.mobitobi.android.gentlealarmtrial.ALARM_ALERT",
			"com.mobitobi.android.gentlealarmtrial.ALARM_DONE",
			"com.mobitobi.android.gentlealarm.ALARM_ALERT",
			"com.mobitobi.android.gentlealarm.ALARM_DONE",
			// Samsung
			"com.samsung.sec.android.clockpackage.alarm.ALARM_ALERT",
			"com.samsung.sec.android.clockpackage.alarm.ALARM_DONE",
			"com.sec.android.app.clockpackage.ClockPackage.ALARM_ALERT",
			"com.sec.android.app.clockpackage.ClockPackage.ALARM_DONE",
			"com.sec.android.app.clockpackage.alarm.AlarmAlert.ALARM_ALERT",
			"com.sec.android.app.clockpackage.alarm.AlarmAlert.ALARM_DONE",
			// Motorola
			"com.motorola.blur.alarmclock.AlarmClock.ALARM_ALERT",
			"com.motorola.blur.alarmclock.AlarmClock.ALARM_DONE",
			"com.motorola.blur.alarmclock.DigitalClock.ALARM_ALERT",
			"com.motorola.blur.alarmclock.DigitalClock.ALARM_DONE",
			"com.motorola.blur.alarmclock.ALARM_ALERT",
			"com.motorola.blur.alarmclock.ALARM_DONE",
			// Sony
			"com.sonyericsson.alarm.ALARM_ALERT",
			"com.sonyericsson.alarm.ALARM_DONE",
			// Alarm Clock Plus
			"com.vp.alarmClockPlusDock.ALARM_ALERT",
			"com.vp.alarmClockPlusDock.ALARM_DONE" };

}
