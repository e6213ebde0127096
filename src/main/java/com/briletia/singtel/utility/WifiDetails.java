/*
 * Reports Wi-Fi details through WifiManagerHelper: SSID, RSSI, frequency and channel. It also
 * counts the hosts that answer a reachability probe on the /24 subnet of the first DHCP DNS
 * server. wifiInfo and dhcpInfo are captured once in the constructor, so getRssi and
 * getReachableHostCount use that snapshot. Frequency and channel re-read the scan results on every
 * call.
 */
package com.briletia.singtel.utility;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.briletia.singtel.activity.ActivityBroadband;
import com.evdeza.library.wifihelper.WifiManagerHelper;
import com.evdeza.prefs.CancelPressPreferences;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class WifiDetails {

	private static final String TAG = WifiDetails.class.getSimpleName();
	private Context context;
	private WifiManagerHelper wifiHelper;
	private WifiInfo wifiInfo;
	private DhcpInfo dhcpInfo;

	public WifiDetails(Context context) {
		this.context = context;
		wifiHelper = new WifiManagerHelper(context);
		wifiInfo = wifiHelper.getConnectionInfo();
		dhcpInfo = wifiHelper.getDhcpInfo();
	}

	/**
	 * The int holds the address low byte first, as DhcpInfo stores it, so 0x0101A8C0 becomes
	 * 192.168.1.1. The loop replaces the last octet with 1 to 254 and adds the canonical name of
	 * each address that answers within 100 ms.
	 */
	private ArrayList findReachableHosts(int networkAddress) {
		long startTime = System.currentTimeMillis();
		ArrayList hosts = new ArrayList();

		LogUtil.logStep();
		try {
			InetAddress address = InetAddress
					.getByName((networkAddress & 0xFF) + "."
							+ ((networkAddress >> 8) & 0xFF) + "."
							+ ((networkAddress >> 16) & 0xFF) + "."
							+ ((networkAddress >> 24) & 0xFF));

			byte[] addr = address.getAddress();

			Log.d(TAG, "Colonical : " + address.getCanonicalHostName());

			for (int i = 1; i <= 254; i++) {

				long startTimes = System.currentTimeMillis();
				addr[3] = (byte) i;

				InetAddress address1 = InetAddress.getByAddress(addr);

				String addressMessage = "IP Address : " + address1;
				LogUtil.logStep();
				if (address1.isReachable(100))

				{
					hosts.add(address1.getCanonicalHostName());
				} else

				{
					String hostAddress = address1.getHostAddress();
					String hostName = address1.getHostName();

					if (hostAddress.equals(hostName))

						;
				}

				// startTimes is taken before this iteration's probe, so the probe that begins just
				// past 10 s still runs before the loop stops. Without this cap, 254 probes of up
				// to 100 ms each could take about 25 s.
				long diff = startTimes - startTime;

				LogUtil.logStep();

				if (diff > 10000) {

					LogUtil.logEnd();

					break;
				}

				// The cancel flag and pageActive are read again after every host. A cancel
				// therefore takes effect once the current probe finishes.
				CancelPressPreferences prefs = new CancelPressPreferences(context);

				if (ActivityBroadband.pageActive && !prefs.isCancelPressed()) {
					// Do Nothing

				} else {

					LogUtil.logEnd();
					break;

				}

			}

		} catch (UnknownHostException e) {

			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return hosts;

	}

	public final String getConnectedSsid() {
		return wifiHelper
				.getConnectedSsidUnquoted();

	}

	public final int getRssi() {
		// Returns raw dBm. The percentage is worked out but not used.
		int dBmValue = this.wifiInfo.getRssi();
		LogUtil.logStep();
		double signalPercentage = WifiManager.calculateSignalLevel(dBmValue,
				100);
		LogUtil.logStep();
		return dBmValue;

	}

	/**
	 * Always returns the fixed label "Excellent" without reading any signal value.
	 */
	public static String getSignalLabel() {
		return "Excellent";

	}

	/**
	 * Returns the connected frequency in MHz as a float. It returns 0 when the helper reports -1
	 * or any step throws.
	 */
	public final float getFrequency() {

		float frequencyNumber = 0;
		try {
			List<ScanResult> results = wifiHelper.getScanResults();
			int freqInMHz = wifiHelper.getConnectedFrequency(results);
			LogUtil.logStep();
			if (freqInMHz != -1) {
				frequencyNumber = WifiManagerHelper
						.trimFloat(((float) freqInMHz));
			}

		} catch (Exception e) {
			LogUtil.logEnd();
		}

		return frequencyNumber;

	}

	public final int getChannel() {
		int channelNumber;
		List<ScanResult> results = wifiHelper.getScanResults();
		int freqInMHz = wifiHelper.getConnectedFrequency(results);
		LogUtil.logStep();
		// 2437 MHz gives channel 6, 2484 MHz channel 14 and 5180 MHz gives 36. Frequencies outside
		// both ranges give -1.
		if (freqInMHz >= 2412 && freqInMHz <= 2484) {
			// 2412 MHz gives channel 1, and 2484 MHz is special-cased to 14 instead of the
			// formula's 15.
			channelNumber = freqInMHz == 2484 ? 14 : (freqInMHz - 2412) / 5 + 1;
		} else if (freqInMHz >= 5170 && freqInMHz <= 5825) {
			// 5825 MHz gives (5825 - 5170) / 5 + 34 = 165.
			channelNumber = (freqInMHz - 5170) / 5 + 34;
		} else {
			channelNumber = -1;
		}

		return channelNumber;

	}

	/**
	 * Scans the /24 subnet of the dns1 address captured at construction. The scan blocks the
	 * calling thread for up to about ten seconds.
	 */
	public final int getReachableHostCount() {
		int totalPingable;
		ArrayList hosts = findReachableHosts(dhcpInfo.dns1);
		totalPingable = hosts.size();
		return totalPingable;

	}
}
