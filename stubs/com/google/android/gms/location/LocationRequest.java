// Stand-in for Google Play services' LocationRequest. Its minified setters choose interval and
// priority, which do not change this device's answer. They keep their minified names: the
// library's public setters (setInterval, setFastestInterval, setPriority) each take a value, and
// the app's calls pass none.
package com.google.android.gms.location;

public final class LocationRequest {
    public LocationRequest a() {
        return this;
    }

    public LocationRequest b() {
        return this;
    }

    public LocationRequest c() {
        return this;
    }
}
