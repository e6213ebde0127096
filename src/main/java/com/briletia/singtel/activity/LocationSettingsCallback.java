/*
 * Handles the answer to a location settings check for ActivityWifiSelection by its status code.
 * Code 6 passes the activity to the status, and code 8502 opens the location settings screen when
 * location is off. Other codes are only logged or ignored.
 */
package com.briletia.singtel.activity;

import android.content.IntentSender;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;
import com.briletia.singtel.utility.LogUtil;

final class LocationSettingsCallback implements ResultCallback {
    final ActivityWifiSelection activity;

    LocationSettingsCallback(ActivityWifiSelection activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Result result) {
        // The result must be a LocationSettingsResult; another Result type throws
        // ClassCastException here.
        Status status = ((LocationSettingsResult) result).getStatus();
        String codeText = "StatusCode : " + status.getStatusCode();
        LogUtil.logStep();
        String messageText = "StatusMessage : " + status.getStatusMessage();
        LogUtil.logStep();
        switch (status.getStatusCode()) {
            case 0:
                LogUtil.logStep();
                return;
            case 6:
                LogUtil.logStep();
                try {
                    // Uses the static ActivityWifiSelection.activity rather than this.activity; a
                    // SendIntentException is logged and dropped.
                    status.a(ActivityWifiSelection.activity);
                    return;
                } catch (IntentSender.SendIntentException e) {
                    LogUtil.logEnd();
                    return;
                }
            case 8502:
                LogUtil.logStep();
                // If location is already on, nothing is opened.
                if (!ActivityWifiSelection.locationEnabled(ActivityWifiSelection.activity)) {
                    ActivityWifiSelection.openLocationSettings(this.activity);
                    return;
                }
                return;
            case 16:
                LogUtil.logStep();
                return;
            default:
                return;
        }
    }
}
