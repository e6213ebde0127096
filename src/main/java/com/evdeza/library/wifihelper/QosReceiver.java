/*
 * Runs one cycle of the periodic QoS test each time its broadcast arrives, gated by the sender id
 * in QosPreferences. On sender id 1 it stops ConnectivityChangeService, whose listener is then
 * unregistered. It then either counts down the pause that follows a user-made network change or,
 * outside the broadband page, uses an hourly run counter and a switch limit to decide whether to
 * start FetchTopPackageService with SENDER 1. When triggered from a command on Lollipop or later,
 * it first checks usage-stats access and opens the connection settings screen if that access is
 * missing.
 */
package com.evdeza.library.wifihelper;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.briletia.singtel.activity.ActivityBroadband;
import com.briletia.singtel.device_settings.Activity_Connection_Settings;
import com.briletia.singtel.utility.LogUtil;
import com.evdeza.ktservice.FetchTopPackageService;
import com.evdeza.prefs.QosPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class QosReceiver extends BroadcastReceiver {

    private String tag = QosReceiver.class.getSimpleName();
    private QosPreferences preferences;

    /**
     * Set true on every broadcast and never cleared in this class.
     */
    public static boolean qosActive = false;

    @Override
    public void onReceive(Context context, Intent intent) {

        qosActive = true;

        preferences = new QosPreferences(context);

        // usage stats are available from Lollipop on
        if (preferences.isFromCommand() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // check if the user has enabled the permission..
            UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            long time = System.currentTimeMillis();
            List<UsageStats> appList = usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, 0, time);

            // queryUsageStats returns an empty list when usage access is not granted, so an empty
            // result stands for the missing permission.
            boolean hasAccess = !appList.isEmpty();

            if (!hasAccess) {
                // no usage access yet, open the connection settings
                Intent intentSetting = new Intent(context, Activity_Connection_Settings.class);
                // NEW_TASK is required to start an activity from a receiver's non-activity
                // context; SINGLE_TOP stops a second copy from stacking if the screen is already
                // on top.
                intentSetting.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intentSetting.putExtra(Activity_Connection_Settings.fromCommandKey, true);
                context.startActivity(intentSetting);
            }
        }

        // Only sender id 1 runs a cycle; any other id is treated as a test already in progress,
        // and the broadcast is only logged.
        if (preferences.getSenderId() == 1) {

            // Stop Service;
            Intent serviceIntent = new Intent(context, ConnectivityChangeService.class);
            context.stopService(serviceIntent);


            String timeStamp = new SimpleDateFormat("yyyy-MM-dd-hh.mm").format(new Date());
            LogUtil.logToFile(context, "***************");
            LogUtil.logToFile(context, "Time: " + timeStamp);
            LogUtil.logToFile(context, "Connection Manager Starts");
            LogUtil.logToFile(context, "Frequency for Test : " + preferences.getQosTestFrequency());

            // number of test runs within the switch timeout
            int totalSwitchesCountIn10Minute = (preferences.getSwitchTimeoutMinutes() / preferences.getQosTestFrequency());
            // number of test runs within 60 minutes
            int totalSwitchesCountIn1Hour = 60 / preferences.getQosTestFrequency();

            // flag to check that check state change is done by user or something else
            if (preferences.isStateChangedByUser()) {
                // get count for state change flag
                int stateChangesCount = preferences.getStateChangeByUserCount();
                LogUtil.logStep();
                LogUtil.logToFile(context, "Switching work when " + stateChangesCount + " = " + totalSwitchesCountIn10Minute);

                // Worked example: a 10-minute timeout and a 5-minute frequency give 10 / 5 = 2.
                // The count goes 0 to 1, then 1 to 2, and on the third run it meets the limit, so
                // the flag and count reset and wifi30MinComplete is set. Both divisions need a
                // nonzero frequency or they throw ArithmeticException.
                if (stateChangesCount >= totalSwitchesCountIn10Minute) {
                    preferences.setWifi30MinComplete(true);
                    preferences.setStateChangedByUser(false);
                    preferences.setStateChangedByUserCount(0);
                } else {
                    //  increment the state change count and swtich stop work until stateChangesCount = totalSwitchesCountIn10Minute
                    LogUtil.logToFile(context, "QOS Stop for " + preferences.getSwitchTimeoutMinutes() + " Min as network change by user or from backend");
                    preferences.setStateChangedByUserCount(stateChangesCount + 1);
                }
            } else {

                if (!ActivityBroadband.pageActive) {
                    LogUtil.logStep();
                    // to check how many switches we have done in 1 hour
                    int switchesIn1Hour = preferences.getSwitchCountIn1Hour();
                    LogUtil.logStep();

                    // With frequency 5, 60 / 5 = 12, and the reset fires once the stored count
                    // reaches 11: eleven runs increment it and the twelfth clears both counters
                    // without starting a test. Integer division drops remainders, so a frequency
                    // of 7 gives 8.
                    if (switchesIn1Hour >= totalSwitchesCountIn1Hour - 1) {
                        LogUtil.logStep();
                        preferences.setCurrentSwitchCount(0);
                        preferences.setSwitchCountIn1Hour(0);
                        int preferenceCount = preferences.getSwitchCountIn1Hour();
                        LogUtil.logStep();
                    } else {

                        // The hourly counter advances on every non-reset run, whether or not a
                        // test starts.
                        LogUtil.logToFile(context, "Current Switches in App : " + preferences.getCurrentSwitchCount() + " / " + preferences.getSwitchCount());
                        // currentSwitchCount is checked against getSwitchCount but not incremented
                        // in this class.
                        if (preferences.getCurrentSwitchCount() < preferences.getSwitchCount()) {

                            Intent serviceIntent1 = new Intent(context, FetchTopPackageService.class).putExtra("SENDER", 1);
                            context.startService(serviceIntent1);

                        } else {
                            LogUtil.logToFile(context, "Switching stop because switch per hour exceed");
                        }

                        //  save how many switches did i already do
                        preferences.setSwitchCountIn1Hour(switchesIn1Hour + 1);
                        LogUtil.logStep();
                    }
                } else {
                    LogUtil.logToFile(context, "Broadband Page Opened....");
                }
            }
        } else {
            String workingMessage = "Test is Already Working : " + preferences.getSenderId();
            LogUtil.logStep();
        }

        LogUtil.logEnd();

    }


}
