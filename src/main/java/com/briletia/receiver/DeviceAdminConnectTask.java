/*
 * Probes connectivity with the static DeviceAdminSamplee.Controller.checkConnection on a
 * background thread. When the probe succeeds, it clears the update flag in UpdatePreferences and
 * then registers for push messages through GcmRegistrar, passing the controller to both. A
 * registration exception is caught and logged, and a failed probe only logs.
 */
package com.briletia.receiver;

import android.os.AsyncTask;

import com.briletia.singtel.utility.LogUtil;
import com.evdeza.library.pushservice.GcmRegistrar;
import com.evdeza.library.update.UpdatePreferences;

final class DeviceAdminConnectTask extends AsyncTask {

    boolean connected = false;

    final DeviceAdminSamplee.Controller controller;

    DeviceAdminConnectTask(DeviceAdminSamplee.Controller deviceAdminController) {
        super();
        controller = deviceAdminController;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        connected = DeviceAdminSamplee.Controller.checkConnection();
        return "";
    }

    @Override
    protected final void onPostExecute(Object result) {
        if (connected) {
            LogUtil.logEnd();

            UpdatePreferences updatePreferences = new UpdatePreferences(controller);
            // The flag is cleared before registration is tried, so it stays cleared even if
            // registerGcm throws.
            updatePreferences.setUpdateFlag(false);

            try {
                GcmRegistrar.registerGcm(controller);
            } catch (Exception e) {
                LogUtil.logEnd();
            }
        } else {
            LogUtil.logEnd();
        }
    }
}
