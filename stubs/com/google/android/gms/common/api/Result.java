// Stand-in for Google Play services' Result marker.
package com.google.android.gms.common.api;

/**
 * Lacks the getStatus method Play services declares here.
 */
public interface Result {
}
