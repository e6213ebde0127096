// Stand-in for Google Play services' GoogleApiClient, with its Builder, ConnectionCallbacks and
// OnConnectionFailedListener: connecting always succeeds on this device and reports back on the
// main thread.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
    public final Context context;
    private final ConnectionCallbacks connectionCallbacks;
    private boolean connected;

    GoogleApiClient(Context context, ConnectionCallbacks connectionCallbacks) {
        this.context = context;
        this.connectionCallbacks = connectionCallbacks;
    }

    /** Connects, then calls back as connected. */
    public void connect() {
        connected = true;
        if (connectionCallbacks != null) {
            new Handler(Looper.getMainLooper()).post(() -> connectionCallbacks.onConnected((Bundle) null));
        }
    }

    /** Disconnects. */
    public void disconnect() {
        connected = false;
    }

    /** Whether connected. */
    public boolean isConnected() {
        return connected;
    }

    public interface ConnectionCallbacks {
        /** Connected. */
        void onConnected(Bundle connectionHint);

        /** Connection suspended. */
        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final Context context;
        private ConnectionCallbacks connectionCallbacks;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            this.connectionCallbacks = callbacks;
            return this;
        }

        /** A failure listener; connecting never fails here, so it is not called. */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public Builder addApi(Api api) {
            // The Api is not kept; every client here connects the same way.
            return this;
        }

        public GoogleApiClient build() {
            // Builds even with no Api added, where Play services throws IllegalArgumentException.
            return new GoogleApiClient(context, connectionCallbacks);
        }
    }
}
