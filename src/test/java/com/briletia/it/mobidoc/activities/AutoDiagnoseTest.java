/*
 * Covers the automatic diagnosis flow: an alarm runs the device and network checks, the results
 * are posted as notification id 1, a tap opens the alert list, and each alert screen can either
 * open system settings or turn its own alert off. fireAlarm turns airplane mode on, so the device
 * check always has something to report. Every alert screen is driven through one helper, and each
 * test supplies the settings action and preference key it expects.
 */
package com.briletia.it.mobidoc.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.briletia.it.mobidoc.util.DiagnoseNotifier;
import com.briletia.settings.AutoDiagnoseScheduler;
import com.briletia.settings.DeviceAlertPreferences;
import com.briletia.settings.DeviceStatusChecker;
import com.briletia.settings.InternetAlertPreferences;
import com.evdeza.singtelassist.R;
import com.evdeza.singtelassist.TestHost;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class AutoDiagnoseTest {
    private final Context app = TestHost.app();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    private final ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    private final DeviceAlertPreferences deviceAlerts = new DeviceAlertPreferences(app);
    private final InternetAlertPreferences internetAlerts = new InternetAlertPreferences(app);

    /**
     * Scheduling comes first so there is an alarm to take. Sending its PendingIntent and then
     * idling the main looper runs the receiver synchronously.
     */
    private void fireAlarm() throws Exception {
        Settings.System.putInt(app.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 1);
        new AutoDiagnoseScheduler(app).scheduleAutoDiagnose();
        alarms.getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * All alerts share notification id 1, so this returns whatever alert is currently shown, or
     * null when none is.
     */
    private String notificationText() {
        Notification shown = notifications.getNotification(1);
        return shown == null ? null : shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    /**
     * Only clickable matches are clicked, so a label shown in a plain TextView is found but not
     * clicked.
     */
    private static void click(Activity screen, String label) {
        ArrayList<View> views = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(views, label, View.FIND_VIEWS_WITH_TEXT);
        for (View view : views) {
            if (view.isClickable()) {
                view.performClick();
            }
        }
    }

    /** "Open Settings" opens the given settings screen; "Disable" turns the alert's setting off and closes. */
    private void assertAlertScreen(Class<? extends Activity> screen, String settingsAction, String settingKey) {
        TestHost.grantPermissions();
        click(TestHost.start(screen), "Open Settings");
        ArrayList<String> opened = new ArrayList<>();
        // Every started activity is drained, so the check passes even if the screen starts other
        // intents besides the expected settings screen.
        for (Intent settings; (settings = shadowOf(TestHost.app()).getNextStartedActivity()) != null; ) {
            opened.add(settings.getAction());
        }
        assertTrue(opened.toString(), opened.contains(settingsAction));
        Activity again = TestHost.start(screen);
        click(again, "Disable");
        // A fresh screen is used for "Disable". The preference is read with default true, so a key
        // that was never written fails the check.
        assertTrue(again.isFinishing());
        assertFalse(app.getSharedPreferences("SingtelSettings", 0).getBoolean(settingKey, true));
    }

    @Test
    public void alarmRunsTheNetworkThenTheDeviceChecks() throws Exception {
        TestHost.grantPermissions();
        fireAlarm();

        // The device check shows first. The network checks later replace the text in the same
        // notification.
        assertTrue(deviceAlerts.isAirplaneModeOffNotify());
        assertEquals("Airplane mode is on.", notificationText());
        // the network checks follow 8 s later: roaming off, data off, APN unreadable
        String apnAlert = app.getString(R.string.alert_apn);
        // Waiting for the APN text shows the delayed network checks ran after the device alert.
        TestHost.await(() -> apnAlert.equals(notificationText()));
        assertTrue(internetAlerts.isDataRoamingOffNotify() && internetAlerts.isMobileDataOffNotify() && internetAlerts.isWrongApnNotify());
    }

    @Test
    public void alarmWithoutPhoneStatePermissionOnlyCancelsTheNotification() throws Exception {
        // A notification is posted before the alarm, so a null text afterwards means it was
        // cancelled rather than never shown.
        DiagnoseNotifier.getInstance(app).showDiagnoseNotification("Mobile data is off.", 7);
        fireAlarm();

        // Without permissions granted, the alarm sets no airplane alert flag.
        assertFalse(deviceAlerts.isAirplaneModeOffNotify());
        assertNull(notificationText());
    }

    @Test
    public void notificationOpensTheAlertList() throws Exception {
        TestHost.grantPermissions();
        Settings.System.putInt(app.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 1);
        // The checks are run directly, with no alarm, to post the notification that is tapped
        // next.
        new DeviceStatusChecker(app).runChecks();
        notifications.getNotification(1).contentIntent.send();
        Intent tap = shadowOf(TestHost.app()).getNextStartedActivity();
        // The intent fired by the tap is kept, so the same list can be opened again at the end.
        Activity list = TestHost.start(tap);
        assertEquals(MobiDoc_DiagnoseListScreen.class, list.getClass());

        View airplane = list.findViewById(R.id.mobidoc_diagnoselist_layout_airplaneAlert);
        assertEquals(View.VISIBLE, airplane.getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.mobidoc_diagnoselist_layout_APNAlert).getVisibility());
        // Tapping a row clears that alert's flag and opens its screen, and the list stays open.
        airplane.performClick();
        assertFalse(deviceAlerts.isAirplaneModeOffNotify());
        assertEquals(AlertScreen_Airplane.class, TestHost.next(list).getClass());
        assertFalse(list.isFinishing());
        deviceAlerts.clearNetworkAlerts();
        // With the network alerts cleared, a list opened from the same tap finishes itself at
        // once.
        assertTrue(TestHost.start(tap).isFinishing());
    }

    @Test
    public void apnAlertOpensSettingsOrTurnsOff() {
        // The APN alert is expected to open the data roaming settings, as asserted here.
        assertAlertScreen(AlertScreen_APN.class, Settings.ACTION_DATA_ROAMING_SETTINGS, "internet_wrong_apn_notification");
    }

    @Test
    public void airplaneAlertOpensSettingsOrTurnsOff() {
        assertAlertScreen(AlertScreen_Airplane.class, Settings.ACTION_AIRPLANE_MODE_SETTINGS, "network_airplane_mode_off_notification");
    }

    @Test
    public void mobileDataAlertOpensSettingsOrTurnsOff() {
        assertAlertScreen(AlertScreen_MobileData.class, Settings.ACTION_SETTINGS, "internet_mobile_data_off_notiication");
    }

    @Test
    public void roamingAlertOpensSettingsOrTurnsOff() {
        assertAlertScreen(AlertScreen_DataRoaming.class, Settings.ACTION_DATA_ROAMING_SETTINGS, "internet_data_romaing_off_notification_in_romaing");
    }

    @Test
    public void ramAlertOpensSettingsOrTurnsOff() {
        assertAlertScreen(AlertScreen_RAM.class, Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS, "device_low_ram_notify");
    }

    @Test
    public void batteryAndStorageAlertsOpenSettingsOrTurnOff() {
        // Three screens are checked in sequence in one test, and each call grants permissions
        // again.
        assertAlertScreen(AlertScreen_Battery.class, Intent.ACTION_POWER_USAGE_SUMMARY, "device_low_battery_notify");
        assertAlertScreen(AlertScreen_Internal.class, Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS, "device_low_internal_storage_notify");
        assertAlertScreen(AlertScreen_External.class, Settings.ACTION_MEMORY_CARD_SETTINGS, "device_low_external_storage_notify");
    }
}
