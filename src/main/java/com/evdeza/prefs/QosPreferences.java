/*
 * Reads and writes quality-of-service settings in the private "qos_preferences" store. These are
 * two indexed SSID lists with their counts, test frequencies, poor-quality thresholds per network
 * kind, source priorities, switch counters and boolean flags. Each getter returns a fixed default
 * when its key was never written. Each setter commits at once through one Editor, so the value is
 * stored before the setter returns.
 */
package com.evdeza.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

public final class QosPreferences {
	
	/**
	 * Never reassigned in this class; isSwitchingEnabled falls back to it.
	 */
	private static boolean switchingEnabledDefault = false;
	/**
	 * Always true here, so disablePromptForMobileData and disableSecondSwitching store false, and
	 * markFromCommand stores true.
	 */
	private static boolean defaultTrueFlag = true;
	
	private SharedPreferences prefs; 
	private SharedPreferences.Editor editor;
	
	private String senderIdKey = "current_sender_id";
	
	public QosPreferences(final Context context) {
		
		prefs 	= context.getSharedPreferences("qos_preferences", Context.MODE_PRIVATE);
		// Every setter reuses this Editor and calls commit, which writes synchronously. Its
		// boolean result is ignored.
		editor 	= prefs.edit();
	}
	
	/**
	 * The list is stored as a count plus keys "qos_singtel_ssid0", "qos_singtel_ssid1" and so on.
	 * Keep the count matched to the indexes written, since getSingtelSsidList reads exactly that
	 * many.
	 */
	public final void setSingtelSsidCount(final int count){
		editor.putInt("count_qos_singtel_ssid", count).commit();
	}
	
	public final void setSingtelSsid(final int index, final String ssidName){
		editor.putString("qos_singtel_ssid"+index, ssidName).commit();
	}

	/**
	 * A count of 0 gives the one-entry default list. Otherwise each index is read and a missing
	 * one becomes "SingtelWifi": count 3 with only indexes 0 and 1 written gives "SingtelWifi" as
	 * the third entry.
	 */
	public final ArrayList getSingtelSsidList(){
		
		ArrayList list = new ArrayList();
		if(getSingtelSsidCount()!=0){
			for (int i = 0; i< getSingtelSsidCount(); i++) {
				list.add(prefs.getString("qos_singtel_ssid"+i, "SingtelWifi"));
			}
		} else {
			list.add("SingtelWifi");
		}
		
		return list;
	}
	
	
	public final int getSingtelSsidCount(){
		return prefs.getInt("count_qos_singtel_ssid", 0);
	}
	
	public final void setWirelessSsidCount(final int count){
		editor.putInt("count_qos_wireless_ssid", count).commit();
	}
	
	public final void setWirelessSsid(final int index, final String ssidName){
		editor.putString("qos_wireless_ssid"+index, ssidName).commit();
	}
	
	public final int getWirelessSsidCount(){
		return prefs.getInt("count_qos_wireless_ssid", 0);
	}

	/**
	 * Same scheme as the Singtel list with its own keys. Count 0 gives two default names, and a
	 * missing index gives "Wireless@SG".
	 */
	public final ArrayList getWirelessSsidList(){
		
		ArrayList list = new ArrayList();
		if(getWirelessSsidCount()!=0){
			for (int i = 0; i< getWirelessSsidCount(); i++) {
				list.add(prefs.getString("qos_wireless_ssid"+i, "Wireless@SG"));
			}
		} else {
			list.add("Wireless@SG");
			list.add("Wireless@SGx");
		}
		
		return list;
	}
	
	/**
	 * qos_test_frequency is an int key and qos_test_frequency_second a separate long key.
	 * SharedPreferences throws ClassCastException when a key is read as another type than it was
	 * written, so use only the matching pair for each key.
	 */
	public final void setQosTestFrequency(final int second){
		editor.putInt("qos_test_frequency", second).commit();
	}
	
	public final int getQosTestFrequency(){
		return prefs.getInt("qos_test_frequency", 5);
	}
	
	public final void setQosTestFrequencySecond(final long second){
		editor.putLong("qos_test_frequency_second", second).commit();
	}
	
	public final long getQosTestFrequencySecond(){
		// 30l is a long literal, matching the putLong in the setter.
		return prefs.getLong("qos_test_frequency_second", 30l);
	}
	
	
	
	/**
	 * Latency, speed and signal thresholds are grouped per network kind (Singtel, wifi, data,
	 * wireless), each under its own key. No setter checks the range of what it stores.
	 */
	public final void setSingtelLatencyPoor(final int latencyPoor){
		editor.putInt("singtel_qos_latency_poor", latencyPoor).commit();
	}
	
	public final int getSingtelLatencyPoor(){
		return prefs.getInt("singtel_qos_latency_poor", 20 );
	}
	
	
	public final void setSingtelSpeedPoor(final int speedPoor){
		editor.putInt("singtel_qos_speed_poor", speedPoor).commit();
	}
	
	public final int getSingtelSpeedPoor(){
		return prefs.getInt("singtel_qos_speed_poor", 640 );
	}
	
	public final void setSingtelSignalPoorDbm(final int signalPoor){
		editor.putInt("singtel_qos_signal_poor_dbm", signalPoor).commit();
	}
	
	/**
	 * Every signal threshold getter in dBm here falls back to -79.
	 */
	public final int getSingtelSignalPoorDbm(){
		return prefs.getInt("singtel_qos_signal_poor_dbm", -79 );
	}

	public final void setWifiQosLatencyPoor(final int latencyPoor){
		editor.putInt("wifi_qos_latency_poor", latencyPoor).commit();
	}
	
	public final int getWifiQosLatencyPoor(){
		return prefs.getInt("wifi_qos_latency_poor", 300 );
	}
	
	
	public final void setWifiQosSpeedPoor(final int speedPoor){
		editor.putInt("wifi_qos_speed_poor", speedPoor).commit();
	}
	
	public final int getWifiQosSpeedPoor(){
		return prefs.getInt("wifi_qos_speed_poor", 640 );
	}
	
	/**
	 * Reads wifi_qos_signal_poor, a different key from wifi_qos_signal_poor_dbm, and returns 30
	 * when it is unset.
	 */
	public final int getWifiQosSignalPoor(){
		return prefs.getInt("wifi_qos_signal_poor", 30 );
	}
	
	public final void setWifiQosSignalPoorDbm(final int signalPoor){
		editor.putInt("wifi_qos_signal_poor_dbm", signalPoor).commit();
	}
	
	public final int getWifiQosSignalPoorDbm(){
		return prefs.getInt("wifi_qos_signal_poor_dbm", -79 );
	}
	
	
	public final void setDataQosLatencyPoor(final int latencyPoor){
		editor.putInt("data_qos_latency_poor", latencyPoor).commit();
	}
	
	public final int getDataQosLatencyPoor(){
		return prefs.getInt("data_qos_latency_poor", 200 );
	}
	
	
	public final void setDataQosSpeedPoor(final int speedPoor){
		editor.putInt("data_qos_speed_poor", speedPoor).commit();
	}
	
	public final int getDataQosSpeedPoor(){
		return prefs.getInt("data_qos_speed_poor", 640 );
	}
	
	
	public final void setDataQosSignalPoorDbm(final int signalPoor){
		editor.putInt("data_qos_signal_poor_dbm", signalPoor).commit();
	}
	
	
	
	public final void setWirelessQosLatencyPoor(final int latencyPoor){
		editor.putInt("wireless_qos_latency_poor", latencyPoor).commit();
	}
	
	public final int getWirelessQosLatencyPoor(){
		return prefs.getInt("wireless_qos_latency_poor", 20 );
	}
	
	
	public final void setWirelessQosSpeedPoor(final int speedPoor){
		editor.putInt("wireless_qos_speed_poor", speedPoor).commit();
	}
	
	public final int getWirelessQosSpeedPoor(){
		return prefs.getInt("wireless_qos_speed_poor", 999 );
	}
	
	
	public final int getWirelessQosSignalPoorDbm(){
		return prefs.getInt("wireless_qos_signal_poor_dbm", -79 );
	}


	/**
	 * The defaults give home wifi 1, Singtel wifi 0 and mobile network 2, so the three start
	 * distinct. The setters do not keep them distinct.
	 */
	public final void setHomeWifiPriority(final int priority){
		editor.putInt("qos_home_wifi_priority", priority).commit();
	}
	
	public final int getHomeWifiPriority(){
		return prefs.getInt("qos_home_wifi_priority", 1);
	}

	public final void setSingtelWifiPriority(final int priority){
		editor.putInt("qos_singtel_wifi_priority", priority).commit();
	}
	
	public final int getSingtelWifiPriority(){
		return prefs.getInt("qos_singtel_wifi_priority", 0);
	}
	
	public final void setMobileNetworkPriority(final int priority){
		editor.putInt("qos_mobile_network_priority", priority).commit();
	}
	
	public final int getMobileNetworkPriority(){
		return prefs.getInt("qos_mobile_network_priority", 2);
	}
	
	
	public final void setWirelessWifiPriority(final int priority){
		editor.putInt("qos_wireless_wifi_priority", priority).commit();
	}
	
	public final void setSwitchingEnabled(final boolean value){
		editor.putBoolean("is_switching_enable", value).commit();
	}
	/**
	 * Falls back to switchingEnabledDefault, which is false.
	 */
	public final boolean isSwitchingEnabled(){
		return prefs.getBoolean("is_switching_enable", switchingEnabledDefault);
	}
	
	/**
	 * switch_by_singtel and switch_by_app are independent flags, both false until set.
	 */
	public final void setSwitchBySingtel(final boolean value){
		editor.putBoolean("switch_by_singtel", value).commit();
	}
	
	public final boolean isSwitchBySingtel() {
		return prefs.getBoolean("switch_by_singtel", false);
	}
	
	public final void setSwitchByApp(final boolean value){
		editor.putBoolean("switch_by_app", value).commit();
	}
	
	public final boolean isSwitchByApp() {
		return prefs.getBoolean("switch_by_app", false);
	}
	
	public final void setLatencyPingUrl(final String value){
		editor.putString("latency_ping_url", value).commit();
	}
	
	public final String getLatencyPingUrl() {
		return prefs.getString("latency_ping_url", "www.google.com.sg");
	}
	
	
	public final void setQosLoggingStatus(final boolean status) {
		editor.putBoolean("qos_logging_status", status).commit();
	}
	
	public final boolean isQosLoggingStatus() {
		return prefs.getBoolean("qos_logging_status", false);
	}
	
	
	public final void setStopCommandReceived(final boolean status) {
		editor.putBoolean("stop_command_received", status).commit();
	}
	
	public final void setBatteryThreshold(final int batteryThreshold) {
		editor.putInt("battery_threshold", batteryThreshold).commit();
	}
	
	public final int getBatteryThreshold() {
		return prefs.getInt("battery_threshold", 20);
	}
	
	
	/**
	 * switch_count defaults to 5, while current_switch_count and switch_count_in_1_hour default to
	 * 0. They are separate keys, and setting one changes none of the others.
	 */
	public final void setSwitchCount(final int count) {
		editor.putInt("switch_count", count).commit();
	}
	
	
	public final int getSwitchCount() {
		return prefs.getInt("switch_count", 5);
	}
	
	
	/**
	 * The stored key is "switch_by_user_in_minutes", not the method name, so any other reader of
	 * this store must use that key.
	 */
	public final void setSwitchTimeoutMinutes(final int minutes) {
		editor.putInt("switch_by_user_in_minutes", minutes).commit();
	}
	
	public final int getSwitchTimeoutMinutes() {
		return prefs.getInt("switch_by_user_in_minutes", 30);
	}
	
	
	public final void setSwitchCountIn1Hour(final int count) {
		editor.putInt("switch_count_in_1_hour", count).commit();
	}
	
	public final int getSwitchCountIn1Hour() {
		return prefs.getInt("switch_count_in_1_hour", 0);
	}
	
	public final void setCurrentSwitchCount(final int count) {
		editor.putInt("current_switch_count", count).commit();
	}
	
	public final int getCurrentSwitchCount() {
		return prefs.getInt("current_switch_count", 0);
	}
	
	public final void setWifi30MinComplete(final boolean wifi30MinComplete){
		editor.putBoolean("wifi_30min_complete", wifi30MinComplete).commit();
	}
	
	public final boolean isWifi30MinComplete(){
		return prefs.getBoolean("wifi_30min_complete", false);
	}
	
	
	
	/**
	 * wifi_stop_in_qos and data_stop_in_qos are separate flags, each false until set.
	 */
	public final boolean isWifiStopInQos() {
		return prefs.getBoolean("wifi_stop_in_qos", false);
	}
	
	public final void setWifiStopInQos(final boolean status) {
		editor.putBoolean("wifi_stop_in_qos", status).commit();
	}
	
	
	public final boolean isDataStopInQos() {
		return prefs.getBoolean("data_stop_in_qos", false);
	}
	
	public final void setDataStopInQos(final boolean status) {
		editor.putBoolean("data_stop_in_qos", status).commit();
	}

	public final void setStateChangedByUser(final boolean status) {
		editor.putBoolean("state_change_by_user", status).commit();
	}

	public final boolean isStateChangedByUser() {
		return prefs.getBoolean("state_change_by_user", false);
	}
	
	/**
	 * This count and the boolean state_change_by_user are separate keys; setting one leaves the
	 * other unchanged.
	 */
	public final void setStateChangedByUserCount(final int count) {
		editor.putInt("state_change_by_user_count", count).commit();
	}

	public final int getStateChangeByUserCount() {
		return prefs.getInt("state_change_by_user_count", 0);
	}
	
	
	/**
	 * Returns true until disablePromptForMobileData stores false; no method in this class stores
	 * true under this key again.
	 */
	public final boolean isPromptForMobileData() {
		return prefs.getBoolean("is_to_prompt_for_mobile_data", defaultTrueFlag);
	}
	
	public final void disablePromptForMobileData() {
		editor.putBoolean("is_to_prompt_for_mobile_data", !defaultTrueFlag).commit();
	}
	
	public final void disableSecondSwitching() {
		editor.putBoolean("is_second_switching_enable", !defaultTrueFlag).commit();
	}
	
	
	public final void markFromCommand() {
		editor.putBoolean("is_from_command", defaultTrueFlag).commit();
	}

	/**
	 * markFromCommand stores true, and no method in this class clears it.
	 */
	public final boolean isFromCommand() {
		return prefs.getBoolean("is_from_command", false);
	}

	/**
	 * senderIdKey holds "current_sender_id"; the default is 1.
	 */
	public final int getSenderId(){
		return prefs.getInt(senderIdKey, 1);
	}
	
	
	public final void setSenderId(final int value){
		editor.putInt(senderIdKey, value).commit();
	}
	}
