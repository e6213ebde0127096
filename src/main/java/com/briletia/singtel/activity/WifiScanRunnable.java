/*
 * One tick of the Wi-Fi scan loop. While ActivityWifiSelection is active it asks WifiManager for a
 * new scan and schedules the next location check; otherwise it only logs.
 */
package com.briletia.singtel.activity;

import com.briletia.singtel.utility.LogUtil;

final class WifiScanRunnable implements Runnable {
    final ActivityWifiSelection activity;

    WifiScanRunnable(ActivityWifiSelection activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this.activity.isActive) {
            LogUtil.logTrace();
            this.activity.wifiManager.startScan();
            this.activity.scheduleLocationCheck();
            return;
        }
        LogUtil.logTrace();
    }
}
