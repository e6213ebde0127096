// Stand-in for Google Play services' Status: a code and message; this device offers no resolution.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.IntentSender;

/**
 * Unlike Play services' Status, this does not implement Result and has no isSuccess.
 */
public final class Status {
    private final int statusCode;
    private final String statusMessage;

    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    /**
     * Starts the resolution for a result. Left under its minified name: the library's public
     * startResolutionForResult also takes a request code, which the app's call does not pass.
     */
    public void a(Activity activity) throws IntentSender.SendIntentException {
        throw new IntentSender.SendIntentException("no resolution");
    }
}
