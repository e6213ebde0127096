package com.evdeza.library.wifihelper;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.briletia.singtel.utility.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps WifiManager; connection checks come from ConnectivityHelper through isOnWifi.
 */
public class WifiManagerHelper extends ConnectivityHelper {
    private String tag = WifiManagerHelper.class.getSimpleName();
    private WifiManager wifiManager = null;

    /**
     * @param context: context passed for initialization
     */
    public WifiManagerHelper(Context context) {
        super(context);

        this.wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Converts specified data amount in bytes to kilobytes, keeping only the first three characters
     * of its text form.
     *
     * @param bytes: amount of data in bytes that has to be converted.
     * @return truncated data amount in kilobytes, 0 if the text form is shorter than three characters
     */
    public static float trimFloat(float bytes) {
        float size = 0;

        // Divides by 1000, not 1024, then truncates the text form: 2500 bytes gives 2.5, and 512
        // bytes gives "0.5", so 0.5.
        float kbytes = bytes / 1000;
        String dataUsed = String.valueOf(kbytes);
        String trimmedDataUsed = null;

        if (dataUsed != null && dataUsed.length() >= 3) {
            trimmedDataUsed = dataUsed.substring(0, 3);
            size = Float.valueOf(trimmedDataUsed);
        }

        return size;
    }

    /**
     * @param wifiList: list of wifi networks, from which {@link WifiConfiguration} of specified ssid has to be searched
     * @param ssid:     for which wifi result is returned
     * @return index of wifi network from list, that has same ssid, can return -1, if ssid is not found in list
     */
    private static int indexOfSsid(List<WifiConfiguration> wifiList, String ssid) {
        int index = -1;

        for (int i = 0; i < wifiList.size(); i++) {
            WifiConfiguration wifiConfiguration = wifiList.get(i);
            // Configured SSIDs are stored in quotes while scan SSIDs are not, so quotes are
            // removed from both and case is ignored; "\"Home\"" matches "home", and the first
            // match wins.
            String ssid1 = wifiConfiguration.SSID.replace("\"", "");
            String ssid2 = ssid.replace("\"", "");

            if (ssid1.equalsIgnoreCase(ssid2)) {
                index = i;
                break;
            }
        }

        return index;
    }

    /**
     * Removes all escaped quotes from given SSID.
     *
     * @param ssid whose quotes have to be stripped
     * @return SSID without any quotes
     */
    public static String stripQuotes(String ssid) {
        if (ssid != null) {
            return ssid.replace("\"", "");
        }

        return ssid;
    }

    /**
     * @param scanResultList: un-filtered list of scanned wifi networks
     * @param signalThreshold (0-100): minimum signal strength that is acceptable for wifi.
     * @return list of {@link ScanResult}, having signal not less than specified threshold.
     */
    public static ArrayList filterBySignal(List scanResultList,
                                           int signalThreshold) {
        int level = 0;
        ScanResult scanResult = null;

        ArrayList<ScanResult> strongNetworks = new ArrayList<>();

        for (Object item : scanResultList) {
            scanResult = (ScanResult) item;
            // Maps RSSI to a 0-99 bucket, so a threshold of 100 keeps nothing and 0 keeps
            // everything; input order is preserved.
            level = WifiManager.calculateSignalLevel(scanResult.level, 100);

            if (level >= signalThreshold) {
                strongNetworks.add(scanResult);
            }
        }

        return strongNetworks;
    }

    /**
     * @param scanResultList:     scanned wifi networks, from which list of {@link WifiConfiguration} has to be return.
     * @param configuredNetworks: {@link WifiConfiguration} of wifi networks in system.
     * @return list of {@link WifiConfiguration}, that are present in current scanResult list.
     */
    public static List filterConfiguredNetworks(List scanResultList,
                                                List configuredNetworks) {
        ScanResult scanResult = null;
        int index = -1;
        List<WifiConfiguration> configuredScannedNetworkList = new ArrayList<>();

        // Either list being null yields an empty list rather than an error.
        if (scanResultList == null || configuredNetworks == null) {
            return configuredScannedNetworkList;
        }

        for (Object item : scanResultList) {
            scanResult = (ScanResult) item;

            // Several scan results can share one SSID across access points, so the same
            // configuration may be added more than once, in scan order.
            index = indexOfSsid(configuredNetworks, scanResult.SSID);

            if (index != -1) {
                configuredScannedNetworkList.add((WifiConfiguration) configuredNetworks.get(index));
            }
        }

        return configuredScannedNetworkList;
    }

    /**
     * @param scanResultList: list of nearby networks whose frequency has to be check
     * @return frequency of the scanned network matching the connected BSSID, -1: if none matches
     */
    public final int getConnectedFrequency(List scanResultList) {
        int frequency = -1;

        WifiInfo info = this.wifiManager.getConnectionInfo();
        String message = "Connected SSID : " + info.getSSID();
        LogUtil.debug();
        message = "Connected BSSID : " + info.getBSSID();
        LogUtil.debug();

        for (Object item : scanResultList) {
            ScanResult res = (ScanResult) item;
            message = "ScanResult SSID : " + res.SSID;
            LogUtil.info();
            message = "ScanResult BSSID : " + res.BSSID;
            LogUtil.info();
            message = "ScanResult Frequency : " + res.frequency;
            LogUtil.info();

            // Matching is by BSSID, not SSID, so only the access point in use counts; the first
            // match wins, and the result is in MHz, such as 2437. Not connected, the BSSID is null
            // and nothing matches.
            if (res.BSSID.equals(info.getBSSID())) {
                message = "MATCHES : " + res.frequency;
                LogUtil.error();
                frequency = res.frequency;
                break;
            }
        }

        return frequency;
    }

    /**
     * @param netId: id of network to enable, all other networks get disabled
     * @return true, if wifi network switch was successful
     */
    public final boolean enableNetwork(int netId) {
        // Passing true disables every other configured network, so this switches networks rather
        // than only enabling one.
        return wifiManager.enableNetwork(netId, true);
    }

    /**
     * @param flag: true, if wifi has to be enabled, otherwise false
     * @return true, if wifi enables or disable operation was successful, otherwise false
     */
    public final boolean setWifiEnabled(boolean flag) {
        return wifiManager.setWifiEnabled(flag);
    }

    /**
     * @return true, if device is connected to wifi network.
     */
    @Override
    public final boolean isConnected() {
        return isOnWifi();
    }

    public final boolean disableNetwork(int netId) {
        return wifiManager.disableNetwork(netId);
    }

    /**
     * @return true, if wifi manager is enabled.
     */
    public final boolean isWifiEnabled() {
        return wifiManager.isWifiEnabled();
    }

    /**
     * @return unquoted SSID of connected wifi network.
     */
    public final String getConnectedSsidUnquoted() {
        String ssid = null;

        // Null when not on wifi; the system reports UTF-8 SSIDs in quotes, so "\"Home\"" becomes
        // Home here.
        if (isOnWifi()) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();

            if (wifiInfo != null) {
                ssid = wifiInfo.getSSID().replace("\"", "");
            }
        }

        return ssid;
    }

    /**
     * @return quoted SSID of connected wifi network.
     */
    public final String getConnectedSsid() {
        String ssid = null;

        // Null when not on wifi; otherwise the name keeps the quotes the system adds.
        if (isOnWifi()) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();

            if (wifiInfo != null) {
                ssid = wifiInfo.getSSID();
            }
        }

        return ssid;
    }

    @SuppressWarnings("WeakerAccess")
    public final DhcpInfo getDhcpInfo() {
        return wifiManager.getDhcpInfo();
    }

    @SuppressWarnings("WeakerAccess")
    public final WifiInfo getConnectionInfo() {
        return wifiManager.getConnectionInfo();
    }

    public final List getConfiguredNetworks() {
        List<WifiConfiguration> configuredNetworks;

        // With wifi off, an empty list is returned instead of querying the system.
        if (wifiManager.isWifiEnabled()) {
            configuredNetworks = wifiManager.getConfiguredNetworks();
        } else {
            configuredNetworks = new ArrayList<>();
        }

        return configuredNetworks;
    }

    /**
     * @return list of nearby networks.
     */
    public final List getScanResults() {
        return this.wifiManager.getScanResults();
    }
}
