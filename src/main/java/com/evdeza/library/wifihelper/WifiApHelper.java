/*
 * Reports whether the device's Wi-Fi hotspot is on by calling a hidden method through reflection.
 */
package com.evdeza.library.wifihelper;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.lang.reflect.Method;

public final class WifiApHelper {
    private WifiManager wifiManager = null;

    public WifiApHelper(Context context) {
        this.wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * @return if wifi hotspot is enabled or not
     */
    public final boolean isHotspotEnabled() {
        boolean enabled = false;

        try {
            // getDeclaredMethod looks only in the runtime class of the manager; if the method is
            // absent or the call fails, the result stays false.
            Method method = wifiManager.getClass().getDeclaredMethod("isWifiApEnabled");
            method.setAccessible(true);

            enabled = (Boolean) method.invoke(wifiManager);
        } catch (Exception e) {
            // Error checking wifi hotspot state !
        }

        return enabled;
    }
}
