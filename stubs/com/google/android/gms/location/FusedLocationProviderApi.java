// Stand-in for Google Play services' FusedLocationProviderApi (LocationServices.FusedLocationApi).
package com.google.android.gms.location;

import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApiClient;

public final class FusedLocationProviderApi {
    FusedLocationProviderApi() {
    }

    /** The last known location, GPS first, else the network's. */
    public Location getLastLocation(GoogleApiClient client) {
        // Answers on a disconnected client too, where Play services throws IllegalStateException.
        LocationManager manager = LocationServices.locationManager(client);
        Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        return location != null ? location : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    }
}
