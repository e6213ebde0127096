/*
 * Takes a pushed command name and its JSON payload and writes the payload's fields into the
 * matching preferences class: network codes, APN list, memory threshold, update offer, broadband
 * thresholds, or QoS settings. The name is compared with the PreferenceKeys constants in turn, so
 * at most one branch runs. Values are written one by one as they are read, and nothing undoes the
 * earlier writes when a later read throws. Only the QoS branch does more than store values: it
 * starts or stops services and the repeating alarm.
 */
package com.evdeza.library.pushservice;

import android.content.Context;
import android.content.Intent;

import com.evdeza.library.update.UpdatePreferences;
import com.evdeza.library.wifihelper.AlarmScheduler;
import com.evdeza.library.wifihelper.ConnectivityChangeService;
import com.evdeza.library.wifihelper.QosReceiver;
import com.evdeza.library.wifihelper.ScreenOnOffService;
import com.evdeza.prefs.ApnPreferences;
import com.evdeza.prefs.BroadbandPreferences;
import com.evdeza.prefs.MemoryPreferences;
import com.evdeza.prefs.NetworkCodePreferences;
import com.evdeza.prefs.PreferenceKeys;
import com.evdeza.prefs.QosPreferences;
import com.evdeza.prefs.ValueHolder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stores what a pushed command carries where the app reads it. A missing or malformed value throws
 * to the caller, which drops the rest of the command; an unknown command stores nothing.
 */
public class CommandDispatcher
{
	/**
	 * Set while QoS runs because a "WifiManager" command started it.
	 */
	public static boolean qosRunning = false;

	public static void processCommand(Context context, ValueHolder commandName, JSONObject payload) throws Exception
	{
		String command = commandName.getValue();
		if (command.equals(PreferenceKeys.countryNetworkCodeKey))
		{
			NetworkCodePreferences networkCodes = new NetworkCodePreferences(context);
			JSONArray mccs = payload.getJSONArray(PreferenceKeys.mccKey);
			// Each MCC is stored at its index, and the count is written after the loop; for [310,
			// 311], slots 0 and 1 are set and the count becomes 2. Slots left over from an
			// earlier, longer list are not cleared, so readers must stop at the count.
			for (int i = 0; i < mccs.length(); i++)
				networkCodes.setNetworkMcc(i, mccs.getInt(i));
			networkCodes.setCountNetworkMcc(mccs.length());
			// MNCs keep their own count, so the two lists may differ in length.
			JSONArray mncs = payload.getJSONArray(PreferenceKeys.mncKey);
			for (int i = 0; i < mncs.length(); i++)
				networkCodes.setNetworkMnc(i, mncs.getInt(i));
			networkCodes.setCountNetworkMnc(mncs.length());
		}
		else if (command.equals(PreferenceKeys.apnNameKey))
		{
			ApnPreferences apns = new ApnPreferences(context);
			JSONArray apnList = payload.getJSONArray(PreferenceKeys.apnKey);
			// Same index-then-count pattern as the network codes. The preferred APN is a separate
			// string written last, so a missing preferred-APN key throws only after the list has
			// already been stored.
			for (int i = 0; i < apnList.length(); i++)
				apns.setApnAt(i, apnList.getString(i));
			apns.setApnCount(apnList.length());
			apns.setApn(payload.getString(PreferenceKeys.preferApnKey));
		}
		else if (command.equals(PreferenceKeys.memoryKey))
		{
			// getInt also accepts a double or a numeric string, truncating 80.7 to 80.
			new MemoryPreferences(context).setMemoryRam(payload.getInt(PreferenceKeys.ramThresholdKey));
		}
		else if (command.equals(PreferenceKeys.updateKey))
		{
			UpdatePreferences update = new UpdatePreferences(context);
			update.setApkName(payload.getString(PreferenceKeys.packageNameKey));
			update.setApkUrl(payload.getString(PreferenceKeys.downloadUrlKey));
			update.setStoredVersion(payload.getString(PreferenceKeys.appVersionKey));
			update.setAutoUpdate(payload.getBoolean(PreferenceKeys.marketFlagKey));
			// Not reached when any of the four reads above throws.
			update.markUpdateAvailable();
		}
		else if (command.equals(PreferenceKeys.broadBandManagerKey))
		{
			// Each good/poor pair is read as a double and cast to float; integers in the payload
			// are accepted, and a value such as 0.1 is stored as the nearest float.
			BroadbandPreferences broadband = new BroadbandPreferences(context);
			broadband.setGoodSignal(payload.getInt(PreferenceKeys.gSignalKey));
			broadband.setPoorSignal(payload.getInt(PreferenceKeys.pSignalKey));
			broadband.setGoodInternet((float) payload.getDouble(PreferenceKeys.gInternetKey));
			broadband.setPoorInternet((float) payload.getDouble(PreferenceKeys.pInternetKey));
			broadband.setGoodHd((float) payload.getDouble(PreferenceKeys.gHdKey));
			broadband.setPoorHd((float) payload.getDouble(PreferenceKeys.pHdKey));
			broadband.setGoodVideo((float) payload.getDouble(PreferenceKeys.gVideoKey));
			broadband.setPoorVideo((float) payload.getDouble(PreferenceKeys.pVideoKey));
			broadband.setGoodTv((float) payload.getDouble(PreferenceKeys.gTvKey));
			broadband.setPoorTv((float) payload.getDouble(PreferenceKeys.pTvKey));
			broadband.setGoodMusic((float) payload.getDouble(PreferenceKeys.gMusicKey));
			broadband.setPoorMusic((float) payload.getDouble(PreferenceKeys.pMusicKey));
			broadband.setGoodEmail((float) payload.getDouble(PreferenceKeys.gEmailKey));
			broadband.setPoorEmail((float) payload.getDouble(PreferenceKeys.pEmailKey));
			broadband.setGoodBuffering((float) payload.getDouble(PreferenceKeys.gBufferingKey));
			broadband.setPoorBuffering((float) payload.getDouble(PreferenceKeys.pBufferingKey));
			broadband.setGoodJitter((float) payload.getDouble(PreferenceKeys.gJitterKey));
			broadband.setPoorJitter((float) payload.getDouble(PreferenceKeys.pJitterKey));
		}
		else if (command.equals(PreferenceKeys.wifiManagerKey))
		{
			QosPreferences qos = new QosPreferences(context);
			qos.setQosTestFrequency(payload.getInt(PreferenceKeys.freqKey));
			// The failure frequency is read as a long, while the other frequencies are read as
			// int.
			qos.setQosTestFrequencySecond(payload.getLong(PreferenceKeys.failureFreqKey));
			qos.setSwitchTimeoutMinutes(payload.getInt(PreferenceKeys.switchByUserFreqKey));
			qos.setLatencyPingUrl(payload.getString(PreferenceKeys.pingUrlKey));
			// Both SSID lists use the index-then-count pattern, written separately with their own
			// counts.
			JSONArray singtelSsids = payload.getJSONArray(PreferenceKeys.sinWifiNameKey);
			for (int i = 0; i < singtelSsids.length(); i++)
				qos.setSingtelSsid(i, singtelSsids.getString(i));
			qos.setSingtelSsidCount(singtelSsids.length());
			JSONArray wirelessSsids = payload.getJSONArray(PreferenceKeys.wirelessWifiNameKey);
			for (int i = 0; i < wirelessSsids.length(); i++)
				qos.setWirelessSsid(i, wirelessSsids.getString(i));
			qos.setWirelessSsidCount(wirelessSsids.length());
			qos.setWifiQosLatencyPoor(payload.getInt(PreferenceKeys.lWifiKey));
			qos.setSingtelLatencyPoor(payload.getInt(PreferenceKeys.lSwifiKey));
			qos.setDataQosLatencyPoor(payload.getInt(PreferenceKeys.l3gKey));
			qos.setWirelessQosLatencyPoor(payload.getInt(PreferenceKeys.lWirelessKey));
			qos.setWifiQosSpeedPoor(payload.getInt(PreferenceKeys.sWifiKey));
			qos.setSingtelSpeedPoor(payload.getInt(PreferenceKeys.sSwifiKey));
			qos.setDataQosSpeedPoor(payload.getInt(PreferenceKeys.s3gKey));
			qos.setWirelessQosSpeedPoor(payload.getInt(PreferenceKeys.sWirelessKey));
			qos.setWifiQosSignalPoorDbm(payload.getInt(PreferenceKeys.ssWifiKey));
			qos.setSingtelSignalPoorDbm(payload.getInt(PreferenceKeys.ssSwifiKey));
			qos.setDataQosSignalPoorDbm(payload.getInt(PreferenceKeys.ss3gKey));
			// Priorities p1 to p4 are stored as given; nothing here checks that they are distinct.
			qos.setHomeWifiPriority(payload.getInt(PreferenceKeys.p1Key));
			qos.setSingtelWifiPriority(payload.getInt(PreferenceKeys.p2Key));
			qos.setMobileNetworkPriority(payload.getInt(PreferenceKeys.p3Key));
			qos.setWirelessWifiPriority(payload.getInt(PreferenceKeys.p4Key));
			qos.setBatteryThreshold(payload.getInt(PreferenceKeys.batteryLevelKey));
			qos.setSwitchCount(payload.getInt(PreferenceKeys.switchPerHourKey));
			// Every setting above is stored whether or not the action flag is set.
			qos.setQosLoggingStatus(payload.getBoolean(PreferenceKeys.loggingKey));

			// With the action flag set, "action" starts (true) or stops (false) QoS, as the WiFi
			// Connection Manager toggle does.
			if (payload.getBoolean(PreferenceKeys.actionFlagKey))
			{
				boolean start = payload.getBoolean(PreferenceKeys.actionKey);
				qos.setSwitchingEnabled(start);
				// The stop flag is always the opposite of the switching flag.
				qos.setStopCommandReceived(!start);
				// Set before any service starts, so it already matches the action when they run.
				qosRunning = start;
				// Stopped in both cases, so a start command stops ConnectivityChangeService and
				// then starts it again, instead of leaving the old instance running.
				context.stopService(new Intent(context, ConnectivityChangeService.class));
				if (start)
				{
					qos.markFromCommand();
					// The alarm for QosReceiver uses request id 52501, and the cancel below must
					// use the same id to remove it. Its interval is the frequency just stored from
					// the freq key.
					AlarmScheduler.scheduleRepeating(context, QosReceiver.class, 52501, qos.getQosTestFrequency());
					context.startService(new Intent(context, ConnectivityChangeService.class));
					context.startService(new Intent(context, ScreenOnOffService.class));
				}
				else
				{
					AlarmScheduler.cancelAlarm(context, QosReceiver.class, 52501);
					context.stopService(new Intent(context, ScreenOnOffService.class));
				}
			}
		}
	}
}
