/*
 * Background service that, every four minutes, tracks whether the device has latched onto an
 * allowed network. It shows a roaming prompt when an allowed SIM is on a disallowed network whose
 * country code is listed. The same pass, driven by RoamingCheckRunnable, also paces app update
 * checks, daily and monthly handshake flags and a slow Wi-Fi prompt counter. All state between
 * passes lives in preference objects, and elapsed time is counted by adding checkIntervalMillis
 * per pass rather than by reading a clock. The service is sticky and starts itself again from
 * onDestroy.
 */
package com.evdeza.ktservice;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.briletia.android.connection.DiagnosticRunner;
import com.briletia.android.diagnostic.TestCatalog;
import com.briletia.it.mobidoc.util.DiagnoseEntry;
import com.briletia.it.mobidoc.util.DiagnoseNotifier;
import com.briletia.it.mobidoc.util.FileLogger;
import com.briletia.settings.HandshakePreferences;
import com.briletia.settings.RoamingAlertPreferences;
import com.briletia.settings.ServiceRunPreferences;
import com.briletia.settings.SlowWifiPreferences;
import com.briletia.singtel.activity.MyHiddenActivityRoamingAlert;
import com.briletia.singtel.async.DocItemList;
import com.briletia.singtel.utility.DeviceInfo;
import com.briletia.singtel.utility.LogUtil;
import com.evdeza.library.update.ApkDownloadTask;
import com.evdeza.library.update.PackageListener;
import com.evdeza.library.update.UpdateHelper;
import com.evdeza.library.update.UpdatePreferences;

public class ServiceNetworkRoamingAlert extends Service {

    static final String TAG = ServiceNetworkRoamingAlert.class.getSimpleName();
    /**
     * Each run adds this value to the stored latch and no-network times instead of measuring
     * elapsed time, so RoamingCheckRunnable also waits this long between runs.
     */
    final long checkIntervalMillis = 240000; // 4 minutes
    /**
     * Thirty minutes of accumulated pass time; 1,800,000 / 240,000 = 7.5, so eight passes are
     * needed to reach it.
     */
    private final long roamingThresholdMillis = 1800000; // 30 minutes

    Context context;
    final int[] roamingMccs = {502, 510}; // mobile country codes that trigger the roaming prompt
    /**
     * Created during construction, so it is bound to the looper of the thread that builds the
     * service, and posted runnables run on that thread.
     */
    Handler handler = new Handler();
    TelephonyManager telephonyManager;
    private ServiceRunPreferences runCounter;

    /**
     * A single instance is reused so that removeCallbacks in onStartCommand and onDestroy can find
     * earlier postings.
     */
    private Runnable checkRunnable = new RoamingCheckRunnable(this);

    RoamingAlertPreferences roamingState;

    public ServiceNetworkRoamingAlert() {
    }

    public static void stopServiceIfRunning(Context context) {
        if(isServiceRunning(context)) {
            LogUtil.logStep();
            context.stopService(new Intent(context, ServiceNetworkRoamingAlert.class));
        }
    }

    public static void startServiceIfNotRunning(Context context) {
        if(!isServiceRunning(context)) {
            LogUtil.logStep();
            context.startService(new Intent(context, ServiceNetworkRoamingAlert.class));
        }
    }

    /**
     * Scans every running service that ActivityManager reports and matches this class by name;
     * returns false when none match.
     */
    private static boolean isServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (ServiceNetworkRoamingAlert.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    private final String logFileName = "AccidentalRoaming.txt" ;

    /**
     * Needs onCreate to have set context, roamingState and telephonyManager first.
     */
    void checkRoamingState() {
        FileLogger.init();
        DeviceInfo deviceInfo = new DeviceInfo(context);
        int nSimMcc = deviceInfo.getSimMcc();
        FileLogger.init();
        int nSimMnc = deviceInfo.getSimMnc();
        FileLogger.init();
        int nNetworkMcc = deviceInfo.getNetworkMcc();
        FileLogger.init();
        int nNetworkMnc = deviceInfo.getNetworkMnc();
        FileLogger.init();

        boolean isSimAllowed = deviceInfo.isSimAllowed();
        boolean isNetworkAllowed = deviceInfo.isNetworkAllowed();

        // The latch is only ever set here, so once the device has seen an allowed network, the
        // checks below run on every later pass.
        if (isNetworkAllowed) {
            FileLogger.init();
            roamingState.setCarrierLatch(); //This will Latch
        }
        if (roamingState.isCarrierLatch()){
            // An unknown network type is treated as having no service.
            if(telephonyManager.getNetworkType() != TelephonyManager.NETWORK_TYPE_UNKNOWN){
                FileLogger.init();
                if (isSimAllowed) { //Only an allowed SIM is checked for the connection
                    if (isNetworkAllowed) {
                        // Clearing the prompt flag on an allowed network lets the prompt show
                        // again on the next disallowed stretch; each such pass adds four minutes
                        // of latch time.
                        roamingState.setPromptShown(false);
                        FileLogger.init();
                        long latchTime = roamingState.getCarrierLatchTime();
                        latchTime = latchTime + checkIntervalMillis;
                        roamingState.setCarrierLatchTime(latchTime);
                        FileLogger.init();
                    }
                    else {
                        FileLogger.init();
                        long noNetworkTimeCount = roamingState.getNoNetworkTimeCount();
                        FileLogger.init();
                        // The prompt needs both less than 30 minutes of recorded no-network time
                        // and at least 30 minutes of latch time; eight allowed passes, for
                        // example, give 1,920,000 ms.
                        if ((noNetworkTimeCount < (roamingThresholdMillis))) {
                            long latchTime = roamingState.getCarrierLatchTime();
                            FileLogger.init();
                            if (latchTime >= roamingThresholdMillis) {
                                // Compares each listed MCC with the current network MCC. The first
                                // match with no prompt shown yet marks the prompt as shown and
                                // launches the activity, so the prompt appears at most once per
                                // disallowed stretch.
                                for (int i = 0; i < roamingMccs.length; i++) {
                                    int roamingMcc = roamingMccs[i];
                                    if ((roamingMcc == deviceInfo.getNetworkMcc() && (!roamingState.isPromptShown()))) {
                                        roamingState.setPromptShown(true);
                                        FileLogger.init();
                                        Intent roamingIntent = new Intent(getApplicationContext(), MyHiddenActivityRoamingAlert.class);
                                        // started from a service, so the activity needs its own task
                                        roamingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(roamingIntent);
                                        break;
                                    }
                                }
                            }
                        }
                        else {
                            LogUtil.logStep();
                            FileLogger.init();
                        }
                    }
                }
                // Any pass with a known network type, whatever the SIM, marks the network as
                // available and zeroes the no-network time.
                roamingState.setNetworkAvailability(true);
                roamingState.setNoNetworkTimeCount(0);
            }
            else {
                FileLogger.init();
                roamingState.setNetworkAvailability(false);
                long noNetworkTimeCount = roamingState.getNoNetworkTimeCount();
                noNetworkTimeCount = noNetworkTimeCount + checkIntervalMillis;
                FileLogger.init();
                roamingState.setNoNetworkTimeCount(noNetworkTimeCount);
                // After eight passes in a row without a network (1,920,000 ms), the latch time is
                // zeroed, so another 30 minutes on an allowed network is needed before a prompt.
                if ((noNetworkTimeCount >= roamingThresholdMillis)) {
                    FileLogger.init();
                    roamingState.setCarrierLatchTime(0);
                }
            }
        }
    }

    /* app version update */
    void checkForAppUpdate() {
        // While an update is flagged, each pass raises the stored count until it reaches the total
        // count, and the following pass acts and resets it. With a total of 3 and a count of 0,
        // passes one to three count up and pass four acts, so the action comes once per four
        // passes.
        try {
            UpdatePreferences updatePreferences = new UpdatePreferences(context);
            if (updatePreferences.isUpdateAvailable()) {
                int count = updatePreferences.getUpdateCount();

                if (count >= updatePreferences.getTotalCount()) {
                    updatePreferences.setUpdateCount(0);
                    updatePreferences.markUpdateAvailable();
                    // When the stored version does not require an update, nothing more happens
                    // until the count cycles again.
                    boolean isUpdateRequired = UpdateHelper.isUpdateRequired(context, updatePreferences.getStoredVersion());
                    if (isUpdateRequired) {
                        /* re-register the PackageListener to watch the app update */
                        PackageListener packageListener = new PackageListener(context);
                        // Stopping before starting keeps a single registration when this runs
                        // repeatedly.
                        packageListener.stopListening();
                        packageListener.startListening();

                        if (updatePreferences.isAutoUpdate()) {
                            /* show notification only */
                            DiagnoseNotifier.getInstance(context).showNotification("Update is available");
                        } else {
                            /* directly launch the auto update request */
                            new ApkDownloadTask(context).execute(new UpdatePreferences(context).getApkUrl());
                        }
                    }
                } else {
                    count++;
                    updatePreferences.setUpdateCount(count);
                }
            }
        } catch (Exception e) {
            // Any failure in the update path is logged and ignored so the rest of the pass
            // continues.
            LogUtil.logEnd();
        }
    }

    /**
     * Runs only after incrementHandshakeCount has set the flag; clearing the flag first means one
     * check per setting, even if the check then fails.
     */
    void sendHandshakeToServer() {
        HandshakePreferences handshakePreferences = new HandshakePreferences(context);
        if(handshakePreferences.isToHandshakeWithServer()) {
            LogUtil.logStep();
            handshakePreferences.setToHandshakeWithServer(false);
            DocItemList handshakeList = new DocItemList();
            // Both lists hold a memoryTest entry that differs only in the second argument: 0 for
            // the SingTel callback list and 1 for the connection list.
            handshakeList.add(new DiagnoseEntry(TestCatalog.memoryTest, 0));
            DocItemList connectionList = new DocItemList();
            connectionList.add(new DiagnoseEntry(TestCatalog.memoryTest, 1));
            DiagnosticRunner diagnosticRunner = new DiagnosticRunner(context);
            diagnosticRunner.setSingTelCallback(handshakeList);
            diagnosticRunner.setConnectionCallback(connectionList);
            diagnosticRunner.runSingTelCheck();
        }
    }

    /**
     * The flag is read but not cleared here, so this check runs on every pass for as long as the
     * flag stays set.
     */
    void sendHandshakeLog() {
        if(new HandshakePreferences(context).isHandshakeLogSendServer()) {
            LogUtil.logStep();
            DiagnosticRunner diagnosticRunner = new DiagnosticRunner(context);
            diagnosticRunner.runCheck();
        }
    }

    /**
     * While no slow Wi-Fi prompt is pending, this counts passes. On the 23rd pass (about 92
     * minutes), it resets the count and raises the prompt flag, and counting pauses until that
     * flag is cleared.
     */
    void updateSlowWifiCount() {
        SlowWifiPreferences slowWifiPreferences = new SlowWifiPreferences(context);
        if(!slowWifiPreferences.isSlowWifiPrompt()) {
            int slowWifiCounter = slowWifiPreferences.getSlowWifiPromptCount();
            slowWifiCounter++;
            LogUtil.logStep();
            slowWifiPreferences.setSlowWifiPromptCount(slowWifiCounter);
            if(slowWifiCounter >= 23) {
                slowWifiPreferences.setSlowWifiPromptCount(0);
                slowWifiPreferences.setSlowWifiPrompt(true);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // The preference helpers and the telephony manager are built here, before any pass can
        // run, because the check methods read them.
        roamingState = new RoamingAlertPreferences(context);
        runCounter = new ServiceRunPreferences(context);
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Binding is refused; the service can only be started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flag, int startId) {
        // Removing before posting keeps a single loop when the service is started again while it
        // is already running.
        handler.removeCallbacks(checkRunnable);
        handler.postDelayed(checkRunnable, 0);
        // START_STICKY asks the system to recreate the service after it has been killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the loop and then starts the service again, so a stop request leads to a fresh
        // instance.
        handler.removeCallbacks(checkRunnable);
        Intent restartIntent = new Intent(getApplicationContext(), ServiceNetworkRoamingAlert.class);
        startService(restartIntent);
    }

    /**
     * At zero, which is the first pass and every pass after a wrap, this sets the request flag.
     * Wrapping at 360 passes means once per 24 hours of four-minute passes.
     */
    public final void incrementRunCount() {
        int serviceRunCount = runCounter.getServiceRunCount();
        LogUtil.logStep();
        if(serviceRunCount == 0) {
            HandshakePreferences handshakePreferences = new HandshakePreferences(context);
            handshakePreferences.setToRequest(true);
        }
        serviceRunCount++;
        if(serviceRunCount >= 360) {
            serviceRunCount = 0;
        }
        runCounter.setServiceRunCount(serviceRunCount);
    }

    /**
     * Follows the same pattern with a wrap at 10800 passes, about 30 days; at zero it raises both
     * handshake flags, which are read later in the same pass.
     */
    public final void incrementHandshakeCount() {

        int handshakeToServerCount = runCounter.getHandshakeToServer();
        LogUtil.logStep();
        if(handshakeToServerCount == 0) {
            HandshakePreferences handshakePreferences = new HandshakePreferences(context);
            handshakePreferences.setToHandshakeWithServer(true);
            handshakePreferences.setHandshakeLogSendServer(true);
        }
        handshakeToServerCount++;
        if(handshakeToServerCount >= 10800) {
            handshakeToServerCount = 0;
        }
        runCounter.setHandshakeToServer(handshakeToServerCount);
    }

}
