// Stand-in for Google Play services' LocationSettingsRequest: the requests to check.
package com.google.android.gms.location;

import java.util.List;

public final class LocationSettingsRequest {
    final List<LocationRequest> requests;

    LocationSettingsRequest(List<LocationRequest> requests) {
        this.requests = requests;
    }
}
