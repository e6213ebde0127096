/*
 * Holds device alert flags in the shared settings file under "device_" keys, separate from the
 * "alert_device_" keys in "MyAlertSettings". RAM usage comes from MemoryPreferences. The clear
 * methods write false directly, not the true defaults declared beside the keys, so clearing turns
 * an alert off rather than restoring its default.
 */
package com.briletia.settings;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.evdeza.prefs.MemoryPreferences;

/**
 * Singtel device preferences
 * 
 */
public final class DeviceSettingsPreferences {

	private SharedPreferences preferences;
	private SharedPreferences.Editor preferencesEditor;
	private Context context;

	private final String prefsName = "SingtelSettings";
	private final int prefsMode = Activity.MODE_PRIVATE;

	private final String batteryNotifyKey = "device_low_battery_notify";
	private final String batteryLimitKey = "device_low_battery_limit";
	private final String reduceBrightnessKey = "device_reduce_screen_brightness";
	private final String ramNotifyKey = "device_low_ram_notify";
	private final String internalStorageNotifyKey = "device_low_internal_storage_notify";
	private final String externalStorageNotifyKey = "device_low_external_storage_notify";

	private final boolean batteryNotifyDefault = true;
	private final String batteryLimitDefault = "10"; // percent
	private final boolean reduceBrightnessDefault = true;
	private final boolean ramNotifyDefault = true;
	private final boolean internalStorageNotifyDefault = true;
	private final boolean externalStorageNotifyDefault = true;

	// battery alert limit above
	private final int batteryLimitPercent = 10;

	// ram memory alert usage
	private final int ramLimitPercent = 10/* percent */;

	public DeviceSettingsPreferences(Context context) {
		this.context = context;
		preferences = context.getSharedPreferences(prefsName, prefsMode);
		// One editor serves every clear method, and each put is committed synchronously before
		// returning.
		preferencesEditor = preferences.edit();
	}

	public final void clearBatteryNotify() {
		preferencesEditor.putBoolean(batteryNotifyKey,
				false).commit();
	}

	public final void clearRamNotify() {
		preferencesEditor.putBoolean(ramNotifyKey,
				false).commit();
	}

	/**
	 * Creates a new MemoryPreferences on each call and returns its getMemoryRam value unchanged;
	 * nothing here computes or caches it.
	 */
	public final int getRamUsagePercent() {

		MemoryPreferences prefs = new MemoryPreferences(context);
		return prefs.getMemoryRam();
	}

	public final void clearInternalStorageNotify() {
		preferencesEditor.putBoolean(
				internalStorageNotifyKey,
				false).commit();
	}

	public final void clearExternalStorageNotify() {
		preferencesEditor.putBoolean(
				externalStorageNotifyKey,
				false).commit();
	}

}
