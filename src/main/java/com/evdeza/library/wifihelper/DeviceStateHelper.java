/*
 * Answers one-off device-state questions for a Context: Wi-Fi, airplane mode, mobile data, battery
 * level and screen, and can switch Wi-Fi off. Each method queries a system service, a settings
 * table or a sticky broadcast afresh, and nothing is cached between calls.
 */
package com.evdeza.library.wifihelper;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.PowerManager;
import android.provider.Settings;

import java.lang.reflect.Method;

public final class DeviceStateHelper {
    private Context context = null;

    public DeviceStateHelper(Context context) {
        this.context = context;
    }

    public final boolean isWifiEnabled() {
        boolean enabled = false;

        WifiManager wifiManager = null;

        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            enabled = wifiManager.isWifiEnabled();
        }

        return enabled;
    }

    public final void disableWifi() {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        wifiManager.setWifiEnabled(false);
    }

    public final boolean isAirplaneModeOn() {
        // The airplane flag is 1 when on; a missing setting reads as the default 0, which gives
        // false.
        return Settings.System.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
    }

    public final boolean isMobileDataEnabled() {
        boolean flag = false;

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        try {
            // Reflection targets the runtime class of the service, and getDeclaredMethod only
            // finds a method declared in that exact class; any failure drops to the settings
            // fallback below.
            Class<?> connectivityManagerClass = Class.forName(connectivityManager.getClass().getName());
            Method method = connectivityManagerClass.getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true);

            flag = (Boolean) method.invoke(connectivityManager);
        } catch (Exception e) {
            String mobileDataEnabled = Settings.Secure.getString(context.getContentResolver(), "mobile_data");

            // Only the texts "1" and "0" decide the answer; a null or any other value leaves
            // false.
            if (mobileDataEnabled != null) {
                if (mobileDataEnabled.equalsIgnoreCase("1")) {
                    flag = true;
                } else if (mobileDataEnabled.equalsIgnoreCase("0")) {
                    flag = false;
                }
            }
        }

        return flag;
    }

    public final int getBatteryLevel() {
        //query battery service status
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // registerReceiver with a null receiver returns the sticky battery intent without
        // registering anything; the level is the raw extra, not divided by the scale, and -1 if
        // absent.
        return intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
    }

    public final boolean isScreenOn() {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager.isScreenOn();
    }
}
