// Stand-in for Google Play services' API client builder (minified name i).
package com.google.android.gms.common.api;

import android.content.Context;

public class i {
    private final Context context;
    private k connectionCallbacks;

    public i(Context context) {
        this.context = context;
    }

    public i a(k callbacks) {
        this.connectionCallbacks = callbacks;
        return this;
    }

    /** A failure listener; connecting never fails here, so it is not called. */
    public i a(l listener) {
        return this;
    }

    public i a(Api api) {
        return this;
    }

    public h b() {
        return new h(context, connectionCallbacks);
    }
}
