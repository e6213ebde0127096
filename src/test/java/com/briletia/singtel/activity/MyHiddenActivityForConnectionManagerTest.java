/*
 * Tests the dialog that offers a switch to a better network. offer() starts
 * MyHiddenActivityForConnectionManager with the extras the QoS engine sends: the target kind, SSID
 * and network id, plus the current network with its SSID and id. Before that it sets
 * WifiConnectionState.isChecking, the flag the dialog shares with the QoS run. Each way out of the
 * dialog (OK, Cancel or Back) must clear that flag and hand one task to the AsyncTask executor,
 * which the tests replace so they can count those tasks or drop them.
 */
package com.briletia.singtel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import com.briletia.singtel.device_settings.Activity_Connection_Settings;
import com.evdeza.library.wifihelper.WifiConnectionState;
import com.evdeza.singtelassist.R;
import com.evdeza.singtelassist.TestHost;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MyHiddenActivityForConnectionManagerTest {
    /** The offer as the QoS engine starts it. */
    private static MyHiddenActivityForConnectionManager offer(String switchTo, String current) {
        // Sets the flag as the QoS engine leaves it while an offer is on screen, so every test can
        // check that the dialog clears it.
        WifiConnectionState.isChecking = true;
        return TestHost.start(new Intent(TestHost.app(), MyHiddenActivityForConnectionManager.class)
                .putExtra("is_to_switch", switchTo).putExtra("is_to_switch_ssid", "Cafe").putExtra("is_to_switch_id", 3)
                .putExtra("switch_cancel_network", current).putExtra("switch_cancel_network_ssid", "HomeNet")
                .putExtra("switch_cancel_network_id", 1));
    }

    @Test
    public void okSwitchesNetworkCancelRestoresAndOpensTheManagerAndEachEndsTheCheck() {
        List<Runnable> dialogEnds = new ArrayList<>();
        // Each task the dialog gives to an AsyncTask is added to this list instead of running, so
        // the list's size equals the number of dialog exits.
        ShadowPausedAsyncTask.overrideExecutor(dialogEnds::add);
        WifiManager wifi = (WifiManager) TestHost.app().getSystemService(Context.WIFI_SERVICE);
        // Joins HomeNet as network id 1, the current network in the offer, while Cafe, the offered
        // network, is id 3.
        TestHost.joinWifi("HomeNet", "aa:bb:cc:dd:ee:01", -80, 1);

        MyHiddenActivityForConnectionManager dialog = offer("WIFINETWORK", "wifi");
        assertEquals("Wifi connection Cafe has better speed. Do you want to switch ?",
                ((TextView) dialog.findViewById(R.id.conn_message_text_view)).getText().toString());
        // Showing the dialog first broadcasts its start action.
        assertEquals("com.evdeza.action.APP_CONNECTIVITY_DIALOG_START", shadowOf(TestHost.app()).getBroadcastIntents().get(0).getAction());
        dialog.findViewById(R.id.conn_ok_button).performClick();
        // OK enables network 3 (Cafe). The await allows for the switch happening off the main
        // thread.
        TestHost.await(() -> shadowOf(wifi).getLastEnabledNetwork() != null && shadowOf(wifi).getLastEnabledNetwork().first == 3);
        assertTrue(dialog.isFinishing());
        assertFalse(WifiConnectionState.isChecking);

        dialog = offer("OTHERNETWORK", "mobile_data");
        // Cancel on an offer made while on mobile data leaves Wi-Fi off and opens
        // Activity_Connection_Settings.
        dialog.findViewById(R.id.conn_cancel_button).performClick();
        assertFalse(wifi.isWifiEnabled());
        assertEquals(Activity_Connection_Settings.class.getName(), shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
        assertFalse(WifiConnectionState.isChecking);

        offer("OTHERNETWORK", "mobile_data").onBackPressed();
        assertFalse("Back lets the next QoS run offer again", WifiConnectionState.isChecking);
        assertEquals("Back, like each button, ends the dialog for the connectivity listener", 3, dialogEnds.size());
    }

    @Test
    public void okWithWifiOffTurnsItOnAndSwitchesWithoutBlockingTheScreen() {
        // The end-of-dialog task is dropped here, because only the switch matters in this test.
        ShadowPausedAsyncTask.overrideExecutor(dialogEnd -> { });
        WifiManager wifi = (WifiManager) TestHost.app().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        MyHiddenActivityForConnectionManager dialog = offer("WIFINETWORK", "mobile_data");
        // The click must return within two seconds even though Wi-Fi has to be turned on first, so
        // that work cannot run inside the click.
        long start = System.nanoTime();
        dialog.findViewById(R.id.conn_ok_button).performClick();
        assertTrue("the click returns at once", System.nanoTime() - start < 2_000_000_000L);
        assertTrue(dialog.isFinishing());
        TestHost.await(() -> shadowOf(wifi).getLastEnabledNetwork() != null && shadowOf(wifi).getLastEnabledNetwork().first == 3);
        assertTrue(wifi.isWifiEnabled());
    }
}
