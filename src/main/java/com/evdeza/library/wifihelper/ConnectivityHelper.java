/*
 * Answers two questions about the active network, using a ConnectivityManager looked up once at
 * construction.
 */
package com.evdeza.library.wifihelper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityHelper {

    private ConnectivityManager connectivityManager;


    /**
     * Construct given a Context.
     *
     * @param context
     */
    public ConnectivityHelper(Context context) {
        this.connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Determine whether any current connection is Wifi.
     *
     * @return boolean
     */
    public final boolean isOnWifi() {
        // Checks only the type of the active network, not whether it is connected, so a Wi-Fi
        // network that is still connecting also returns true; with no active network the result is
        // false.
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null
                && info.getType() == ConnectivityManager.TYPE_WIFI;

    }

    public boolean isConnected() {

        // Unlike NetworkUtils, a network that is still connecting counts as connected here; null
        // info means there is no active network and yields false.
        final NetworkInfo info = connectivityManager.getActiveNetworkInfo();

        if (info != null) {
            return info.isConnectedOrConnecting();
        }

        return false;
    }

}
