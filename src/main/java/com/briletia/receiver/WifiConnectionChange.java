/*
 * On each broadcast it walks every network the connectivity service reports. For each connected
 * network whose type name contains WIFI, it reads the current SSID through WifiHelper and passes
 * it to a WirelessSsidMatcher. Any exception during the scan is caught and logged as a step.
 */
package com.briletia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.briletia.singtel.activity.CarrierChecker;
import com.briletia.singtel.utility.LogUtil;
import com.briletia.singtel.utility.WifiHelper;
import com.briletia.singtel.utility.WirelessSsidMatcher;

public class WifiConnectionChange extends BroadcastReceiver {
    private String tag = WifiConnectionChange.class.getSimpleName();
    private WirelessSsidMatcher matcher;

    public WifiConnectionChange() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.logStep();

        CarrierChecker.alwaysAllowed();

        // A new matcher is created on each delivery, so it keeps nothing between broadcasts.
        matcher = new WirelessSsidMatcher();

        // One catch covers the service lookup, getAllNetworkInfo, getTypeName and getWifiSsid. Any
        // failure among them ends the scan at that network.
        try {

            ConnectivityManager conMan = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo[] netInfo = conMan.getAllNetworkInfo();
            String networkSSID = "";

            for (NetworkInfo info : netInfo) {

                // The test is a case-sensitive substring match on the type name, so a lower-case
                // wifi name would not pass.
                if (info.getTypeName().contains("WIFI")) {

                    if (info.isConnected()) {

                        // Find if the SSID is known.
                        networkSSID = WifiHelper.getWifiSsid(context);

                        LogUtil.logStep();

                        matcher.matchesWirelessSsid(networkSSID);
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.logStep();
        }

    }
}
