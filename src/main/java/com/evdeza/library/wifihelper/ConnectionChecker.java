/*
 * Each trigger runs the same path: run() marks the run and brackets check() with start and end
 * broadcasts, and check() stops at a gate, measures the current link with measure(), and judges it
 * with isPoor() against the thresholds for that link's kind. It then either arms a one-shot retry
 * alarm or opens the switch activity and starts a diagnostic upload. The static running flag and
 * WifiConnectionState.isChecking are shared with other classes. isChecking is set here and never
 * cleared here, so later runs return at the gate until another class resets it.
 */
package com.evdeza.library.wifihelper;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;

import com.briletia.android.connection.DiagnosticRunner;
import com.briletia.singtel.activity.MyHiddenActivityForConnectionManager;
import com.evdeza.ktservice.FetchTopPackageService;
import com.evdeza.prefs.QosPreferences;

import java.util.Collections;
import java.util.List;

/**
 * The QoS engine, run once per trigger for the foreground package. It measures the network in use
 * against the thresholds of its kind (operator Wi-Fi, public Wi-Fi, other Wi-Fi, mobile data) and,
 * when it is poor, offers the strongest saved Wi-Fi in range, else mobile data, through
 * MyHiddenActivityForConnectionManager and reports the switch. With nothing to offer, FailureReceiver
 * retries. Low battery, a hotspot or an open switch dialog skip the run.
 */
public final class ConnectionChecker implements Runnable {

	/** A check or switch runs, so network changes are not the user's. */
	public static boolean running = false;
	/** The last report upload failed. */
	public static boolean disconnected = false;

	private final Context context;
	private final String packageName;
	private final QosPreferences preferences;
	private final WifiManagerHelper wifi;

	/**
	 * Each instance makes its own preferences and Wi-Fi helper and is tied to the one package name
	 * it is given.
	 */
	public ConnectionChecker(Context context, String packageName) {
		this.context = context;
		this.packageName = packageName;
		preferences = new QosPreferences(context);
		wifi = new WifiManagerHelper(context);
	}

	@Override
	public final void run() {
		// The flag is set before the start broadcast goes out and is cleared only after the end
		// broadcast.
		running = true;
		context.sendBroadcast(new Intent("com.evdeza.action.APP_CONNECTIVITY_START"));
		// Any Exception from check() is printed and swallowed, so the end broadcast, the flag
		// resets and the service restart still happen. An Error is not caught here and would skip
		// all of them.
		try {
			check();
		} catch (Exception e) {
			e.printStackTrace();
		}
		context.sendBroadcast(new Intent("com.evdeza.action.APP_CONNECTIVITY_END"));
		running = false;
		// This flag is cleared on every finished run, including one that returned at the gate.
		FetchTopPackageService.isQosRunning = false;
		// QosReceiver stopped the listener for the test.
		context.startService(new Intent(context, ConnectivityChangeService.class));
	}

	private void check() {
		// Sender id 1 is written before the gate on every run. Only the no-candidate branch below
		// overwrites it, with 2.
		preferences.setSenderId(1);
		DeviceStateHelper device = new DeviceStateHelper(context);
		// The gate is read left to right and stops at the first true term, so battery and hotspot
		// are only queried when a dialog is not pending and the package has internet permission.
		// Nothing is measured when it returns.
		if (WifiConnectionState.isChecking || !new ForegroundAppHelper(context).hasInternetPermission(packageName)
				|| device.getBatteryLevel() < preferences.getBatteryThreshold() || new WifiApHelper(context).isHotspotEnabled())
			return;

		NetworkStatus current = measure(NetworkUtils.isWifiConnected(context));
		// A network that is not poor ends the run without arming the retry alarm.
		if (!isPoor(current))
			return;

		String switchTo = null, ssid = null;
		int id = 0;
		// Scan results are cut by the Wi-Fi signal threshold, sorted, and then matched against
		// saved configurations. The loop takes the first saved network whose SSID differs from the
		// current one, so the network in use is never offered. On mobile data the current SSID is
		// "mobile_data", so any saved Wi-Fi in range qualifies.
		List scans = WifiManagerHelper.filterBySignal(wifi.getScanResults(), preferences.getWifiQosSignalPoor());
		Collections.sort(scans, new SignalStrengthComparator());
		for (Object o : WifiManagerHelper.filterConfiguredNetworks(scans, wifi.getConfiguredNetworks())) {
			WifiConfiguration config = (WifiConfiguration) o;
			ssid = WifiManagerHelper.stripQuotes(config.SSID);
			if (!ssid.equals(current.getSsid())) {
				// An SSID in the operator list gets the operator label, and any other SSID gets
				// "WIFINETWORK".
				switchTo = preferences.getSingtelSsidList().contains(ssid) ? "SINGTELNETWORK" : "WIFINETWORK";
				id = config.networkId;
				break;
			}
		}
		// Mobile data is the fallback only when no Wi-Fi was picked, the current link is not
		// already mobile data, and mobile data is enabled. In that case id stays 0.
		if (switchTo == null && !"mobile_data".equals(current.getNetworkName()) && device.isMobileDataEnabled()) {
			switchTo = "OTHERNETWORK";
			ssid = "mobile_data";
		}
		// With no candidate, the run writes sender id 2 and arms one FailureReceiver alarm after
		// the configured test frequency. isChecking stays false here, so the retry can pass the
		// gate.
		if (switchTo == null) {
			preferences.setSenderId(2);
			AlarmScheduler.scheduleOnce(context, FailureReceiver.class, 52502, preferences.getQosTestFrequencySecond());
			return;
		}

		// The flag is set before the activity starts, so any run that begins while the dialog is
		// up returns at the gate.
		WifiConnectionState.isChecking = true;
		Intent intent = new Intent(context, MyHiddenActivityForConnectionManager.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("is_to_switch", switchTo);
		intent.putExtra("is_to_switch_ssid", ssid);
		intent.putExtra("is_to_switch_id", id);
		// These three extras describe the link in use, so the dialog can return to it. On Wi-Fi
		// the name is WifiConnectionState.wifiType.
		intent.putExtra("switch_cancel_network", current.getNetworkName());
		intent.putExtra("switch_cancel_network_ssid", current.getSsid());
		intent.putExtra("switch_cancel_network_id", current.getNetworkId());
		context.startActivity(intent);
		// The switch is counted as soon as the dialog is launched, whatever the user then picks.
		preferences.setSwitchByApp(true);
		preferences.setCurrentSwitchCount(preferences.getCurrentSwitchCount() + 1);

		WifiDetails details = new WifiDetails();
		details.setSsid(current.getSsid());
		details.setBssid(ssid);
		// The key packs the two measurements: latency 120 and speed 0 give "latency:120;speed:0;".
		// The bssid slot holds the target name, which is "mobile_data" for the fallback.
		details.setKey("latency:" + current.getLatency() + ";speed:" + current.getSpeed() + ";");
		DiagnosticRunner runner = new DiagnosticRunner(context);
		runner.setWifiDetails(details);
		runner.runConnectionCheck();
		// AsyncTasks run one after another: the upload follows the writing of the event.
		runner.runCheckForced();
	}

	/**
	 * Latency of a ping to the latency host, and the device's traffic rate meanwhile (0 when
	 * there was none to measure).
	 */
	private NetworkStatus measure(boolean onWifi) {
		NetworkStatus status = new NetworkStatus();
		if (onWifi) {
			WifiInfo info = wifi.getConnectionInfo();
			// The kind comes from WifiConnectionState.wifiType, so isPoor's "mobile_data" test is
			// false for Wi-Fi. Signal strength is set only on this branch, so on mobile data it
			// keeps NetworkStatus's default.
			status.setNetworkName(WifiConnectionState.wifiType);
			status.setSsid(WifiManagerHelper.stripQuotes(info.getSSID()));
			status.setNetworkId(info.getNetworkId());
			status.setSignalStrength(info.getRssi());
		} else {
			status.setNetworkName("mobile_data");
			status.setSsid("mobile_data");
		}
		// Bytes and time are read on both sides of the ping, so the speed covers only the ping
		// window. With no traffic in that window the speed is 0, and isPoor skips the speed test.
		TrafficMonitor traffic = new TrafficMonitor();
		traffic.recordStartBytes();
		traffic.recordStartTime();
		PingResult ping = new PingTester(context).pingHost(preferences.getLatencyPingUrl());
		traffic.recordEndBytes();
		traffic.recordEndTime();
		status.setLatency(ping.getLatency());
		status.setSpeed(traffic.calculateDownloadSpeed());
		return status;
	}

	/**
	 * Threshold sets are tried in this order: mobile data, operator list, wireless list, generic
	 * Wi-Fi. An SSID in both lists gets the operator thresholds. Mobile data passes
	 * Integer.MIN_VALUE, so no int signal can fall below it.
	 */
	private boolean isPoor(NetworkStatus status) {
		String ssid = status.getSsid();
		if ("mobile_data".equals(status.getNetworkName()))
			return isPoor(status, preferences.getDataQosLatencyPoor(), preferences.getDataQosSpeedPoor(), Integer.MIN_VALUE);
		if (preferences.getSingtelSsidList().contains(ssid))
			return isPoor(status, preferences.getSingtelLatencyPoor(), preferences.getSingtelSpeedPoor(), preferences.getSingtelSignalPoorDbm());
		if (preferences.getWirelessSsidList().contains(ssid))
			return isPoor(status, preferences.getWirelessQosLatencyPoor(), preferences.getWirelessQosSpeedPoor(), preferences.getWirelessQosSignalPoorDbm());
		return isPoor(status, preferences.getWifiQosLatencyPoor(), preferences.getWifiQosSpeedPoor(), preferences.getWifiQosSignalPoorDbm());
	}

	/**
	 * A link is poor when any one limit is crossed. For example, latency 80 against 300, speed 0
	 * and signal -85 against -80 is poor on signal alone. Latency equal to its limit is not poor,
	 * and speed 0 never counts.
	 */
	private static boolean isPoor(NetworkStatus status, int latencyPoor, int speedPoor, int signalPoorDbm) {
		return status.getLatency() > latencyPoor || (status.getSpeed() > 0 && status.getSpeed() < speedPoor)
				|| status.getSignalStrength() < signalPoorDbm;
	}
}
