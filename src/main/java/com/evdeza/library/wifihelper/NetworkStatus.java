/*
 * Mutable record of one measured network: its name, SSID, network id, latency, speed and signal
 * strength. Callers fill it through setters, sort lists of them with the two shared comparators,
 * and write it to the app log with logDetails. The network name doubles as a type marker, since
 * the value mobile_data means cellular and makes logDetails skip the Wi-Fi-only fields.
 */
package com.evdeza.library.wifihelper;

import android.content.Context;

import com.briletia.singtel.utility.LogUtil;

import java.util.Comparator;

public final class NetworkStatus {

    // flag to represent if connected to network
    private boolean connected;

    private float latency;

    private long speed;

    private int signalStrength;

    // name of the network (SSID or MOBILE DATA)
    private String networkName;

    private String ssid;

    private int networkId;

    private boolean connectionFast;
    /**
     * Set through setSpeedKnown; while it is false, logDetails omits speed, so a speed left at its
     * default 0 is not logged as if it had been measured.
     */
    private boolean speedKnown;

    public final void markConnected() {
        connected = true;
    }

    public final float getLatency() {
        return latency;
    }

    public final void setLatency(float latency) {
        this.latency = latency;
    }

    public final long getSpeed() {
        return speed;
    }

    public final void setSpeed(long speed) {
        this.speed = speed;
    }

    public final int getSignalStrength() {
        return signalStrength;
    }

    public final void setSignalStrength(int signalStrength) {
        this.signalStrength = signalStrength;
    }

    public final String getNetworkName() {
        return networkName;
    }

    public final void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public final int getNetworkId() {
        return networkId;
    }

    public final void setNetworkId(int networkId) {
        this.networkId = networkId;
    }

    public final String getSsid() {
        return ssid;
    }

    public final void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public final void setSpeedKnown(boolean known) {
        speedKnown = known;
    }

    /**
     * Requires networkName to be set, because equals is called on it and a null name throws
     * NullPointerException. For a mobile_data entry, only the name, the latency and any known
     * speed are logged.
     */
    public final void logDetails(Context context) {

        LogUtil.logToFile(context, "-----------------");
        LogUtil.logToFile(context, "CurrentNetwork : " + networkName);
        // lets print ssid and network id only if its not mobile
        if (!networkName.equals("mobile_data")) {

            LogUtil.logToFile(context, "CurrentSSID : " + ssid);
            LogUtil.logToFile(context, "CurrentNetworkId : " + networkId);
        }
        LogUtil.logToFile(context, "CurrentLatency : " + latency);

        // only print speed if it was calculated..
        if (speedKnown) {
            LogUtil.logToFile(context, "CurrentSpeed : " + speed);
        }
        if (!networkName.equals("mobile_data")) {
            LogUtil.logToFile(context, "CurrentSignalStrength : " + signalStrength);
        }

        // Logging Output
        LogUtil.logStep();
        LogUtil.logStep();
        LogUtil.logStep();
        LogUtil.logStep();
        LogUtil.logStep();
        LogUtil.logStep();
        LogUtil.logStep();
        LogUtil.logStep();
    }

    /**
     * Neither comparator holds state, so one static instance of each serves every sort; both sort
     * ascending, so a caller wanting the fastest network first must reverse the speed order.
     */
    public static Comparator latencyComparator = new LatencyComparator();
    public static Comparator speedComparator = new SpeedComparator();
}
