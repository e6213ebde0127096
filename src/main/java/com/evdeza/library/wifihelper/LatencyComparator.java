package com.evdeza.library.wifihelper;

import java.util.Comparator;

/**
 * Ascending by latency, lowest first. A NaN latency compares equal to every value.
 */
final class LatencyComparator implements Comparator {

    @Override
    public final int compare(Object paramObject1, Object paramObject2) {
        NetworkStatus networkStatus1 = (NetworkStatus) paramObject1;
        NetworkStatus networkStatus2 = (NetworkStatus) paramObject2;
        float val1 = networkStatus1.getLatency();
        float val2 = networkStatus2.getLatency();

        return (val1 < val2) ? -1 : (val1 > val2) ? 1 : 0;
    }

}
