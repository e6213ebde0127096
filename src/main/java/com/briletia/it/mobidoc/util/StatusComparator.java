/*
 * Orders DiagnoseEntry objects by ascending status. For example, statuses 2 and 0 compare as 1.
 * Any other type fails the cast.
 */
package com.briletia.it.mobidoc.util;

import java.util.Comparator;

final class StatusComparator implements Comparator {

    @Override
    public final int compare(Object lhs, Object rhs) {
    	DiagnoseEntry leftItem = (DiagnoseEntry)lhs;
    	DiagnoseEntry rightItem = (DiagnoseEntry)rhs;
        int left = leftItem.getStatus();
        int right = rightItem.getStatus();
        return left < right ? -1 : (left > right ? 1 : 0);
    }
}
