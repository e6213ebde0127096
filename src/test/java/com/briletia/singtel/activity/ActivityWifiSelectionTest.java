/*
 * Tests the Wi-Fi selection list and its join dialog against Robolectric's WifiManager. setUp
 * connects the device to HomeNet and fakes four scan results, one with an empty SSID.
 * openSelection walks from the broadband screen, waits out the screen's 10-second rescan and
 * delivers a scan broadcast so the list fills. tap clicks a row by SSID and returns the
 * MyHiddenActivity_WifiPassword dialog. The static ActivityWifiSelection.connectionFailed is
 * shared across tests, so tearDown resets it.
 */
package com.briletia.singtel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.briletia.singtel.model.ScanResultComparator;
import com.briletia.singtel.model.WifiNetwork;
import com.evdeza.singtelassist.R;
import com.evdeza.singtelassist.TestHost;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiManager;

@RunWith(RobolectricTestRunner.class)
public class ActivityWifiSelectionTest {
    private WifiManager wifi;

    @Before
    public void setUp() {
        TestHost.grantPermissions();
        wifi = (WifiManager) TestHost.app().getSystemService(Context.WIFI_SERVICE);
        // Connects to HomeNet with network id 1; its BSSID matches a scan result, so that row
        // counts as the connected one.
        TestHost.joinWifi("HomeNet", "aa:bb:cc:dd:ee:01", -40, 1);
        // The entry with an empty SSID has the strongest signal (-30) yet is left out of the list,
        // leaving three rows.
        shadowOf(wifi).setScanResults(Arrays.asList(
                TestHost.scanResult("Cafe", "aa:bb:cc:dd:ee:02", -70, 2412, "[WPA2-PSK-CCMP][ESS]"),
                TestHost.scanResult("HomeNet", "aa:bb:cc:dd:ee:01", -40, 2437, "[WPA2-PSK-CCMP][ESS]"),
                TestHost.scanResult("", "aa:bb:cc:dd:ee:03", -30, 2462, "[ESS]"),
                TestHost.scanResult("Library", "aa:bb:cc:dd:ee:04", -55, 2462, "[ESS]")));
    }

    @After
    public void tearDown() {
        // Set by a join; the broadband screen would otherwise wait 10 s on its next resume.
        ActivityWifiSelection.connectionFailed = false;
    }

    /** Opens the selection screen from the broadband screen and lets its 10-second rescan report. */
    private static ActivityWifiSelection openSelection() {
        ActivityBroadband broadband = TestHost.start(ActivityBroadband.class);
        broadband.findViewById(R.id.change_wifi_button).performClick();
        ActivityWifiSelection selection = TestHost.next(broadband);
        // Advancing the clock 10 seconds lets the rescan run. The broadcast then reports results,
        // and idling with zero runs the receiver before the list is read.
        TestHost.idle(Duration.ofSeconds(10));
        TestHost.app().sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        TestHost.idle(Duration.ZERO);
        return selection;
    }

    /** The rows' names, in list order. */
    private static List<TextView> rows(ListView list) {
        List<TextView> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convertView renders every adapter row, not only those on screen.
            names.add(list.getAdapter().getView(i, null, list).findViewById(R.id.shortcut_repairtext_center));
        }
        return names;
    }

    private static TextView row(List<TextView> rows, String ssid) {
        // get() throws if no row has that SSID, which fails the test.
        return rows.stream().filter(row -> row.getText().toString().equals(ssid)).findFirst().get();
    }

    /** Taps the network's row and returns the join dialog it opens. */
    private static MyHiddenActivity_WifiPassword tap(ActivityWifiSelection selection, String ssid) {
        ListView list = selection.findViewById(R.id.wifi_selector_list);
        List<TextView> rows = rows(list);
        int position = rows.indexOf(row(rows, ssid));
        // The view argument is null; the list's click handling uses only the position.
        list.performItemClick(null, position, position);
        return TestHost.next(selection);
    }

    private static String error(Activity join) {
        return ((TextView) join.findViewById(R.id.invalid_error_message)).getText().toString();
    }

    @Test
    public void listsTheScannedNetworksWithTheConnectedOneBold() {
        ActivityWifiSelection selection = openSelection();

        // Robolectric maps every signal to one level, so the order by signal can't show here.
        List<TextView> rows = rows(selection.findViewById(R.id.wifi_selector_list));
        assertEquals(3, rows.size());
        // The connected network's typeface must differ from the others, while all unconnected rows
        // share one.
        assertNotSame(row(rows, "Cafe").getTypeface(), row(rows, "HomeNet").getTypeface());
        assertSame(row(rows, "Cafe").getTypeface(), row(rows, "Library").getTypeface());
        MyHiddenActivity_WifiPassword join = tap(selection, "Cafe");
        assertEquals("Cafe", ((TextView) join.findViewById(R.id.ssid_name)).getText().toString());
        assertEquals("Enter password to connect", ((TextView) join.findViewById(R.id.password_textview_message)).getText().toString());
    }

    @Test
    public void joiningANetworkClosesTheListOnceConnected() {
        ActivityWifiSelection selection = openSelection();
        MyHiddenActivity_WifiPassword join = tap(selection, "Cafe");

        ((EditText) join.findViewById(R.id.password_textview_edit_field)).setText("secret123");
        join.findViewById(R.id.connect_button).performClick();
        // The dialog must have added and enabled a configuration; the id is the first element of
        // the last enabled network pair.
        int id = shadowOf(wifi).getLastEnabledNetwork().first;
        WifiConfiguration added = shadowOf(wifi).getWifiConfiguration(id);
        // WifiConfiguration expects SSID and key wrapped in quotes, so "Cafe" and "secret123" come
        // back quoted.
        assertEquals("\"Cafe\"", added.SSID);
        assertEquals("\"secret123\"", added.preSharedKey);
        // Reports the device as joined to Cafe under the new id. Once connected, both the dialog
        // and the list must finish.
        TestHost.joinWifi("Cafe", "aa:bb:cc:dd:ee:02", -70, id);
        TestHost.await(join::isFinishing);

        assertTrue(join.isFinishing());
        assertTrue(selection.isFinishing());
    }

    @Test
    public void joiningANewNetworkEnablesThatNetworkOnly() {
        // HomeNet is saved first, so the test can check it is not left enabled after Cafe is
        // joined.
        WifiConfiguration home = new WifiConfiguration();
        home.SSID = "\"HomeNet\"";
        int homeId = wifi.addNetwork(home);
        TestHost.holdTasks();
        MyHiddenActivity_WifiPassword join = tap(openSelection(), "Cafe");

        ((EditText) join.findViewById(R.id.password_textview_edit_field)).setText("secret123");
        join.findViewById(R.id.connect_button).performClick();
        assertFalse(shadowOf(wifi).isNetworkEnabled(homeId));
        assertEquals("\"Cafe\"", shadowOf(wifi).getWifiConfiguration(shadowOf(wifi).getLastEnabledNetwork().first).SSID);
    }

    /** The device's answer while the Wi-Fi radio is off: no configured networks list. */
    @Implements(WifiManager.class)
    public static class RadioOffWifiManager extends ShadowWifiManager {
        /**
         * Returns null while Wi-Fi is disabled and defers to the normal shadow otherwise.
         */
        @Implementation
        @Override
        protected List<WifiConfiguration> getConfiguredNetworks() {
            return isWifiEnabled() ? super.getConfiguredNetworks() : null;
        }
    }

    @Test
    @Config(shadows = RadioOffWifiManager.class)
    public void connectWithTheRadioOffKeepsTheDialogConnecting() {
        TestHost.holdTasks();
        MyHiddenActivity_WifiPassword join = tap(openSelection(), "Cafe");
        // The radio is switched off after the dialog opens, so the connect click sees no
        // configured-network list.
        wifi.setWifiEnabled(false);

        ((EditText) join.findViewById(R.id.password_textview_edit_field)).setText("secret123");
        join.findViewById(R.id.connect_button).performClick();
        // With no list, the dialog must stay on its connecting message instead of closing or
        // showing an error.
        assertEquals("Connecting! Please wait..", ((TextView) join.findViewById(R.id.connecting_message)).getText().toString());
    }

    @Test
    public void forgetRemovesTheChosenNetworkPastAnEntryWithoutName() {
        // This unnamed entry sits before Cafe, so forgetting Cafe has to step past a null SSID.
        wifi.addNetwork(new WifiConfiguration()); // a Passpoint entry has no SSID
        WifiConfiguration cafe = new WifiConfiguration();
        cafe.SSID = "\"Cafe\"";
        int cafeId = wifi.addNetwork(cafe);
        MyHiddenActivity_WifiPassword join = tap(openSelection(), "Cafe");

        join.findViewById(R.id.forgot_button).performClick();
        assertNull(shadowOf(wifi).getWifiConfiguration(cafeId));
        // Only the unnamed entry remains after Cafe is removed.
        assertEquals(1, wifi.getConfiguredNetworks().size());
    }

    @Test
    public void eachResumeLeavesOneListenerForScans() {
        // Runs one full pause and resume cycle. Exactly one WifiScanReceiver may be registered
        // afterwards, so the receiver added on resume must be removed on pause.
        Robolectric.buildActivity(ActivityWifiSelection.class).setup().pause().resume();

        assertEquals(1, shadowOf(TestHost.app()).getReceiversForIntent(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)).stream()
                .filter(receiver -> receiver instanceof WifiScanReceiver).count());
    }

    @Test
    public void passwordMustBeGivenAndAtLeastEightCharacters() {
        MyHiddenActivity_WifiPassword join = tap(openSelection(), "Cafe");
        EditText password = join.findViewById(R.id.password_textview_edit_field);

        // An empty password is rejected with one message, and seven characters with another.
        join.findViewById(R.id.connect_button).performClick();
        assertEquals("Password should not be left empty", error(join));
        password.setText("seven77");
        join.findViewById(R.id.connect_button).performClick();
        assertEquals("Invalid password", error(join));
        // Neither rejected attempt may add or enable any network.
        assertTrue(wifi.getConfiguredNetworks().isEmpty());
        assertNull(shadowOf(wifi).getLastEnabledNetwork());
    }

    @Test
    public void gpsOffOpensLocationSettingsThenRestartsTheListOnceOn() {
        LocationManager location = (LocationManager) TestHost.app().getSystemService(Context.LOCATION_SERVICE);
        // With GPS off, the first window focus must open location settings for a result with
        // request code 10001.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        ActivityWifiSelection selection = TestHost.start(ActivityWifiSelection.class);

        selection.onWindowFocusChanged(true);
        TestHost.idle(Duration.ZERO);
        ShadowActivity.IntentForResult settings = shadowOf(selection).getNextStartedActivityForResult();
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", settings.intent.getAction());
        assertEquals(10001, settings.requestCode);

        // Coming back from settings with GPS still off, the next focus shows a PermissionDialog
        // with only an OK button.
        shadowOf(selection).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        selection.onWindowFocusChanged(true);
        PermissionDialog prompt = (PermissionDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("OK", ((TextView) prompt.findViewById(R.id.deny_alert_ok_button)).getText().toString());
        assertEquals(View.INVISIBLE, prompt.findViewById(R.id.deny_alert_cancel_button).getVisibility());

        // Once GPS is on, refocusing the prompt finishes the list and starts a new
        // ActivityWifiSelection.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        prompt.onWindowFocusChanged(true);
        assertTrue(selection.isFinishing());
        assertEquals(ActivityWifiSelection.class.getName(), shadowOf(selection).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void manyNetworksOfEqualSignalSortStrongestFirst() {
        List<WifiNetwork> networks = new ArrayList<>();
        // Builds 32 networks alternating signal 60 and 50, so a strongest-first sort puts 60 at
        // indexes 0–15 and 50 at 16–31.
        for (int i = 0; i < 32; i++) {
            networks.add(new WifiNetwork());
            networks.get(i).setSignalStrength(i % 2 == 0 ? 60 : 50);
        }
        Collections.sort(networks, new ScanResultComparator());
        assertEquals(60, networks.get(15).getSignalStrength());
        assertEquals(50, networks.get(16).getSignalStrength());
    }
}
