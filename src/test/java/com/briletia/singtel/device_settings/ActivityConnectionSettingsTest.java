/*
 * Exercises the connection-manager screen opened from More, with the command extra false, against
 * a local OperatorServer. The toggle must switch the QoS preference, the QoS alarm and the
 * listener services together, and each change is logged to the server. A log row is kept in
 * WcmStatusDao while offline until it can be sent. When usage access is missing, the screen opens
 * the usage-access settings, and on return it rolls the toggle back to off.
 */
package com.briletia.singtel.device_settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.ImageView;

import com.briletia.wcm.db.WcmStatusDao;
import com.evdeza.library.wifihelper.ConnectivityChangeService;
import com.evdeza.library.wifihelper.QosReceiver;
import com.evdeza.library.wifihelper.ScreenOnOffService;
import com.evdeza.prefs.QosPreferences;
import com.evdeza.singtelassist.R;
import com.evdeza.singtelassist.TestHost;

import java.time.Duration;
import java.util.Arrays;

import operatorserver.OperatorServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowUsageStatsManager;

@RunWith(RobolectricTestRunner.class)
public class ActivityConnectionSettingsTest {
    private Activity_Connection_Settings screen;

    @Before
    public void serverUp() {
        TestHost.grantPermissions();
        // The server is started and its recorded requests are cleared before each test, so request
        // counts always start at zero.
        OperatorServer.start();
        OperatorServer.clear();
    }

    /** Opens the manager from More, with or without the user's usage access. */
    private void openFromMore(boolean usageAccess) {
        if (usageAccess) {
            // Any daily usage entry is what the screen is expected to read as usage access being
            // granted, and Long.MAX_VALUE keeps that entry the newest.
            shadowOf((UsageStatsManager) TestHost.app().getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                    ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName("com.example.browser").setLastTimeStamp(Long.MAX_VALUE).build());
        }
        screen = TestHost.start(new Intent(TestHost.app(), Activity_Connection_Settings.class)
                .putExtra(Activity_Connection_Settings.fromCommandKey, false));
    }

    @Test
    public void toggleTurnsTheManagerOnAndOff() {
        openFromMore(true);
        ImageView toggle = screen.findViewById(R.id.radio_button);
        toggle.performClick();

        assertEquals(R.drawable.on_button, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        assertTrue(new QosPreferences(screen).isSwitchingEnabled());
        assertEquals(52501, shadowOf(TestHost.alarm(QosReceiver.class).operation).getRequestCode());
        // This is the exact list in this order: the connectivity listener starts before the screen
        // on/off listener, and nothing else starts.
        assertEquals(Arrays.asList(ConnectivityChangeService.class.getName(), ScreenOnOffService.class.getName()), TestHost.startedServices());

        toggle.performClick();
        assertEquals(R.drawable.off_button, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        assertFalse(new QosPreferences(screen).isSwitchingEnabled());
        // Switching off must cancel the QoS alarm as well as clear the flag.
        assertNull(TestHost.alarm(QosReceiver.class));
    }

    @Test
    public void eachTapIsLoggedToTheServerAndTheRowKeptUntilSent() throws Exception {
        openFromMore(true);
        WcmStatusDao rows = new WcmStatusDao(screen);
        // With the network down, the tap's log request cannot reach the server, so its row stays
        // in the table and the server records nothing.
        TestHost.network(false);
        screen.findViewById(R.id.radio_button).performClick();
        TestHost.finishAsyncTasks();
        assertEquals(1, rows.getAllStatus().size());
        assertTrue(OperatorServer.requests().isEmpty());

        TestHost.network(true);
        TestHost.idle(Duration.ofSeconds(1));
        // The second tap, with the network back, must send both the kept row and its own, in tap
        // order (first status true, then false), and leave the table empty.
        screen.findViewById(R.id.radio_button).performClick();
        TestHost.finishAsyncTasks();
        assertTrue(rows.getAllStatus().isEmpty());
        assertEquals(2, OperatorServer.requests().size());
        assertEquals("/log/connection-manager", OperatorServer.requests().get(0).path);
        assertTrue(new JSONObject(OperatorServer.requests().get(0).text()).getBoolean("status"));
        assertFalse(new JSONObject(OperatorServer.requests().get(1).text()).getBoolean("status"));
    }

    @Test
    public void toggleShowsOffOnReturnWithoutUsageAccess() {
        openFromMore(false);
        ImageView toggle = screen.findViewById(R.id.radio_button);
        toggle.performClick();
        assertEquals(R.drawable.on_button, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());

        // Pausing and then resuming mimics returning from the usage-access settings without
        // granting access, and the toggle image, flag and alarm must all be back to off.
        new Instrumentation().callActivityOnPause(screen);
        new Instrumentation().callActivityOnResume(screen);
        assertEquals(R.drawable.off_button, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        assertFalse(new QosPreferences(screen).isSwitchingEnabled());
        assertNull(TestHost.alarm(QosReceiver.class));
    }

    @Test
    public void openingWithoutUsageAccessLeavesTheQosServicesStopped() {
        openFromMore(false);
        // Opening the screen without usage access must start no service at all.
        assertEquals(Arrays.asList(), TestHost.startedServices());
    }
}
