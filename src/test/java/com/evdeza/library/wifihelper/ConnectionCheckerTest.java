/*
 * Runs ConnectionChecker on a Robolectric phone and checks what it does: the switch offer it
 * starts as an activity intent, what it records in QosPreferences, the retry alarm it sets, and
 * the report it posts to OperatorServer. Every test begins from the state phone() sets up, then
 * puts networks in range with inRange and calls check(). The checker and the assertions share
 * static state that survives between runs: WifiConnectionState.isChecking, the ShadowWifiManager
 * signal level and the server's request log. So check() clears the flag before each run, phone()
 * empties the log, and finishReports restores the signal and drains pending AsyncTasks.
 */
package com.evdeza.library.wifihelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.provider.Settings;

import com.briletia.singtel.activity.MyHiddenActivityForConnectionManager;
import com.evdeza.prefs.QosPreferences;
import com.evdeza.singtelassist.TestHost;

import java.io.File;
import java.util.Collections;
import java.util.Map;

import operatorserver.OperatorServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

@RunWith(RobolectricTestRunner.class)
public class ConnectionCheckerTest {
    /**
     * JUnit makes a new instance for each test method, so these fields are built again from the
     * application of the current test.
     */
    private final Context app = TestHost.app();
    private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    private final QosPreferences preferences = new QosPreferences(app);

    /** A launcher, a browser in front that uses the internet, a charged battery, on Wi-Fi "Cafe". */
    @Before
    public void phone() {
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.example.launcher";
        // The last test depends on HOME resolving to com.example.launcher: with that package in
        // front, the checker makes no offer and sets no alarm.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), launcher);
        PackageInfo browser = new PackageInfo();
        browser.packageName = "com.example.browser";
        browser.requestedPermissions = new String[] { Manifest.permission.INTERNET };
        shadowOf(app.getPackageManager()).installPackage(browser);
        // Level 80 lets the check run. lowBatteryOrTheLauncherInFrontSkipTheCheck shows that level
        // 10 stops it.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        WifiInfo cafe = ShadowWifiInfo.newInstance();
        // The platform reports the SSID in quotes. The report test expects the bare name Cafe, so
        // the quotes are removed before the name reaches the report.
        shadowOf(cafe).setSSID("\"Cafe\"");
        shadowOf(wifi).setConnectionInfo(cafe);
        // The server is shared across tests, so clearing it makes requests().get(0) below the
        // first request of the current test.
        OperatorServer.start();
        OperatorServer.clear();
    }

    /** Lets the reports of the offers reach the server within the test that made them. */
    @After
    public void finishReports() {
        // The signal level is a static on ShadowWifiManager and would otherwise stay at the 0.2
        // set by the operator test.
        ShadowWifiManager.setSignalLevelInPercent(1f);
        TestHost.finishAsyncTasks();
    }

    /** Runs the engine for the browser; the switch offer it makes, or null. */
    private Intent check() {
        // The flag is static and may still be set by an earlier run in the same JVM, so it is
        // cleared before each run.
        WifiConnectionState.isChecking = false;
        new ConnectionChecker(app, "com.example.browser").run();
        // This call removes the activity from the queue, so each check sees only what its own run
        // started. Null means no offer.
        return shadowOf(TestHost.app()).getNextStartedActivity();
    }

    /** Puts a saved network in range. */
    private int inRange(String ssid, int dbm) {
        ScanResult scan = new ScanResult();
        scan.SSID = ssid;
        scan.level = dbm;
        // Replaces the whole scan list, so this network is the only one in range.
        shadowOf(wifi).setScanResults(Collections.singletonList(scan));
        WifiConfiguration saved = new WifiConfiguration();
        // Saved configurations carry the SSID in quotes, while the scan result above carries it
        // bare.
        saved.SSID = "\"" + ssid + "\"";
        // The network id returned here is the one the offer must carry in is_to_switch_id.
        return wifi.addNetwork(saved);
    }

    @Test
    public void weakWifiOffersTheSavedNetworkInRangeAndReportsTheSwitch() {
        int home = inRange("Home", -40);

        Intent offer = check();
        // The offer is an explicit intent for MyHiddenActivityForConnectionManager. Its extras
        // name the kind of target, the SSID and the saved network id.
        assertEquals(MyHiddenActivityForConnectionManager.class.getName(), offer.getComponent().getClassName());
        assertEquals("WIFINETWORK", offer.getStringExtra("is_to_switch"));
        assertEquals("Home", offer.getStringExtra("is_to_switch_ssid"));
        assertEquals(home, offer.getIntExtra("is_to_switch_id", -1));
        // Making the offer also marks the switch as app-made and raises the current switch count
        // from 0 to 1.
        assertTrue(preferences.isSwitchByApp());
        assertEquals(1, preferences.getCurrentSwitchCount());

        // The report is sent from an AsyncTask, so the serial executor must finish before the
        // server log is read.
        TestHost.finishAsyncTasks();
        assertEquals("/wifi/report", OperatorServer.requests().get(0).path);
        Map<String, String> report = TestHost.report(OperatorServer.requests().get(0).body);
        assertEquals("Cafe", report.get("NoName/Event1/currentNetwork"));
        assertEquals("Home", report.get("NoName/Event1/switchNetwork"));
        // Only the prefix of the reason is fixed. The part after "latency:" varies from run to
        // run.
        assertTrue(report.get("NoName/Event1/reason").startsWith("latency:"));
        // After the report is sent, no KtConnectionDTO.txt may remain in the files directory.
        assertFalse(new File(app.getFilesDir(), "KtConnectionDTO.txt").exists());
    }

    @Test
    public void theOfferGoesToOperatorWifiThenMobileDataAboveTheSignalThresholdElseARetryIsSet() {
        inRange("SingtelWifi", -40);
        // With full signal, an operator network in range is offered as SINGTELNETWORK.
        assertEquals("SINGTELNETWORK", check().getStringExtra("is_to_switch"));

        // At 20% signal the Wi-Fi offer is no longer made. With mobile data on, the offer falls to
        // OTHERNETWORK.
        ShadowWifiManager.setSignalLevelInPercent(0.2f);
        Settings.Secure.putString(app.getContentResolver(), "mobile_data", "1");
        assertEquals("OTHERNETWORK", check().getStringExtra("is_to_switch"));

        Settings.Secure.putString(app.getContentResolver(), "mobile_data", "0");
        // With mobile data off as well there is nothing to offer. No activity starts, SenderId
        // becomes 2, and a FailureReceiver alarm with request code 52502 is set for a retry.
        assertNull(check());
        assertEquals(2, preferences.getSenderId());
        assertEquals(52502, shadowOf(TestHost.alarm(FailureReceiver.class).operation).getRequestCode());
    }

    @Test
    public void networksOfEqualSignalCompareEqual() {
        ScanResult home = TestHost.scanResult("Home", "aa:bb:cc:dd:ee:01", -40, 2437, "[ESS]");
        ScanResult cafe = TestHost.scanResult("Cafe", "aa:bb:cc:dd:ee:02", -40, 2412, "[ESS]");
        // The two networks differ in SSID, BSSID and frequency but have the same level, and they
        // still compare equal.
        assertEquals(0, new SignalStrengthComparator().compare(home, cafe));
    }

    @Test
    public void lowBatteryOrTheLauncherInFrontSkipTheCheck() {
        inRange("Home", -40);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 10));
        assertNull(check());
        // The battery is set back to 80, so in the second half only the launcher in front can
        // cause the skip.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80));
        new ConnectionChecker(app, "com.example.launcher").run();
        assertNull(shadowOf(TestHost.app()).getNextStartedActivity());
        // A skipped check also sets no retry alarm, unlike a check that finds nothing to offer.
        assertNull(TestHost.alarm(FailureReceiver.class));
    }
}
