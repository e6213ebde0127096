/*
 * Handles the Google Play services answer to a location settings check by switching on its status
 * code. A code that needs resolution passes the static Activity_Connection_Settings.instance to
 * status.a. A code saying the settings cannot be changed opens the location settings when GPS is
 * reported off. Success and cancel only log, and other codes do nothing.
 */
package com.briletia.singtel.device_settings;

import android.content.IntentSender;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.briletia.singtel.utility.LogUtil;

final class LocationSettingsResultListener implements ResultCallback {
    final Activity_Connection_Settings connectionSettingsActivity;

    LocationSettingsResultListener(Activity_Connection_Settings settings) {
        connectionSettingsActivity = settings;
    }

    @Override
    public final void onResult(Result res) {
        // The cast assumes the callback is registered for a location settings check; any other
        // Result type throws ClassCastException here.
        LocationSettingsResult settingsResult = (LocationSettingsResult) res;
        Status status = settingsResult.getStatus();
        String codeMessage = "StatusCode : " + status.getStatusCode();
        LogUtil.logStep();
        String statusMessage = "StatusMessage : " + status.getStatusMessage();
        LogUtil.logStep();
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                LogUtil.logStep();
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                LogUtil.logStep();
                try {
                    // Uses the static instance rather than the stored connectionSettingsActivity
                    // field; a SendIntentException from the call is logged and nothing else is
                    // done.
                    status.a(Activity_Connection_Settings.instance);
                } catch (IntentSender.SendIntentException e) {
                    LogUtil.logExcep();
                }
                break;
            case LocationSettingsStatusCodes.CANCELED:
                LogUtil.logStep();
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                LogUtil.logStep();
                // Opens the location settings only when isGpsEnabled reports GPS off; with GPS
                // already on, nothing happens.
                if (!Activity_Connection_Settings
                        .isGpsEnabled(Activity_Connection_Settings.instance)) {
                    Activity_Connection_Settings
                            .openLocationSettings();
                }
                break;
        }
    }
}
