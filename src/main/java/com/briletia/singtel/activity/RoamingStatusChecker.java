/*
 * Answers each diagnose test with a fresh read on every call; nothing is cached. Switch and
 * airplane states come from DeviceStateHelper, roaming from the secure settings and the APN check
 * from ApnManager. Wi-Fi needs both DeviceStateHelper and WifiHelper to agree. Memory is judged by
 * MemoryUtil against the RAM usage percentage stored in DeviceSettingsPreferences.
 */
package com.briletia.singtel.activity;

import android.content.Context;
import android.provider.Settings;

import com.briletia.it.mobidoc.util.ApnManager;
import com.briletia.settings.DeviceSettingsPreferences;
import com.briletia.singtel.utility.MemoryUtil;
import com.briletia.singtel.utility.WifiHelper;
import com.evdeza.library.wifihelper.DeviceStateHelper;

/**
 * Reads the device states behind the six diagnose tests.
 */
public class RoamingStatusChecker {
	private Context context;
	private DeviceStateHelper deviceState;

	public RoamingStatusChecker(Context context) {
		this.context = context;
		deviceState = new DeviceStateHelper(context);
	}

	public final boolean isMobileDataEnabled() {
		return deviceState.isMobileDataEnabled();
	}

	public final boolean isDataRoamingEnabled() {
		// The setting is read as an int with default 0, so a missing setting reads as roaming off,
		// and only the value 1 counts as on.
		return Settings.Secure.getInt(context.getContentResolver(), "data_roaming", 0) == 1;
	}

	public final boolean isInternetSettingsValid() {
		return ApnManager.getInstance(context).isPreferApnOk();
	}

	/**
	 * True only when Wi-Fi is on and connected.
	 */
	public final boolean isWifiEnabled() {
		return deviceState.isWifiEnabled() && WifiHelper.isWifiConnected(context);
	}

	public final boolean isAirplaneModeOn() {
		return deviceState.isAirplaneModeOn();
	}

	public final boolean hasEnoughMemory() {
		return !MemoryUtil.isLowMemory(new DeviceSettingsPreferences(context).getRamUsagePercent(), context);
	}
}
