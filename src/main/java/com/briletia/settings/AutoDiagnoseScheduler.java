/*
 * Keeps the auto-diagnose interval and auto-start flag in the shared settings file.
 * scheduleAutoDiagnose turns the interval into a repeating wake-up alarm that broadcasts to
 * MobiDoc_StartTestReceiver, first firing five seconds after scheduling. Stopping does not cancel
 * that alarm here; it sends a broadcast to MobiDoc_StopTestReceiver instead.
 */
package com.briletia.settings;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.briletia.it.mobidoc.activities.MobiDoc_StartTestReceiver;
import com.briletia.it.mobidoc.activities.MobiDoc_StopTestReceiver;
import com.briletia.singtel.utility.LogUtil;

/**
 * Used to save the mobi doc Auto diagnose shared preferences values
 * 
 */
public final class AutoDiagnoseScheduler {
	private Context context;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;

	private final String prefsName = "SingtelSettings";
	private final int prefsMode = Activity.MODE_PRIVATE;
	private int diagnoseInterval;

	public AutoDiagnoseScheduler(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences(prefsName, prefsMode);
		prefsEditor = prefs.edit();
	}

	/**
	 * SetAutoDiagnose interval
	 * 
	 */

	public final void setInterval(String stringValue) {
		// Stored as text, so anything written here must parse as an int by the time
		// scheduleAutoDiagnose runs.
		prefsEditor.putString("auto_diagnose_interval", stringValue).commit();
	}

	public final void setAutoStartAutoDiagnose(boolean value) {
		prefsEditor.putBoolean("auto_start_auto_diagnose", value).commit();
	}

	public final boolean isAutoStartAutoDiagnose() {
		// Defaults to true, so auto-start is on until it is turned off.
		return prefs.getBoolean("auto_start_auto_diagnose", true);
	}

	/**
	 * Returns the auto diagnose interval
	 * 
	 */

	public final String getDiagnoseInterval() {
		// The default "8" is read as 8 hours: 8 × 3600 × 1000 = 28,800,000 ms.
		return prefs.getString("auto_diagnose_interval", "8");
	}

	/**
	 * Schedule auto diagnose interval
	 * 
	 */

	public final void scheduleAutoDiagnose() {

		String interval = getDiagnoseInterval();
		// A value that does not parse throws NumberFormatException, and no alarm is set.
		diagnoseInterval = Integer.valueOf(interval);

		Intent intent = new Intent(context, MobiDoc_StartTestReceiver.class);
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// The fixed request code and intent make every call produce an equal PendingIntent, so
		// rescheduling replaces the earlier repeating alarm instead of adding a second one.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(
				context.getApplicationContext(),
				242423, intent, 0);

		LogUtil.logStep();

		// 30 is the only value read as minutes; every other value is taken as hours.
		if (diagnoseInterval == 30) {
			// every 30 minutes
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
					System.currentTimeMillis() + 5000,
										AlarmManager.INTERVAL_HALF_HOUR, pendingIntent);
		} else {
			// interval is in hours
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
					System.currentTimeMillis() + 5000, diagnoseInterval
							* 3600 * 1000, pendingIntent);
		}

	}

	/**
	 * Stop auto diagnose alarm
	 * 
	 */

	public final void stopAutoDiagnose() {
		Intent stopReceiver = new Intent(context, MobiDoc_StopTestReceiver.class);

		context.sendBroadcast(stopReceiver);
	}

}
