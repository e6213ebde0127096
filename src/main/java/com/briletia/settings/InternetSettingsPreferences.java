/*
 * Stores the internet-test options in the private settings file that AutoDiagnoseScheduler and
 * AppExitPreferences also use. The three notify options and the auto-mobile-data-on option default
 * to true; the two auto-correct options default to false. Each setter commits at once, and each
 * getter repeats its key as a literal, so a key must be changed in both places together. The class
 * also starts LaunchListenerService when no running instance is found, and can stop it.
 */
package com.briletia.settings;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.briletia.singtel.activity.LaunchListenerService;
import com.briletia.singtel.utility.LogUtil;

import java.util.Iterator;

/**
 * Used internet alert preferences like APN, data roaming, mobile data
 * preferences
 * 
 */
public class InternetSettingsPreferences {
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;

	private final String prefsName = "SingtelSettings";
	private final int prefsMode = Activity.MODE_PRIVATE;
	private Context context;
	private String tag = InternetSettingsPreferences.class.getSimpleName();

	public InternetSettingsPreferences(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences(prefsName, prefsMode);
		prefsEditor = prefs.edit();
	}

	// Data Roaming off test in roaming zone
	public final void setInternetRoamingOffNotify(boolean value) {
		// This key text is repeated in isInternetRoamingOffNotify and must stay exactly as
		// written, or values stored under it are no longer read.
		prefsEditor.putBoolean("internet_data_romaing_off_notification_in_romaing",
				value).commit();
	}

	public final boolean isInternetRoamingOffNotify() {
		// Defaults to true, so the notification is on until it is turned off.
		return prefs.getBoolean
				("internet_data_romaing_off_notification_in_romaing",
						true);
	}

	// Mobile data off test
	public final void setMobileDataOffNotify(boolean value) {
		prefsEditor.putBoolean("internet_mobile_data_off_notiication",
				value).commit();
	}

	public final boolean isMobileDataOffNotify() {
		return prefs.getBoolean
				("internet_mobile_data_off_notiication",
						true);
	}

	// Wrong APN Test
	public final void setWrongApnNotify(boolean value) {
		prefsEditor.putBoolean("internet_wrong_apn_notification",
				value).commit();
	}

	public final boolean isWrongApnNotify() {
		return prefs.getBoolean
				("internet_wrong_apn_notification",
						true);
	}

	public final void setAutoMobileDataOnWhenUsingInternetApp(boolean value) {
		prefsEditor.putBoolean(
				"internet_auto_mobile_data_on_when_using_internet_app", value)
				.commit();
	}

	public final boolean isAutoMobileDataOnWhenUsingInternetApp() {
		return prefs.getBoolean
				("internet_auto_mobile_data_on_when_using_internet_app", true);
	}

	public final void setAutoCorrectMobileDataInRoaming(boolean value) {
		prefsEditor.putBoolean(
				"internet_auto_correct_mobile_data_in_romaing", value)
				.commit();
	}

	public final boolean isAutoCorrectMobileDataInRoaming() {
		// Defaults to false, unlike the notify options, so auto-correction stays off until it is
		// enabled.
		return prefs.getBoolean(
				"internet_auto_correct_mobile_data_in_romaing", false);
	}

	public final void setAutoCorrectMobileData(boolean value) {
		prefsEditor.putBoolean("internet_auto_correct_mobile_data",
				value).commit();
	}

	public final boolean isAutoCorrectMobileData() {
		return prefs.getBoolean("internet_auto_correct_mobile_data",
				false);
	}

	/**
	 * Starts LaunchListenerService if it is not already running
	 * 
	 */

	public final void startLaunchListenerIfNotRunning() {
		// Scans every running service the system reports, with no limit on count, and compares
		// class names against a string literal. Moving or renaming LaunchListenerService therefore
		// needs this literal changed too; otherwise the match always fails and startService is
		// called every time.
		boolean isServiceRunning = false;
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		Iterator<ActivityManager.RunningServiceInfo> serviceIterator = manager
				.getRunningServices(Integer.MAX_VALUE).iterator();
		while (serviceIterator.hasNext()) {
			ActivityManager.RunningServiceInfo service = serviceIterator.next();
			if ("com.briletia.singtel.activity.LaunchListenerService"
					.equals(service.service.getClassName())) {
				isServiceRunning = true;
				break;
			}
		}
		if (!isServiceRunning) {
			LogUtil.logStep();
			Intent launchListenerIntent = new Intent(context,
					LaunchListenerService.class);
			context.startService(launchListenerIntent);
		}
	}

	/**
	 * stopService on a service that is not running has no effect, so this can be called
	 * unconditionally.
	 */
	public final void stopLaunchListener() {
		Intent launchListenerIntent = new Intent(context,
				LaunchListenerService.class);
		context.stopService(launchListenerIntent);
	}
}
