/*
 * Runs a sticky service that keeps a battery-level receiver registered for as long as it lives.
 * onCreate builds that receiver and four preference and scheduler helpers, which the receiver
 * reads through this service's package-visible fields, then registers it for battery-change
 * broadcasts. onDestroy unregisters it. start and stop only act after scanning the running
 * services for this class.
 */
package com.briletia.receiver;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.briletia.settings.AutoDiagnoseScheduler;
import com.briletia.settings.BatteryLevelPreferences;
import com.briletia.settings.InternetSettingsPreferences;
import com.briletia.settings.StopPreferences;

public class BatteryChangeService extends Service {

    String tag = BatteryChangeService.class.getSimpleName();

    private IntentFilter batteryFilter;
    /**
     * Package-visible so BatteryLevelReceiver can reach these helpers through its service
     * reference. They stay null until onCreate has run.
     */
    AutoDiagnoseScheduler autoDiagnoseScheduler;
    InternetSettingsPreferences internetSettings;
    StopPreferences stopPreferences;
    BatteryLevelPreferences batteryLevelPreferences;
    private BatteryLevelReceiver batteryReceiver;

    public static void start(Context context) {
        if (!isRunning(context)) {
            Intent starter = new Intent(context, BatteryChangeService.class);
            context.startService(starter);
        }
    }

    public static void stop(Context context) {
        if (isRunning(context)) {
            Intent intent = new Intent(context, BatteryChangeService.class);
            context.stopService(intent);
        }
    }

    private static boolean isRunning(Context context) {
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            // The class name is a string literal, so moving or renaming this class without
            // updating it means no running service ever matches.
            if ("com.briletia.receiver.BatteryChangeService".equals(info.service.getClassName())) {
                return true;
            }
        }

        return false;
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        batteryReceiver = new BatteryLevelReceiver(this);

        autoDiagnoseScheduler = new AutoDiagnoseScheduler(getApplicationContext());
        internetSettings = new InternetSettingsPreferences(getApplicationContext());
        stopPreferences = new StopPreferences(getApplicationContext());
        batteryLevelPreferences = new BatteryLevelPreferences(getApplicationContext());

        // Registration and unregistration both go through the application context. They must use
        // the same context, or unregisterReceiver throws.
        getApplicationContext().registerReceiver(batteryReceiver, batteryFilter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed. That reruns
        // onCreate, which registers the receiver again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        getApplicationContext().unregisterReceiver(batteryReceiver);
        super.onDestroy();
    }
}
