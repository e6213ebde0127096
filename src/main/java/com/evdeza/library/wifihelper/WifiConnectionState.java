package com.evdeza.library.wifihelper;

/**
 * State shared between the QoS engine and the network-switch dialog.
 */
public final class WifiConnectionState {
    // true while a network-switch check runs; cleared when the dialog closes
    public static boolean isChecking = false;

    // value of the "switch_cancel_network" extra when the network to restore is Wi-Fi
    public static String wifiType = "wifi";
}
