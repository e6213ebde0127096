/*
 * Stores three alert flags (low RAM, no SIM, airplane mode off) in the private "MyAlertSettings"
 * file. Each defaults to false and is committed at once when written. The RAM key is the same one
 * AlertPreferences clears, so both classes share that value. clearNetworkAlerts resets all three
 * through the setters.
 */
package com.briletia.settings;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * To save RAM and network alert preferences like the no SIM alert
 * 
 */
public final class DeviceAlertPreferences {
	private SharedPreferences preferences;
	private SharedPreferences.Editor preferencesEditor;

	private final String prefsName = "MyAlertSettings";
	private final int prefsMode = Activity.MODE_PRIVATE;
	private final String ramNotifyKey = "alert_device_low_ram_notify";
	private final String noSimNotifyKey = "alert_network_no_sim_notification";
	private final String airplaneModeOffKey = "alert_network_airplane_mode_off_notification";

	private final boolean ramNotifyDefault = false;
	private final boolean noSimNotifyDefault = false;
	private final boolean airplaneModeOffDefault = false;

	public DeviceAlertPreferences(Context context) {
		preferences = context.getSharedPreferences(prefsName, prefsMode);
		// A single editor is reused by every setter, and each write is committed synchronously.
		preferencesEditor = preferences.edit();
	}

	public final void setRamNotify(boolean value) {
		preferencesEditor.putBoolean(ramNotifyKey, value).commit();
	}

	public final boolean isRamNotify() {
		return preferences.getBoolean(ramNotifyKey, ramNotifyDefault);
	}

	public final void setNoSimNotify(boolean value) {
		preferencesEditor.putBoolean(noSimNotifyKey, value).commit();
	}

	public final boolean isNoSimNotify() {
		return preferences.getBoolean(noSimNotifyKey, noSimNotifyDefault);
	}

	public final void setAirplaneModeOffNotify(boolean value) {
		preferencesEditor.putBoolean(airplaneModeOffKey, value).commit();
	}

	public final boolean isAirplaneModeOffNotify() {
		return preferences.getBoolean(airplaneModeOffKey,
				airplaneModeOffDefault);
	}

	/**
	 * Each default goes through its own setter, so this makes three separate commits rather than
	 * one batch.
	 */
	public final void clearNetworkAlerts() {
		setRamNotify(ramNotifyDefault);
		setAirplaneModeOffNotify(airplaneModeOffDefault);
		setNoSimNotify(noSimNotifyDefault);
	}

}
