package com.briletia.it.mobidoc.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.briletia.it.mobidoc.util.DiagnoseNotifier;
import com.briletia.settings.DeviceStatusChecker;
import com.briletia.settings.NetworkAlertMonitor;
import com.briletia.singtel.activity.CarrierChecker;
import com.briletia.singtel.utility.LogUtil;
import com.briletia.singtel.utility.PermissionChecker;

/**
 * Receiver that starts a set of checks for device status.
 */
public class MobiDoc_StartTestReceiver extends BroadcastReceiver {

    private String tag = MobiDoc_StartTestReceiver.class.getSimpleName();
    private NetworkAlertMonitor networkChecker;
    private DeviceStatusChecker deviceStatusChecker;

    /**
     * Creates a new object for each of the checks and runs them.
     * @param context The current app context.
     */
    private void startTests(Context context) {
        LogUtil.logStep();

        // Create and start the network checker
        networkChecker = new NetworkAlertMonitor(context);
        // Network checks run before the device status checks.
        networkChecker.runChecks();

        // Create and start the device status checker
        deviceStatusChecker = new DeviceStatusChecker(context);
        deviceStatusChecker.runChecks();

    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        LogUtil.logStep();

        //check for carrier support
        CarrierChecker.isCarrierSupported();
        //run carrier check
        CarrierChecker.runCheck(context);

        // Above LOLLIPOP_MR1, that is API 23 and later, dangerous permissions are granted at
        // runtime and may be missing. Below that they are granted at install, so the checks run
        // directly.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {

            LogUtil.logTrace();

            // Without the phone-state permission, no checks run and the diagnose notification is
            // cancelled instead.
            if (!PermissionChecker.hasPhoneStatePermission(context)) {
                LogUtil.logError();

                try {
                    // Exceptions while cancelling are printed and otherwise ignored.
                    DiagnoseNotifier.getInstance(context).cancelDiagnoseNotification();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // Run the checks.
                startTests(context);
            }
        } else {
            LogUtil.logTrace();
            // Run the checks.
            startTests(context);
        }
    }

}
