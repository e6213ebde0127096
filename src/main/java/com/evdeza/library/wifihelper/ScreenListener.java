/*
 * Long-lived receiver, owned by ScreenOnOffService, that tracks screen on and off and the app's
 * own connectivity start and end actions; screen broadcasts reach only receivers registered at run
 * time. Screen off flags FetchTopPackageService as running, which blocks user-change detection in
 * ConnectivityListener. Screen on clears that flag and, when no ConnectionChecker is running, sets
 * sender id 1 and restarts ConnectivityChangeService. A connectivity change inside an app
 * start/end period clears switchByApp if mobile data has ended up off.
 */
package com.evdeza.library.wifihelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.briletia.singtel.activity.MyHiddenActivityForConnectionManager;
import com.briletia.singtel.utility.LogUtil;
import com.evdeza.ktservice.FetchTopPackageService;
import com.evdeza.library.pushservice.MobileDataChecker;
import com.evdeza.prefs.QosPreferences;

import java.util.ArrayList;
import java.util.List;

public class ScreenListener extends BroadcastReceiver {

    public ScreenListener(Context context) {
        this.context = context;
    }

    private String tag = ScreenListener.class.getSimpleName();

    /**
     * A static list kept apart from ConnectivityListener's; it keeps unregister from calling
     * unregisterReceiver on a receiver that is not registered.
     */
    private static List registeredReceivers = new ArrayList();
    /**
     * Per-instance flag that is true between the app's connectivity start and end actions, or set
     * on screen off while a ConnectionChecker is running.
     */
    private boolean connectivityActive = false;

    private Context context;

    private boolean isRegistered(BroadcastReceiver receiver) {
        boolean registered = registeredReceivers.contains(receiver);
        String message = "is receiver " + receiver + " registered? " + registered;
        LogUtil.logTrace();
        return registered;
    }

    public final void register() {
        if (!isRegistered(this)) {
            registeredReceivers.add(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            intentFilter.addAction("com.evdeza.action.APP_CONNECTIVITY_START");
            intentFilter.addAction("com.evdeza.action.APP_CONNECTIVITY_END");
            intentFilter.addAction("com.evdeza.action.APP_CONNECTIVITY_DIALOG_START");
            intentFilter.addAction("com.evdeza.action.APP_CONNECTIVITY_DIALOG_END");
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            context.registerReceiver(this, intentFilter);
        }
    }

    public final void unregister() {
        if (isRegistered(this)) {
            registeredReceivers.remove(this);
            context.unregisterReceiver(this);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // The action must be non-null, or this line throws NullPointerException.
        String actionString = intent.getAction().toString();
        LogUtil.logEnd();

        QosPreferences preferences = new QosPreferences(context);

        if (actionString.equals("com.evdeza.action.APP_CONNECTIVITY_START")) {
            LogUtil.logStep();
            if (!connectivityActive)
                connectivityActive = true;
        } else if (actionString.equals("com.evdeza.action.APP_CONNECTIVITY_END")) {
            LogUtil.logStep();
            if (connectivityActive) {
                connectivityActive = false;
            }
        } else if (actionString.equals("com.evdeza.action.APP_CONNECTIVITY_DIALOG_START")) {
            LogUtil.logStep();
        } else if (actionString.equals("com.evdeza.action.APP_CONNECTIVITY_DIALOG_END")) {
            LogUtil.logStep();
            MyHiddenActivityForConnectionManager.dialogShowing = false;
        } else if (actionString.equals(Intent.ACTION_SCREEN_OFF)) {
            LogUtil.logStep();
            LogUtil.logToFile(context, "Screen is off!");

            // serviceRunning stays true while the screen is off, so ConnectivityListener blames no
            // network change on the user until screen on resets it.
            FetchTopPackageService.serviceRunning = true;
            LogUtil.logStep();
            if (ConnectionChecker.running) {
                connectivityActive = true;
            }
        } else if (actionString.equals(Intent.ACTION_SCREEN_ON)) {
            LogUtil.logStep();
            LogUtil.logToFile(context, "Screen is on!");

            LogUtil.logStep();

            FetchTopPackageService.serviceRunning = false;
            if (!ConnectionChecker.running) {
                // Sender id 1 lets QosReceiver run its test cycles again.
                preferences.setSenderId(1);

                Intent serviceIntent = new Intent(context, ConnectivityChangeService.class);
                // restart the connectivity service
                context.stopService(serviceIntent);

                // Stopping before starting makes the service run onCreate again, registering a new
                // listener and opening a fresh listening window; a plain start of a running
                // service would only call onStartCommand.
                context.startService(serviceIntent);
            }
        } else {

            MobileDataChecker connectionDetector = new MobileDataChecker(context);
            // Any other action is a Wi-Fi or connectivity change, and it is only examined while
            // connectivityActive; if mobile data is then off, switchByApp is cleared and the
            // active period ends.
            if (connectivityActive) {
                if (!connectionDetector.isMobileDataEnabled()) {
                    preferences.setSwitchByApp(false);
                    connectivityActive = false;
                } else {
                    LogUtil.logToFile(context, "Connectivity change by QOS");
                }
            }
        }
    }

}
