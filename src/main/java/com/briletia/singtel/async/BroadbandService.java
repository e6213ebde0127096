/*
 * Runs a Wi-Fi check on the IntentService worker thread and reports progress and results to the UI
 * through local broadcasts. It disables ActivityBroadband's run button. If Wi-Fi is connected, it
 * reads the SSID, frequency, channel, RSSI and reachable host count into a MeasurementResult,
 * pings a fixed host, then sends ACTION_RUN_TEST with the figures followed by
 * ACTION_FINISH_TEST_SUCCESS. When Wi-Fi is down or the page is no longer active, it sends
 * ACTION_FINISH_TEST_FAIL instead. The static running flag marks a check under way, and the button
 * is enabled again at the end.
 */
package com.briletia.singtel.async;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.briletia.singtel.activity.ActivityBroadband;
import com.briletia.singtel.utility.LogUtil;
import com.briletia.singtel.utility.WifiDetails;
import com.evdeza.library.wifihelper.PingResult;
import com.evdeza.library.wifihelper.PingTester;
import com.evdeza.library.wifihelper.WifiManagerHelper;
import com.evdeza.prefs.MeasurementResult;

public class BroadbandService extends IntentService {
    /**
     * Static and public, so it is readable without an instance; true from the start of
     * onHandleIntent until just before the button is re-enabled.
     */
    public static boolean running = false;
    private MeasurementResult metrics;
    private Context appContext;
    private WifiDetails wifiInfo;
    private WifiManagerHelper wifiHelper;
    private String tag = BroadbandService.class.getSimpleName();

    public BroadbandService() {
        super("BroadbandService");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Made once per service instance, so intents handled in one lifetime write into the same
        // object, and a step that throws keeps the value an earlier run left there.
        this.metrics = new MeasurementResult();
        this.appContext = getApplicationContext();
        this.wifiInfo = new WifiDetails(this.appContext);
        this.wifiHelper = new WifiManagerHelper(this.appContext);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        running = true;
        // The run button is disabled for the whole check, on the main thread. Any exception here,
        // such as the button not existing yet, is only logged and the check goes on.
        try {
            ActivityBroadband.runTestButton.post(new Runnable() {
                @Override
                public void run() {
                    ActivityBroadband.runTestButton.setClickable(false);
                    ActivityBroadband.runTestButton.setEnabled(false);
                }
            });
        } catch (Exception e) {
            LogUtil.logEnd();
        }
        // Connection state is checked again before the ping and before choosing success or
        // failure, since Wi-Fi can drop during the three-second wait and the host count.
        if (this.wifiHelper.isConnected()) {
            try {
                String message = "Connected Wifi : " + this.wifiInfo.getConnectedSsid();
                LogUtil.logStep();
                this.metrics.setNetworkName(this.wifiInfo.getConnectedSsid());
            } catch (Exception e) {
                LogUtil.logEnd();
            }
            Intent signalProgress = new Intent("ACTION_CHECK_TEST");
            signalProgress.putExtra("signal_strength", "Testing WiFi Signal Strength...");
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(signalProgress);
            try {
                // The frequency goes into the signal-strength field, and the ACTION_RUN_TEST extra
                // "frquency" is read back from it.
                this.metrics.setSignalStrength(this.wifiInfo.getFrequency());
                String message = "Frequency : " + this.wifiInfo.getFrequency();
                LogUtil.logStep();
            } catch (Exception e) {
                LogUtil.logEnd();
            }
            try {
                String message = "Channel : " + this.wifiInfo.getChannel();
                LogUtil.logStep();
                // The channel lands in the signal-level field, which later fills the "channel"
                // extra.
                this.metrics.setSignalLevel(this.wifiInfo.getChannel());
            } catch (Exception e) {
                LogUtil.logEnd();
            }
            try {
                String message = "Signal Strength : " + this.wifiInfo.getRssi();
                LogUtil.logStep();
                // The RSSI is kept in the network-type field and sent as "signal_strength_dbm".
                this.metrics.setNetworkType(this.wifiInfo.getRssi());
            } catch (Exception e) {
                LogUtil.logEnd();
            }
            // Every progress broadcast uses the same ACTION_CHECK_TEST action; the stage is marked
            // only by which extras it carries.
            Intent congestionProgress = new Intent("ACTION_CHECK_TEST");
            congestionProgress.putExtra("congestion_status", "Testing WiFi Signal Strength...");
            String rssiMessage = "......................." + this.wifiInfo.getRssi();
            LogUtil.logTrace();
            congestionProgress.putExtra("signal_strength_dbm", this.wifiInfo.getRssi());
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(congestionProgress);
            try {
                // An interrupt cuts the pause short; its stack trace is printed and the check
                // carries on.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Intent connectionProgress = new Intent("ACTION_CHECK_TEST");
            connectionProgress.putExtra("connection_speed", "Testing WiFi Connection...");
            connectionProgress.putExtra("congestionStatus", WifiDetails.getSignalLabel());
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(connectionProgress);
            try {
                // Stored in the data-state field and sent back as "connected_count_devices".
                int hostCount = this.wifiInfo.getReachableHostCount();
                LogUtil.logStep();
                this.metrics.setDataState(hostCount);
            } catch (Exception e) {
                LogUtil.logEnd();
            }
            // The ping runs only while the page is still active and Wi-Fi still connected;
            // otherwise latency and loss keep whatever metrics already held.
            if (ActivityBroadband.pageActive && this.wifiHelper.isConnected()) {
                PingResult pingHost = new PingTester(this.appContext).pingHost("www.google.com.sg");
                this.metrics.setLatency(pingHost.getLatency());
                // Packet loss is kept in the rank field and sent back as "packetloss".
                this.metrics.setRank(pingHost.getPacketLoss());
            }
            if (ActivityBroadband.pageActive) {
                if (this.wifiHelper.isConnected()) {
                    Intent resultIntent = new Intent("ACTION_RUN_TEST");
                    resultIntent.putExtra("frquency", this.metrics.getSignalStrength());
                    resultIntent.putExtra("latency", this.metrics.getLatency());
                    resultIntent.putExtra("packetloss", this.metrics.getRank());
                    resultIntent.putExtra("ssid", this.metrics.getNetworkName());
                    resultIntent.putExtra("channel", this.metrics.getSignalLevel());
                    resultIntent.putExtra("congestionStatus", this.metrics.getLabel());
                    resultIntent.putExtra("signal_strength_dbm", this.metrics.getNetworkType());
                    resultIntent.putExtra("connected_count_devices", this.metrics.getDataState());
                    // A successful result always carries -1 under "wifi_not_connected".
                    resultIntent.putExtra("wifi_not_connected", -1);
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(resultIntent);
                    Intent successIntent = new Intent("ACTION_FINISH_TEST_SUCCESS");
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(successIntent);
                } else {
                    Intent failIntent = new Intent("ACTION_FINISH_TEST_FAIL");
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(failIntent);
                }
            } else {
                // The page was left during the check, so no figures are sent, only the failure
                // action.
                LogUtil.logEnd();
                Intent failIntent = new Intent("ACTION_FINISH_TEST_FAIL");
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(failIntent);
            }
        } else {
            Intent failIntent = new Intent("ACTION_FINISH_TEST_FAIL");
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(failIntent);
        }
        // Cleared before the re-enable post, so running reads false a little before the button is
        // usable again.
        running = false;
        try {
            ActivityBroadband.runTestButton.post(new Runnable() {
                @Override
                public void run() {
                    ActivityBroadband.runTestButton.setClickable(true);
                    ActivityBroadband.runTestButton.setEnabled(true);
                }
            });
        } catch (Exception e) {
            LogUtil.logEnd();
        }
    }
}
