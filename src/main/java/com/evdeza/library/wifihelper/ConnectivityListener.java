/*
 * Watches Wi-Fi state and connectivity broadcasts, plus the dialog start and end actions, and
 * decides whether a network change was made by the user rather than by the app's own switching.
 * register and unregister share a static list, so each instance is registered with the system at
 * most once. Registering also opens a short window, through ConnectivityChangeService.listening
 * and QosTask, in which no change is blamed on the user. A user change is written to
 * QosPreferences as stateChangedByUser with switchByApp cleared, and QosReceiver reads that to
 * pause switching.
 */
package com.evdeza.library.wifihelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.briletia.singtel.activity.ActivityBroadband;
import com.briletia.singtel.activity.MyHiddenActivityForConnectionManager;
import com.briletia.singtel.utility.LogUtil;
import com.evdeza.ktservice.FetchTopPackageService;
import com.evdeza.prefs.QosPreferences;

import java.util.ArrayList;
import java.util.List;

public class ConnectivityListener extends BroadcastReceiver {

    public ConnectivityListener(Context context) {
        this.context = context;
    }

    String tag = ConnectivityListener.class.getSimpleName();

    /**
     * Static, so every listener shares it; contains and remove use the default identity equals. It
     * lets unregister skip unregisterReceiver for a receiver that is not registered, which the
     * platform rejects with IllegalArgumentException.
     */
    private static List registeredReceivers = new ArrayList();
    private static boolean dialogActive = false;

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
            intentFilter.addAction("com.evdeza.action.APP_CONNECTIVITY_DIALOG_START");
            intentFilter.addAction("com.evdeza.action.APP_CONNECTIVITY_DIALOG_END");
            context.registerReceiver(this, intentFilter);

            // Outside the broadband page, listening is raised and QosTask clears it after six
            // 2-second sleeps, about 12 seconds. Broadcasts in that window, including any
            // delivered right after registration, skip the user-change branches below.
            if (!ActivityBroadband.pageActive) {
                ConnectivityChangeService.listening = true;

                // keep the listening flag set for a short while, then clear it
                new QosTask(this).execute(new String[]{""});
            }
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

        // Assumes a non-null action; a broadcast without one throws NullPointerException here.
        String actionString = intent.getAction().toString();
        LogUtil.logEnd();

        QosPreferences preferences = new QosPreferences(context);

        if (actionString.equals("com.evdeza.action.APP_CONNECTIVITY_DIALOG_START")) {
            LogUtil.logStep();
            dialogActive = true;
        } else if (actionString.equals("com.evdeza.action.APP_CONNECTIVITY_DIALOG_END")) {
            LogUtil.logStep();
            dialogActive = false;
            MyHiddenActivityForConnectionManager.dialogShowing = false;
        } else if (actionString.equals(Intent.ACTION_SCREEN_OFF)) {
            LogUtil.logStep();
            LogUtil.logToFile(context, "Screen is off!");

            unregister();
        } else if (actionString.equals(Intent.ACTION_SCREEN_ON)) {
            LogUtil.logStep();
            LogUtil.logToFile(context, "Screen is on!");

            // Sender id 1 is the value QosReceiver requires before it runs a test cycle.
            preferences.setSenderId(1);
            register();
        } else {

            // Any other action is a Wi-Fi or connectivity change. With the broadband page open,
            // the change only refreshes that page's SSID label; any exception there, such as a
            // missing label view, is logged and ignored.
            if (ActivityBroadband.pageActive) {

                try {
                    String networkMessage = "Connectivity change in broadband page : " + ActivityBroadband.getCurrentNetworkName();
                    LogUtil.logStep();
                    ActivityBroadband.currentSsidView.setText(ActivityBroadband.getCurrentNetworkName());
                } catch (Exception ex) {
                    LogUtil.logEnd();
                }

            } else {

                LogUtil.logStep();
                LogUtil.logStep();
                LogUtil.logStep();
                LogUtil.logStep();
                LogUtil.logStep();

                // User-change detection runs only when no ConnectionChecker is running,
                // dialogShowing is false, and switching is enabled in preferences.
                if (!ConnectionChecker.running && !MyHiddenActivityForConnectionManager.dialogShowing && preferences.isSwitchingEnabled()) {
                    DeviceStateHelper dsHelper = new DeviceStateHelper(context);

                    // Check whether both mobile data and wifi are enabled.
                    if (dsHelper.isMobileDataEnabled() && dsHelper.isWifiEnabled()) {

                        if (dsHelper.isWifiEnabled()) {

                            // A change while no switch is in progress is treated as made by the user.
                            if (preferences.isSwitchByApp() && !FetchTopPackageService.serviceRunning && !ConnectivityChangeService.listening && !preferences.isWifiStopInQos() && !preferences.isDataStopInQos()) {
                                // With both radios on, the change counts as the user's only if
                                // switchByApp is set, no FetchTopPackageService run or screen-off
                                // state is flagged, the listening window has closed, and neither
                                // Wi-Fi nor data is stopped for QoS.
                                LogUtil.logStep();
                                LogUtil.logToFile(context, "Wifi Enable by user");
                                preferences.setStateChangedByUser(true);
                                preferences.setSwitchByApp(false);
                            }
                        }
                    } else {
                        // With either radio off, the change is blamed on the user without
                        // consulting switchByApp, provided no service run or listening window is
                        // active.
                        if (!FetchTopPackageService.serviceRunning && !ConnectivityChangeService.listening) {
                            LogUtil.logStep();
                            LogUtil.logToFile(context, "Either mobile data or wifi disable by user");
                            preferences.setStateChangedByUser(true);
                            preferences.setSwitchByApp(false);
                        }
                    }
                }
            }
        }
    }

}
