/*
 * Keeps four low-resource alert flags in the private "MyAlertSettings" preferences file. Every
 * flag defaults to false, and each clear method writes that same default and commits at once. A
 * cleared flag and a never-written flag therefore read the same. The RAM key is identical to the
 * one DeviceAlertPreferences uses in the same file, so both classes work on one stored value.
 */
package com.briletia.settings;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * To save device alert preferences like enable low battery alert
 * 
 */
public final class AlertPreferences {
	private SharedPreferences preferences;
	private SharedPreferences.Editor preferencesEditor;

	private final String prefsName = "MyAlertSettings";
	private final int prefsMode = Activity.MODE_PRIVATE;

	private final String batteryNotifyKey = "alert_device_low_battery_notify";
	private final String ramNotifyKey = "alert_device_low_ram_notify";
	private final String internalStorageNotifyKey = "alert_device_low_internal_storage_notify";
	private final String externalStorageNotifyKey = "alert_device_low_external_storage_notify";

	private final boolean batteryNotifyDefault = false;
	private final boolean ramNotifyDefault = false;
	private final boolean internalStorageNotifyDefault = false;
	private final boolean externalStorageNotifyDefault = false;

	public AlertPreferences(Context context) {
		preferences = context.getSharedPreferences(prefsName, prefsMode);
		// One editor, created here, serves every write, and each put is committed synchronously
		// before the method returns.
		preferencesEditor = preferences.edit();
	}

	public final void clearBatteryNotify() {
		preferencesEditor.putBoolean(
				batteryNotifyKey, batteryNotifyDefault)
				.commit();
	}

	public final boolean isBatteryNotifyEnabled() {
		return preferences.getBoolean(
				batteryNotifyKey, batteryNotifyDefault);
	}

	/**
	 * This class has no reader for the RAM flag; DeviceAlertPreferences.isRamNotify reads the same
	 * key.
	 */
	public final void clearRamNotify() {
		preferencesEditor.putBoolean(ramNotifyKey,
				ramNotifyDefault).commit();
	}

	public final void clearInternalStorageNotify() {
		preferencesEditor.putBoolean(
				internalStorageNotifyKey,
				internalStorageNotifyDefault).commit();
	}

	public final boolean isInternalStorageNotifyEnabled() {
		return preferences.getBoolean(
				internalStorageNotifyKey,
				internalStorageNotifyDefault);
	}

	public final void clearExternalStorageNotify() {
		preferencesEditor.putBoolean(
				externalStorageNotifyKey,
				externalStorageNotifyDefault).commit();
	}

	public final boolean isExternalStorageNotifyEnabled() {
		return preferences.getBoolean(
				externalStorageNotifyKey,
				externalStorageNotifyDefault);
	}

}
