// Stand-in for Google Play services' API client (minified name h): connecting always succeeds on
// this device and reports back on the main thread.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class h {
    public final Context context;
    private final k connectionCallbacks;
    private boolean connected;

    h(Context context, k connectionCallbacks) {
        this.context = context;
        this.connectionCallbacks = connectionCallbacks;
    }

    /** Connects, then calls back as connected. */
    public void b() {
        connected = true;
        if (connectionCallbacks != null) {
            new Handler(Looper.getMainLooper()).post(() -> connectionCallbacks.a((android.os.Bundle) null));
        }
    }

    /** Disconnects. */
    public void c() {
        connected = false;
    }

    /** Whether connected. */
    public boolean d() {
        return connected;
    }
}
