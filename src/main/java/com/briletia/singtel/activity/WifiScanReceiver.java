/*
 * Rebuilds ActivityWifiSelection's network list from the latest Wi-Fi scan whenever a
 * scan-results, signal-change or connectivity broadcast arrives, then refreshes its adapter and
 * resizes the list view to fit. Each visible SSID appears once, with its connection state, signal,
 * capabilities and security label, and the list is sorted by ScanResultComparator. Any exception
 * during the rebuild is logged, and the broadcast is otherwise ignored.
 */
package com.briletia.singtel.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.briletia.singtel.model.ScanResultComparator;
import com.briletia.singtel.model.SecurityTypes;
import com.briletia.singtel.model.WifiNetwork;
import com.briletia.singtel.utility.ListViewHelper;
import com.briletia.singtel.utility.LogUtil;

import java.util.Collections;

final class WifiScanReceiver extends BroadcastReceiver {
    final ActivityWifiSelection activity;

    WifiScanReceiver(ActivityWifiSelection activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint({"UseValueOf"})
    public final void onReceive(Context c, Intent intent) {
        String action = intent.getAction();
        LogUtil.logEnd();
        try {
            // A null action passes the two constant-first checks and then throws on action.equals,
            // which the catch below absorbs.
            if ("android.net.wifi.SCAN_RESULTS".equals(action) || "android.net.wifi.RSSI_CHANGED".equals(action) || action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                // The list is cleared before refilling, so it never mixes two scans.
                this.activity.wifiNetworks.clear();
                if (this.activity.wifiManager.isWifiEnabled()) {
                    for (ScanResult scanResult : this.activity.wifiManager.getScanResults()) {
                        // Empty SSIDs are skipped, and for a repeated SSID only the first result
                        // in getScanResults order is kept.
                        if (!scanResult.SSID.equals("") && !ActivityWifiSelection.containsSsid(this.activity.wifiNetworks, scanResult.SSID)) {
                            WifiNetwork wifiNetwork = new WifiNetwork();
                            wifiNetwork.setSsid(scanResult.SSID);
                            wifiNetwork.setConnected(this.activity.isConnected(scanResult.SSID));
                            wifiNetwork.setRssi(scanResult.level);
                            // Maps the dBm level onto 0 to 99. For example, -70 dBm gives (-70 +
                            // 100) * 99 / 45 = 66, anything at or below -100 gives 0, and anything
                            // at or above -55 gives 99.
                            wifiNetwork.setSignalStrength(WifiManager.calculateSignalLevel(scanResult.level, 100));
                            wifiNetwork.setCapabilities(scanResult.capabilities);
                            new SecurityTypes();
                            String security = scanResult.capabilities;
                            if (SecurityTypes.getSecurityLabel(scanResult.capabilities).equalsIgnoreCase("open")) {
                                security = "Open";
                            }
                            wifiNetwork.setSecurityFlags(security);
                            wifiNetwork.setDisplayName(scanResult.capabilities);
                            this.activity.wifiNetworks.add(wifiNetwork);
                            LogUtil.logStep();
                            LogUtil.logStep();
                        }
                    }
                    Collections.sort(this.activity.wifiNetworks, new ScanResultComparator());
                } else {
                    LogUtil.logEnd();
                    this.activity.wifiNetworks.clear();
                }
                this.activity.wifiAdapter.notifyDataSetChanged();
                ListViewHelper.setListViewHeightBasedOnChildren(this.activity.wifiListView);
            }
        } catch (Exception e) {
            LogUtil.logEnd();
        }
    }
}
