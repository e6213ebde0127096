/*
 * Static helpers for Wi-Fi: whether the radio is on, whether a Wi-Fi network is connected, turning
 * Wi-Fi on, and reading the connected SSID. The WifiManager is fetched from the first Context
 * passed and cached in a static field for all later calls, while the ConnectivityManager is
 * fetched again on every call.
 */
package com.briletia.singtel.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public final class WifiHelper {

	private static ConnectivityManager connectivityManager = null;
	private static NetworkInfo networkInfo;
	private static WifiManager wifiManager = null;
	private static WifiInfo wifiInfo;

	public static boolean isWifiEnabled(Context context) {
		// This lazy fetch is shared by three methods, so a later call with a different Context
		// still reuses the first manager.
		if (wifiManager == null) {
			wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		}
		return wifiManager.isWifiEnabled();
	}

	public static boolean isWifiConnected(Context context) {
		connectivityManager =  (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// TYPE_WIFI asks for the Wi-Fi network's info whether or not it is the active network.
		networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return networkInfo.isConnected();
	}


	public static boolean enableWifi(Context context) {
		if (wifiManager == null)
			wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		// setWifiEnabled returns whether the enable request was accepted.
		return wifiManager.setWifiEnabled(true);
	}


	public static String getWifiSsid(Context context) {
		if(wifiManager == null)
			wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		wifiInfo = wifiManager.getConnectionInfo();

		// The SSID is usually reported wrapped in double quotes, which is why WirelessSsidMatcher
		// also lists quoted names.
		return wifiInfo.getSSID();
	}

}
