/*
 * Runs one pass of ServiceNetworkRoamingAlert's periodic work and then reposts itself on the
 * service handler after checkIntervalMillis, so it reschedules itself in a loop. On Android
 * versions after Lollipop MR1, the pass is skipped but still reposted until both the storage and
 * phone-state permissions are granted.
 */
package com.evdeza.ktservice;

import android.os.Build;

import com.briletia.singtel.utility.LogUtil;
import com.briletia.singtel.utility.PermissionChecker;

final class RoamingCheckRunnable implements Runnable {
    final ServiceNetworkRoamingAlert alert;

    RoamingCheckRunnable(ServiceNetworkRoamingAlert alert) {
        this.alert = alert;
    }

    @Override
    public final void run() {

        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {

            /* Check for required permissions first */
            LogUtil.logTrace();
            if (!PermissionChecker.hasStoragePermission(alert.context)
                    || !PermissionChecker.hasPhoneStatePermission(alert.context))
            {
                /* either Phone State or Storage permission is missing, do not proceed further */
                LogUtil.logEnd();
                if (!PermissionChecker.hasStoragePermission(alert.context))
                    LogUtil.logEnd();
                if (!PermissionChecker.hasPhoneStatePermission(alert.context))
                    LogUtil.logEnd();

                alert.handler.postDelayed(this, alert.checkIntervalMillis);
                return;
            }
        }
        else {

            LogUtil.logTrace();
        }

        LogUtil.logStep();

        try {
            // Exceptions from the roaming check are swallowed so the update, counter and handshake
            // steps still run.
            alert.checkRoamingState();
        } catch (Exception e) {
            /* Do Nothing */
        }

        alert.checkForAppUpdate();

        // The counters run before the handshake senders because a counter at zero sets the
        // handshake flags that those senders read in this same pass.
        alert.incrementRunCount();
        alert.incrementHandshakeCount();

        alert.sendHandshakeToServer();
        alert.sendHandshakeLog();
        alert.updateSlowWifiCount();

        // The stored times assume checkIntervalMillis per run.
        alert.handler.postDelayed(this, alert.checkIntervalMillis);

    }
}
