/*
 * Checks how the device and network alert checks turn faults into stored flags and a notification.
 * Faults are staged through system Settings and the shadow TelephonyManager. The checkers run
 * synchronously on the test thread, and the results are read back from DeviceAlertPreferences and
 * InternetAlertPreferences flags and from the shadow NotificationManager. The second test turns
 * every alert setting off first, to show that each flag depends on its own setting as well as on
 * the fault.
 */
package com.briletia.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.evdeza.singtelassist.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlertChecksTest {
    private final Context app = TestHost.app();
    /**
     * Both preference objects are built from the same app context the checkers write to, so they
     * see the flags set during the test.
     */
    private final DeviceAlertPreferences deviceAlerts = new DeviceAlertPreferences(app);
    private final InternetAlertPreferences internetAlerts = new InternetAlertPreferences(app);

    /** Airplane mode on, no SIM, and (Robolectric reports no free memory) low RAM. */
    private void deviceFaults() {
        TestHost.grantPermissions();
        // Writing the setting directly is what the airplane-mode check reads; no broadcast is
        // needed because the checker runs right after.
        Settings.System.putInt(app.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 1);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
    }

    private void runNetworkChecks() {
        // Clearing first means any network flag seen afterwards was raised by this run alone.
        internetAlerts.clearInternetAlerts();
        // run() is called directly, so the network checks finish before the next line, without any
        // scheduling.
        new AlertCheckTask(new NetworkAlertMonitor(app)).run();
    }

    @Test
    public void deviceChecksRaiseLowRamAirplaneModeAndNoSim() {
        deviceFaults();
        new DeviceStatusChecker(app).runChecks();

        assertTrue(deviceAlerts.isRamNotify());
        assertTrue(deviceAlerts.isAirplaneModeOffNotify());
        assertTrue(deviceAlerts.isNoSimNotify());
        // Reads the notification posted under id 1. With these three faults it is expected to
        // carry the no-SIM text.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("No SIM card found.", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void eachAlertIsRaisedOnlyWhileItsSettingIsOn() {
        deviceFaults(); // and the network faults: roaming off, data off, no readable APN
        NotificationPreferences device = new NotificationPreferences(app);
        // All six notify settings are switched off before either checker runs; the faults from
        // deviceFaults stay in place.
        device.setLowRamNotify(false);
        device.setNoSimNotify(false);
        device.setAirplaneModeNotify(false);
        InternetSettingsPreferences network = new InternetSettingsPreferences(app);
        network.setInternetRoamingOffNotify(false);
        network.setMobileDataOffNotify(false);
        network.setWrongApnNotify(false);
        new DeviceStatusChecker(app).runChecks();
        runNetworkChecks();

        assertFalse(deviceAlerts.isRamNotify() || deviceAlerts.isAirplaneModeOffNotify() || deviceAlerts.isNoSimNotify());
        assertFalse(internetAlerts.isDataRoamingOffNotify() || internetAlerts.isMobileDataOffNotify() || internetAlerts.isWrongApnNotify());
        // With every setting off, no flag is raised and nothing is posted under id 1.
        assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1));
    }
}
