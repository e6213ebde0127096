/*
 * Casts both arguments to WifiNetwork, so any other type throws ClassCastException. It compares
 * the second argument with the first: for strengths 80 and 40, 40.compareTo(80) is -1, so 80 sorts
 * first.
 */
package com.briletia.singtel.model;

import java.util.Comparator;

/** Orders networks by signal strength, strongest first. */
public final class ScanResultComparator
      implements Comparator {

  @Override
  public final int compare(Object o1, Object o2) {
	  WifiNetwork ap1 = (WifiNetwork) o1;
	  WifiNetwork ap2 = (WifiNetwork) o2;
    final Double level1 = (double) ap1
        .getSignalStrength();
    final Double level2 = (double) ap2
        .getSignalStrength();
    return level2.compareTo(level1);
  }
}
