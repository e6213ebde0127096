/*
 * Holds the string constants used as key names, including the SharedPreferences keys read by
 * BroadbandPreferences. The fields are public static and not final, so any code can reassign a key
 * at run time, and every later reader then uses the new name.
 */
package com.evdeza.prefs;

public final class PreferenceKeys {

	public static String commandNameKey = "commandName";
	public static String countryNetworkCodeKey = "CountryNetworkCode";
	public static String wifiManagerKey = "WifiManager";
	public static String apnNameKey = "APN";

	public static String memoryKey = "Memory";
	public static String updateKey = "Update";
	
	public static String broadBandManagerKey = "BroadBandManager";


	public static String mccKey = "mcc";
	public static String mncKey = "mnc";
	public static String apnKey = "apn";
	public static String preferApnKey = "preferApn";
	public static String ramThresholdKey = "ramThres";

	public static String actionFlagKey = "actionFlag";
	public static String actionKey = "action";
	public static String freqKey = "freq";
	public static String failureFreqKey = "failureFreq";
	public static String switchByUserFreqKey = "switchByUserFreq";
	public static String pingUrlKey = "pingUrl";
	public static String sinWifiNameKey = "sinWifiName";
	public static String wirelessWifiNameKey = "wirelessWifiName";

	/**
	 * Twelve keys in three prefix groups, "l_", "s_" and "ss_", each covering wifi, swifi, 3g and
	 * wireless.
	 */
	public static String lWifiKey = "l_wifi";
	public static String lSwifiKey = "l_swifi";
	public static String l3gKey = "l_3g";
	public static String lWirelessKey = "l_wireless";
	public static String sWifiKey = "s_wifi";
	public static String sSwifiKey = "s_swifi";
	public static String s3gKey = "s_3g";
	public static String sWirelessKey = "s_wireless";
	public static String ssWifiKey = "ss_wifi";
	public static String ssSwifiKey = "ss_swifi";
	public static String ss3gKey = "ss_3g";
	public static String ssWirelessKey = "ss_wireless";

	public static String p1Key = "P1";
	public static String p2Key = "P2";
	public static String p3Key = "P3";
	public static String p4Key = "P4";

	public static String batteryLevelKey = "batteryLevel";

	public static String switchPerHourKey = "switchPerHour";
	public static String loggingKey = "logging";
	
	/**
	 * Each measure has a pair of keys: the "g_" key holds the good threshold and the "p_" key the
	 * poor one. BroadbandPreferences reads and writes the pairs from signal through jitter.
	 */
	public static String gSignalKey = "g_signal";
	public static String pSignalKey = "p_signal";
	
	public static String gInternetKey = "g_internet";
	public static String pInternetKey = "p_internet";
	
	public static String gHdKey = "g_hd";
	public static String pHdKey = "p_hd";
	
	public static String gVideoKey = "g_video";
	public static String pVideoKey = "p_video";
	
	public static String gTvKey = "g_tv";
	public static String pTvKey = "p_tv";
	
	public static String gMusicKey = "g_music";
	public static String pMusicKey = "p_music";
	
	public static String gEmailKey = "g_email";
	public static String pEmailKey = "p_email";
	
	public static String gBufferingKey = "g_buffering";
	public static String pBufferingKey = "p_buffering";
	
	public static String gJitterKey = "g_jitter";
	public static String pJitterKey = "p_jitter";
	
	public static String gWebLoadTimeKey = "g_web_load_time";
	public static String pWebLoadTimeKey = "p_web_load_time";
	

	public static String marketFlagKey="marketFlag";
	public static String packageNameKey="packageName";
	public static String oldPackageNameKey="oldPackageName";
	public static String downloadUrlKey="downloadUrl";
	public static String appVersionKey = "appVersion";

}
