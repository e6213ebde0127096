// Stand-in for Google Play services' LocationSettingsRequest builder (minified name k).
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

public class k {
    private final List<LocationRequest> requests = new ArrayList<>();

    public k a(LocationRequest request) {
        requests.add(request);
        return this;
    }

    public LocationSettingsRequest a() {
        return new LocationSettingsRequest(requests);
    }
}
