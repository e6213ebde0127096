package com.briletia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.briletia.singtel.utility.LogUtil;

/**
 * Turns features off at low battery and back on once the level recovers.
 */
final class BatteryLevelReceiver extends BroadcastReceiver {

    final BatteryChangeService service;

    BatteryLevelReceiver(BatteryChangeService batteryChangeService) {
        super();
        service = batteryChangeService;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        // A missing level yields -1, which falls in the low branch below.
        int batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        LogUtil.logStep();

        // Save the battery level in preferences
        service.batteryLevelPreferences.setBatteryLevel(batteryLevel);

        try {

            // The raw level is compared without EXTRA_SCALE; at a scale of 100 this means 10
            // percent or less.
            if (batteryLevel <= 10) {
                // Disable the scheduler if running.
                if (service.autoDiagnoseScheduler.isAutoStartAutoDiagnose()) {
                    service.autoDiagnoseScheduler.setAutoStartAutoDiagnose(false);
                    service.autoDiagnoseScheduler.stopAutoDiagnose();

                    // Set flag in preferences that scheduler is stopped for
                    // low battery
                    service.stopPreferences.setStopNotifications(true);
                }

                // If autostart is running then turn it off.
                if (service.internetSettings.isAutoMobileDataOnWhenUsingInternetApp()) {
                    service.internetSettings.setAutoMobileDataOnWhenUsingInternetApp(false);
                    service.internetSettings.stopLaunchListener();

                    // Set flag in preferences that switching app is stopped
                    // for low battery
                    service.stopPreferences.setStopService(true);

                }
            } else {
                // Check if notifications were stopped
                if (service.stopPreferences.isStopNotifications()) {
                    // Enable notifications
                    if (!service.autoDiagnoseScheduler
                            .isAutoStartAutoDiagnose()) {
                        // The schedule is started first, and then the preference is marked as
                        // running.
                        service.autoDiagnoseScheduler
                                .scheduleAutoDiagnose();

                        // Set flag in preferences that scheduler is running
                        service.autoDiagnoseScheduler
                                .setAutoStartAutoDiagnose(true);
                    }

                    // Reset the low battery flag of the scheduler
                    service.stopPreferences.setStopNotifications(false);

                }

                // Check if switching app was stopped
                if (service.stopPreferences.isStopService()) {
                    // Enable switching app
                    if (!service.internetSettings
                            .isAutoMobileDataOnWhenUsingInternetApp()) {

                        service.internetSettings
                                .startLaunchListenerIfNotRunning();

                        service.internetSettings
                                .setAutoMobileDataOnWhenUsingInternetApp(true);
                    }

                    // Reset the flag in preferences that switching app is
                    // stopped for low battery
                    service.stopPreferences.setStopService(false);
                }

            }

        } catch (Exception e) {
        }

    }
}
