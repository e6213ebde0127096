/*
 * Tests the WiFi broadband diagnostics screen end to end: routing to it from the launcher, running
 * a test through BroadbandService, grading signal and latency, storing each result in
 * WifiLogManager and uploading it to the local OperatorServer, the per-network history,
 * cancelling, and the not-connected and WiFi-off paths. Results reach the screen as the local
 * "ACTION_RUN_TEST" broadcast, which result() fakes so grading can be tested without the service.
 * setUp makes AsyncTasks run inline and clears static singletons. stopMeter ends any running meter
 * animation after each test.
 */
package com.briletia.singtel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.briletia.broadband.db.WifiLogEntry;
import com.briletia.broadband.db.WifiLogManager;
import com.briletia.singtel.async.BroadbandService;
import com.evdeza.library.wifihelper.WifiManagerHelper;
import com.evdeza.singtelassist.R;
import com.evdeza.singtelassist.TestHost;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import operatorserver.OperatorServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ActivityBroadbandTest {
    /**
     * Set in setUp from the current test's application, so it always refers to this test's shadow
     * WifiManager.
     */
    private WifiManager wifi;

    @Before
    public void setUp() {
        TestHost.grantPermissions();
        wifi = (WifiManager) TestHost.app().getSystemService(Context.WIFI_SERVICE);
        // Background work (uploads, waits) runs when started, so it ends within its test.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Process-wide singletons (the log store, the local broadcast hub) would keep earlier tests' app and screens.
        TestHost.clearStatic(WifiLogManager.class, "instance");
        TestHost.clearStatic(LocalBroadcastManager.class, "mInstance");
    }

    @After
    public void stopMeter() {
        // currentActivity is static and outlives the test. Marking the test state -1 and stopping
        // the animation keeps its meter from posting frames into later tests.
        if (ActivityBroadband.currentActivity != null) {
            ActivityBroadband.currentActivity.testState = -1;
            ActivityBroadband.currentActivity.stopAnimation();
        }
    }

    /**
     * Gives the drawable resource id a view's background was inflated from, so meter states can be
     * compared with R.drawable ids.
     */
    private static int background(Activity screen, int id) {
        return shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /** Sends the result broadcast the test service sends, for a signal (dBm) and a ping latency (ms). */
    private static void result(float latency, int dbm) {
        // SSID and channel are fixed; only latency and signal vary, which is what the grading
        // tests need.
        Intent result = new Intent("ACTION_RUN_TEST").putExtra("ssid", "HomeNet").putExtra("channel", 6)
                .putExtra("latency", latency).putExtra("signal_strength_dbm", dbm).putExtra("wifi_not_connected", -1);
        LocalBroadcastManager.getInstance(TestHost.app()).sendBroadcast(result);
        // Idling with zero time delivers the local broadcast and runs the screen's receiver before
        // returning.
        TestHost.idle(Duration.ZERO);
    }

    @Test
    public void launcherOffTheOperatorNetworkOpensTheBroadbandScreen() {
        // An empty operator code together with a completed first run sends the launcher to the
        // broadband screen rather than the diagnostics screen.
        TestHost.sim("");
        TestHost.app().getSharedPreferences("SingtelSettings", 0).edit().putBoolean("isFirstRun", false).commit();
        TestHost.joinWifi("HomeNet", "aa:bb:cc:dd:ee:01", -40, 1);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().visible().get();
        // Six seconds of looper time lets the splash screen run out its delay and start the next
        // activity.
        TestHost.idle(Duration.ofSeconds(6));
        ActivityBroadband broadband = TestHost.next(splash);

        assertEquals("Broadband Diagnostics", TestHost.text(broadband, R.id.application_header_textview));
        // The SSID is shown in quotes, as WifiManager reports it.
        assertEquals("\"HomeNet\"", TestHost.text(broadband, R.id.current_connected_ssid));
        assertEquals("Change WiFi Network", TestHost.text(broadband, R.id.change_wifi_button));
        assertEquals("Run Test", TestHost.text(broadband, R.id.run_test_button));
    }

    @Test
    public void runTestMeasuresTheConnectedWifi() {
        TestHost.joinWifi("HomeNet", "aa:bb:cc:dd:ee:01", -40, 1);
        // The scan entry's BSSID matches the joined network, so its frequency is what the screen
        // turns into the channel shown in the result text.
        shadowOf(wifi).setScanResults(Arrays.asList(TestHost.scanResult("HomeNet", "aa:bb:cc:dd:ee:01", -40, 2437, "[WPA2-PSK-CCMP][ESS]")));
        ActivityBroadband broadband = TestHost.start(ActivityBroadband.class);

        broadband.findViewById(R.id.run_test_button).performClick();
        assertEquals("Testing your connection", TestHost.text(broadband, R.id.title_broadband_textView));
        // The click only records the service intent. Building the IntentService from it and
        // calling handleIntent runs the measurement synchronously, and the idle then delivers its
        // result broadcast.
        Robolectric.buildIntentService(BroadbandService.class, TestHost.nextStartedService()).create().handleIntent();
        TestHost.idle(Duration.ZERO);

        assertEquals("Testing Completed! ", TestHost.text(broadband, R.id.title_broadband_textView));
        // The timestamp follows a dd/MM/yyyy HH:mm:ss layout. The whole text, including its line
        // break, must match exactly.
        assertTrue(TestHost.text(broadband, R.id.result_display).matches("Tested on: HomeNet at \\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d\nChannel : 6 \\(Total 0 SSIDs on this channel\\)"));
        assertEquals("good", TestHost.text(broadband, R.id.signal_text_view));
        assertEquals(R.drawable.circlegreen, background(broadband, R.id.view1));
        // No ping runs on this host, so the internet check reads "no internet".
        assertEquals("poor", TestHost.text(broadband, R.id.speed_text_view));
        assertEquals(R.drawable.ic_broadband_failed, background(broadband, R.id.view8));
        assertEquals(View.VISIBLE, broadband.findViewById(R.id.broadband_internet_fail_layout).getVisibility());
    }

    @Test
    public void noChannelIsFoundWhileNotConnected() {
        List<ScanResult> scans = Arrays.asList(TestHost.scanResult("HomeNet", "aa:bb:cc:dd:ee:01", -40, 2437, "[ESS]"));
        // Returns -1 while nothing is connected, even though a scan result for that SSID is
        // present.
        assertEquals(-1, new WifiManagerHelper(TestHost.app()).getConnectedFrequency(scans));
    }

    @Test
    public void resultIsStoredAndUploaded() throws Exception {
        OperatorServer.start();
        // Clearing after start drops requests recorded by earlier tests, so only this test's
        // upload is counted.
        OperatorServer.clear();
        // This device id comes back as the imei field of the upload.
        shadowOf((TelephonyManager) TestHost.app().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        TestHost.joinWifi("HomeNet", "aa:bb:cc:dd:ee:01", -70, 1);
        ActivityBroadband broadband = TestHost.start(ActivityBroadband.class);
        broadband.findViewById(R.id.run_test_button).performClick();

        // With the inline executor, both storing and uploading finish inside this call.
        result(25.4f, -70);

        WifiLogEntry row = (WifiLogEntry) WifiLogManager.getInstance(TestHost.app()).getLogs("HomeNet").get(0);
        assertEquals(1, row.getLogSendStatus());
        // -70 dBm is below the -64 dBm lower bound of "average", so it grades Poor; 25.4 ms is
        // well under the 300 ms limit, so the internet status is Good.
        assertEquals("Poor", row.getSignalStatus());
        assertEquals("Good", row.getInternetStatus());
        List<OperatorServer.Request> sent = OperatorServer.requests().stream()
                .filter(request -> request.path.equals("/log/broadband")).collect(Collectors.toList());
        assertEquals(1, sent.size());
        JSONObject body = new JSONObject(sent.get(0).text());
        assertEquals("356938035643809", body.getString("imei"));
        assertEquals("HomeNet", body.getString("ssidName"));
        assertEquals(row.getLoggingTime(), body.getString("loggingDate"));
        assertEquals(-70, body.getInt("signalStrength"));
        // The float latency 25.4 arrives as the integer speed 25.
        assertEquals(25, body.getInt("speed"));
        assertEquals(0, body.getInt("msisdnType"));
    }

    @Test
    public void historyShowsTheFiveNewestTestsPerNetwork() {
        WifiLogManager store = WifiLogManager.getInstance(TestHost.app());
        // Six HomeNet rows one second apart, from 10:00:01 to 10:00:06, and one Cafe row, so the
        // history must trim one network and leave the other untouched.
        for (int second = 1; second <= 6; second++) {
            store.insertLog(entry("HomeNet", "01/03/2025 10:00:0" + second));
        }
        store.insertLog(entry("Cafe", "02/03/2025 09:00:00"));
        ActivityBroadband broadband = TestHost.start(ActivityBroadband.class);

        broadband.findViewById(R.id.broadbandHistoryLayout).performClick();
        ActivityBroadbandHistory history = TestHost.next(broadband);

        ListView networks = history.findViewById(R.id.history_list_view);
        // One history row per SSID: HomeNet and Cafe.
        assertEquals(2, networks.getAdapter().getCount());
        View home = networks.getAdapter().getView(0, null, networks);
        assertEquals("HomeNet", ((TextView) home.findViewById(R.id.history_ssid_name)).getText().toString());
        ListView tests = home.findViewById(R.id.history_info_list_view);
        // Only the five newest are shown, newest first: 10:00:06 at index 0 down to 10:00:02 at
        // index 4, so 10:00:01 is dropped.
        assertEquals(5, tests.getAdapter().getCount());
        View newest = tests.getAdapter().getView(0, null, tests);
        assertEquals("01/03/2025 10:00:06", ((TextView) newest.findViewById(R.id.history_time)).getText().toString());
        assertEquals("Good", ((TextView) newest.findViewById(R.id.history_internet_status)).getText().toString());
        assertEquals("Average", ((TextView) newest.findViewById(R.id.history_wifi_status)).getText().toString());
        assertEquals("01/03/2025 10:00:02", ((WifiLogEntry) tests.getAdapter().getItem(4)).getTime());
    }

    @Test
    public void aNetworkWithoutTestsHasAnEmptyHistory() {
        WifiLogManager store = WifiLogManager.getInstance(TestHost.app());
        assertTrue(store.getLogs("HomeNet").isEmpty());
        assertTrue(store.getLogsOrdered("HomeNet").isEmpty());
    }

    private static WifiLogEntry entry(String ssid, String time) {
        WifiLogEntry entry = new WifiLogEntry();
        entry.setSsid(ssid);
        entry.setTime(time);
        entry.setInternetStatus("Good");
        entry.setSignalStatus("Average");
        return entry;
    }

    @Test
    public void signalAndSpeedAreGradedAtTheirThresholds() {
        // Replaces the inline executor with one that discards tasks, so these results are graded
        // but never stored or uploaded.
        ShadowPausedAsyncTask.overrideExecutor(upload -> { });
        TestHost.joinWifi("HomeNet", "aa:bb:cc:dd:ee:01", -40, 1);
        ActivityBroadband broadband = TestHost.start(ActivityBroadband.class);
        broadband.findViewById(R.id.run_test_button).performClick();

        // Pairs just around each boundary: -65 is poor and -64 average, -45 is still average and
        // -44 good, so "average" covers -64 to -45 inclusive.
        int[] dbm = { -65, -64, -45, -44 };
        String[] signal = { "poor", "average", "average", "good" };
        for (int i = 0; i < dbm.length; i++) {
            result(10f, dbm[i]);
            assertEquals(signal[i], TestHost.text(broadband, R.id.signal_text_view));
        }
        // 300 ms is still good and 300.5 average. A latency of 0 grades poor, as does a very large
        // one.
        float[] latency = { 300f, 300.5f, 0f, 1010101f };
        String[] speed = { "good", "average", "poor", "poor" };
        for (int i = 0; i < latency.length; i++) {
            result(latency[i], -50);
            assertEquals(speed[i], TestHost.text(broadband, R.id.speed_text_view));
        }
    }

    @Test
    public void meterAnimatesUntilCancelStopsTheTest() {
        TestHost.joinWifi("HomeNet", "aa:bb:cc:dd:ee:01", -40, 1);
        ActivityBroadband broadband = TestHost.start(ActivityBroadband.class);
        broadband.findViewById(R.id.run_test_button).performClick();
        // await polls until the running meter animation has coloured the first dot green.
        TestHost.await(() -> background(broadband, R.id.view1) == R.drawable.circlegreen);
        assertEquals(R.drawable.circlegreen, background(broadband, R.id.view1));

        // Cancel stops BroadbandService and puts the screen back to idle: the default title, a
        // transparent first dot and a visible Run Test button.
        broadband.findViewById(R.id.cancel_test_button).performClick();
        assertEquals(BroadbandService.class.getName(), TestHost.nextStoppedService().getComponent().getClassName());
        assertEquals("WiFi Broadband Test", TestHost.text(broadband, R.id.title_broadband_textView));
        assertEquals(R.drawable.circletransparent, background(broadband, R.id.view1));
        assertEquals(View.VISIBLE, broadband.findViewById(R.id.run_test_button).getVisibility());
    }

    @Test
    public void notConnectedFailsTheTestAndOffersWifiSelection() {
        ActivityBroadband broadband = TestHost.start(ActivityBroadband.class);
        // With no WiFi connection, the network label reads "Mobile Data".
        assertEquals("Mobile Data", TestHost.text(broadband, R.id.current_connected_ssid));

        broadband.findViewById(R.id.run_test_button).performClick();
        Robolectric.buildIntentService(BroadbandService.class, TestHost.nextStartedService()).create().handleIntent();
        TestHost.idle(Duration.ZERO);

        assertTrue(TestHost.text(broadband, R.id.test_in_progress_message).startsWith("You are currently not connected to a WiFi network"));
        assertEquals(R.drawable.ic_broadband_failed, background(broadband, R.id.view3));
        // After this failure the same button opens WiFi selection instead of starting another
        // test.
        broadband.findViewById(R.id.run_test_button).performClick();
        assertEquals(ActivityWifiSelection.class.getName(), shadowOf(broadband).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wifiOffAsksToTurnItOnThenShowsTheNetwork() {
        // With WiFi off, the screen asks to turn it on by starting an activity for result while it
        // is being created.
        wifi.setWifiEnabled(false);
        ActivityBroadband broadband = TestHost.start(ActivityBroadband.class);
        Intent ask = shadowOf(broadband).getNextStartedActivityForResult().intent;
        MyHiddenWifiActivity prompt = TestHost.start(ask);

        prompt.findViewById(R.id.enable_data_yes).performClick();
        assertTrue(wifi.isWifiEnabled());
        assertTrue(prompt.isFinishing());
        // The network is joined before the result is delivered, so the screen's result handling
        // finds it connected.
        TestHost.joinWifi("HomeNet", "aa:bb:cc:dd:ee:01", -40, 1);
        shadowOf(broadband).receiveResult(ask, Activity.RESULT_OK, shadowOf(prompt).getResultIntent());
        TestHost.idle(Duration.ZERO);
        assertEquals("\"HomeNet\"", TestHost.text(broadband, R.id.current_connected_ssid));
    }
}
