/*
 * Orders NetworkStatus objects by ascending speed, so the slowest sorts first; any other argument
 * type throws ClassCastException.
 */
package com.evdeza.library.wifihelper;

import java.util.Comparator;

final class SpeedComparator implements Comparator {

    @Override
    public final int compare(Object first, Object second) {
        NetworkStatus networkStatus1 = (NetworkStatus) first;
        NetworkStatus networkStatus2 = (NetworkStatus) second;
        long val1 = networkStatus1.getSpeed();
        long val2 = networkStatus2.getSpeed();

        // Comparing rather than subtracting keeps long overflow out of the result; for example,
        // speeds 300 and 500 give -1.
        return (val1 < val2) ? -1 : (val1 > val2) ? 1 : 0;
    }

}
