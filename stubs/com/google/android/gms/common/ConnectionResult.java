// Stand-in for Google Play services' ConnectionResult: the outcome of a failed client connection.
// Play services can't be had here.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

public final class ConnectionResult {
    private final int errorCode;
    private final PendingIntent resolution;

    public ConnectionResult(int errorCode, PendingIntent resolution) {
        this.errorCode = errorCode;
        this.resolution = resolution;
    }

    /** The error code. */
    public int getErrorCode() {
        return errorCode;
    }

    /** Whether the user can resolve the error. */
    public boolean hasResolution() {
        return resolution != null;
    }

    /** Starts the resolution for a result. */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        if (resolution == null) {
            // Throws when there is no resolution, where Play services returns without doing
            // anything.
            throw new IntentSender.SendIntentException("no resolution");
        }
        activity.startIntentSenderForResult(resolution.getIntentSender(), requestCode, null, 0, 0, 0);
    }
}
