// Stand-in for Google Play services' SettingsApi (LocationServices.SettingsApi).
package com.google.android.gms.location;

import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class SettingsApi {
    SettingsApi() {
    }

    /** Checks that GPS is on: success, else no in-app change is available. */
    public PendingResult checkLocationSettings(GoogleApiClient client, LocationSettingsRequest request) {
        // Ignores the request and never gives RESOLUTION_REQUIRED, which Play services returns to
        // offer a dialog.
        boolean gpsOn = LocationServices.locationManager(client).isProviderEnabled(LocationManager.GPS_PROVIDER);
        return new PendingResult(new LocationSettingsResult(gpsOn
                ? new Status(LocationSettingsStatusCodes.SUCCESS, "Success")
                : new Status(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE, "Location is off")));
    }
}
