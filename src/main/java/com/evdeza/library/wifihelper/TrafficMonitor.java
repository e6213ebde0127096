/*
 * Measures throughput over an interval: callers record start bytes and time, let traffic flow,
 * record end bytes and time, then compute the rate, which toString reports.
 */
package com.evdeza.library.wifihelper;

import android.net.TrafficStats;

import com.briletia.singtel.utility.LogUtil;

public class TrafficMonitor {
    private long startBytes = 0;
    private long endBytes = 0;

    private long startTime = 0;
    private long endTime = 0;

    private long downloadSpeed = 0;
    private String tag = TrafficMonitor.class.getSimpleName();

    public final void recordStartBytes() {
        // Counts received plus sent bytes on all interfaces, so upload traffic also adds to the
        // measured speed.
        startBytes = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();
    }

    public final void recordEndBytes() {
        endBytes = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();
    }

    public final void recordStartTime() {
        startTime = System.currentTimeMillis();
    }

    public final void recordEndTime() {
        endTime = System.currentTimeMillis();
    }

    public final long calculateDownloadSpeed() {
        //amount of data used, in kb.
        long dataUsed = (endBytes - startBytes) / 1024;

        LogUtil.debug();

        long timeInterval = endTime - startTime;

        LogUtil.debug();

        // Kilobytes times 1000 over milliseconds gives KB per second: 2,048,000 bytes over 4000 ms
        // is 2000 KB, so 500; an interval of zero or less yields 0.
        downloadSpeed = timeInterval > 0 ? (dataUsed * 1000 / timeInterval) : 0;
        return downloadSpeed;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        String speed = String.valueOf(downloadSpeed);
        speed += "KBps";

        builder.append(formatEntry("downloadSpeed", speed));

        return builder.toString();
    }

    private static String formatEntry(String key, String value) {
        return key + ":" + value + ";";
    }
}
