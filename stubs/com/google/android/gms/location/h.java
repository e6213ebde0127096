// Stand-in for Google Play services' LocationServices (minified name h): the fused location and
// the settings check answer from this device's LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

public final class h {
    public static final Api a = new Api();
    public static final Fused b = new Fused();
    public static final Settings d = new Settings();

    static LocationManager locationManager(com.google.android.gms.common.api.h client) {
        return (LocationManager) client.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static final class Fused {
        /** The last known location, GPS first, else the network's. */
        public Location a(com.google.android.gms.common.api.h client) {
            LocationManager manager = locationManager(client);
            Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            return location != null ? location : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
    }

    public static final class Settings {
        /** Checks that GPS is on: success, else no in-app change is available. */
        public Pending a(com.google.android.gms.common.api.h client, LocationSettingsRequest request) {
            boolean gpsOn = locationManager(client).isProviderEnabled(LocationManager.GPS_PROVIDER);
            return new Pending(gpsOn
                    ? new Status(LocationSettingsStatusCodes.SUCCESS, "Success")
                    : new Status(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE, "Location is off"));
        }
    }

    public static final class Pending {
        private final Status status;

        Pending(Status status) {
            this.status = status;
        }

        /** Delivers the result on the main thread. */
        public void a(ResultCallback callback) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onResult(new LocationSettingsResult(status)));
        }
    }
}
