// Stand-in for Google Play services' connection callbacks (minified name k).
package com.google.android.gms.common.api;

import android.os.Bundle;

public interface k {
    /** Connected. */
    void a(Bundle connectionHint);

    /** Connection suspended. */
    void a(int cause);
}
