package com.evdeza.library.wifihelper;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.Comparator;

/**
 * a class that implements the Comparator interface for ScanResult type.
 */
public final class SignalStrengthComparator implements Comparator {
    @Override
    public final int compare(Object o, Object o1) {
        ScanResult w1 = (ScanResult) o;
        ScanResult w2 = (ScanResult) o1;

        Double level1Double = (double) WifiManager.calculateSignalLevel(w1.level, 100);
        Double level2Double = (double) WifiManager.calculateSignalLevel(w2.level, 100);

        // Orders stronger signals first on the 0-99 scale; equal levels compare as equal.
        return level2Double.compareTo(level1Double);
    }
}
