/*
 * Orders NetworkStatus objects by ascending latency; any other argument type throws
 * ClassCastException.
 */
package com.evdeza.library.wifihelper;

import java.util.Comparator;

final class LatencyComparator implements Comparator {

    @Override
    public final int compare(Object first, Object second) {
        NetworkStatus networkStatus1 = (NetworkStatus) first;
        NetworkStatus networkStatus2 = (NetworkStatus) second;
        float val1 = networkStatus1.getLatency();
        float val2 = networkStatus2.getLatency();

        // For example, 1.5 against 2.0 gives -1; a NaN latency fails both tests and so compares
        // equal to anything.
        return (val1 < val2) ? -1 : (val1 > val2) ? 1 : 0;
    }

}
