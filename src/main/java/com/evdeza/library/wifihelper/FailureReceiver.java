/*
 * Reacts to a failure broadcast only while the sender id in QosPreferences is 2. It stops
 * ConnectivityChangeService, whose onDestroy unregisters its listener, and raises the static
 * failure and restart flags. Unless the broadband page is open, it then starts
 * FetchTopPackageService with a SENDER extra of 2; with any other sender id it only logs.
 */
package com.evdeza.library.wifihelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.briletia.singtel.activity.ActivityBroadband;
import com.briletia.singtel.utility.LogUtil;
import com.evdeza.ktservice.FetchTopPackageService;
import com.evdeza.prefs.QosPreferences;

public class FailureReceiver extends BroadcastReceiver {

    // did we detect a failure
    public static boolean failureDetected = false;

    /**
     * Set to true here together with failureDetected, and never reset by this class.
     */
    public static boolean restartPending = false;

    private String tag = FailureReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        QosPreferences preferences = new QosPreferences(context);
        if (preferences.getSenderId() == 2) {
            Intent serviceIntent = new Intent(context, ConnectivityChangeService.class);
            // stop listening for connectivity changes
            context.stopService(serviceIntent);

            preferences.setSenderId(2);
            restartPending = true;
            failureDetected = true;
            LogUtil.logStep();

            if (!ActivityBroadband.pageActive) {
                LogUtil.logStep();
                Intent broadbandPrefIntent = new Intent(context, FetchTopPackageService.class).putExtra("SENDER", 2);
                context.startService(broadbandPrefIntent);
            }
        }

        LogUtil.logStep();

    }

}
