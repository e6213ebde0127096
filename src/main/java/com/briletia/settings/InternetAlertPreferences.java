/*
 * Stores internet alert flags in the private "MyAlertSettings" file: roaming, data roaming off
 * while roaming, mobile data off, and wrong APN. Every default is false, and each write commits at
 * once. The keys and defaults are public. These "alert_internet_" keys are distinct from the
 * "internet_" keys that InternetSettingsPreferences keeps in the shared settings file with true
 * defaults, so the two classes never share a value.
 */
package com.briletia.settings;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public final class InternetAlertPreferences {
	private SharedPreferences preferences;
	private SharedPreferences.Editor preferencesEditor;

	private final String prefsName = "MyAlertSettings";
	private final int prefsMode = Activity.MODE_PRIVATE;

	/**
	 * Only clearInternetAlerts writes this key, and nothing in this class reads it.
	 */
	public final String internetRoamingKey = "alert_internet_in_romaing_notification";

	public final String dataRoamingOffKey = "alert_internet_data_romaing_off_notification_in_romaing";
	public final String mobileDataOffKey = "alert_internet_mobile_data_off_notiication";
	public final String wrongApnKey = "alert_internet_wrong_apn_notification";

	public final boolean internetRoamingDefault = false;
	public final boolean dataRoamingOffDefault = false;
	public final boolean mobileDataOffDefault = false;
	public final boolean wrongApnDefault = false;

	public InternetAlertPreferences(Context context) {
		preferences = context.getSharedPreferences(prefsName,
				prefsMode);
		preferencesEditor = preferences.edit();
	}

	// Internet Data Roaming off test in roaming zone
	public final void setDataRoamingOffNotify(boolean value) {
		preferencesEditor.putBoolean(dataRoamingOffKey,
				value).commit();
	}

	public final boolean isDataRoamingOffNotify() {
		return preferences.getBoolean(
				dataRoamingOffKey, dataRoamingOffDefault);
	}

	// Mobile data off test
	public final void setMobileDataOffNotify(boolean value) {
		preferencesEditor.putBoolean(mobileDataOffKey,
				value).commit();
	}

	public final boolean isMobileDataOffNotify() {
		return preferences.getBoolean(mobileDataOffKey,
				mobileDataOffDefault);
	}

	// Wrong APN Test
	public final void setWrongApnNotify(boolean value) {
		preferencesEditor.putBoolean(wrongApnKey, value)
				.commit();
	}

	public final boolean isWrongApnNotify() {
		return preferences.getBoolean(wrongApnKey,
				wrongApnDefault);
	}

	/**
	 * Resets all four flags to false with four separate commits. The roaming flag is written
	 * directly because this class has no setter for it.
	 */
	public final void clearInternetAlerts() {
		// clear internet roaming
		preferencesEditor.putBoolean(
				internetRoamingKey, internetRoamingDefault)
				.commit();
		setDataRoamingOffNotify(dataRoamingOffDefault);
		setMobileDataOffNotify(mobileDataOffDefault);
		setWrongApnNotify(wrongApnDefault);
	}

}
