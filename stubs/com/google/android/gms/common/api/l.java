// Stand-in for Google Play services' connection-failed listener (minified name l).
package com.google.android.gms.common.api;

import com.google.android.gms.common.ConnectionResult;

public interface l {
    void a(ConnectionResult result);
}
