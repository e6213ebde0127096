/*
 * Tests ServiceNetworkRoamingAlert in simulated time. The SIM and network operator both start at
 * 52501 on LTE, and a later change of network operator should open the roaming prompt once, only
 * with permissions granted and only after half an hour at home. The same service also runs the
 * update check, which posts notification 2 when the stored offer is a newer version than the app.
 */
package com.evdeza.ktservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.briletia.settings.RoamingAlertPreferences;
import com.briletia.singtel.activity.MyHiddenActivityRoamingAlert;
import com.evdeza.library.update.PackageListener;
import com.evdeza.library.update.UpdatePreferences;
import com.evdeza.singtelassist.TestHost;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ServiceNetworkRoamingAlertTest {
    private final Context app = TestHost.app();
    private final ShadowTelephonyManager telephony = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));

    @Before
    public void setUp() {
        // The update check's listener is static: drop one an earlier test registered with its own app.
        ReflectionHelpers.setStaticField(PackageListener.class, "receiver", null);
        TestHost.holdTasks();
        TestHost.sim("52501");
        // The SIM and network operator start equal, so the device begins on its home network, and
        // the tests move only the network operator.
        telephony.setNetworkOperator("52501");
        telephony.setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
    }

    /** Starts the watchdog as the splash does; its first pass runs at once, then one every 4 minutes. */
    private static void startWatchdog() {
        Robolectric.buildService(ServiceNetworkRoamingAlert.class).create().startCommand(0, 1);
        // Two minutes of idle let the first pass run before the test goes on.
        TestHost.idle(Duration.ofMinutes(2));
    }

    private Notification updateNotification(String offeredVersion) {
        UpdatePreferences offer = new UpdatePreferences(app);
        offer.setApkName("com.evdeza.assistnew");
        offer.setStoredVersion(offeredVersion);
        offer.markUpdateAvailable();
        // The update count starts equal to the total count, and the equal-version test expects it
        // back at 0 when nothing is posted.
        offer.setUpdateCount(offer.getTotalCount());
        TestHost.grantPermissions();
        startWatchdog();
        // A null result means notification 2 was never posted.
        return ((ShadowNotificationManager) shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)))
                .getNotification(2);
    }

    @Test
    public void homeSimRoamingIntoAListedCountryAfterHalfAnHourPromptsOnce() {
        TestHost.grantPermissions();
        startWatchdog();
        TestHost.idle(Duration.ofMinutes(28));

        // The device has been home for 2 + 28 = 30 minutes when the operator changes to 50212, and
        // the next 4-minute pass must start the prompt.
        telephony.setNetworkOperator("50212");
        TestHost.idle(Duration.ofMinutes(4));
        assertEquals(MyHiddenActivityRoamingAlert.class.getName(),
                shadowOf(TestHost.app()).getNextStartedActivity().getComponent().getClassName());
        // Another full pass on the same foreign network must not prompt again.
        TestHost.idle(Duration.ofMinutes(4));
        assertNull(shadowOf(TestHost.app()).getNextStartedActivity());
    }

    @Test
    public void noPromptWithoutPermissionsOrBeforeHalfAnHourAtHome() {
        startWatchdog();
        TestHost.idle(Duration.ofMinutes(36));
        // 36 minutes without permissions must leave the carrier latch time at 0, so no home time
        // has been counted yet.
        assertEquals(0, new RoamingAlertPreferences(app).getCarrierLatchTime());

        TestHost.grantPermissions();
        TestHost.idle(Duration.ofMinutes(24));
        // After permissions are granted, only 24 minutes at home pass before the change to 51010,
        // so the next two passes (8 minutes) bring no prompt.
        telephony.setNetworkOperator("51010");
        TestHost.idle(Duration.ofMinutes(8));
        assertNull(shadowOf(TestHost.app()).getNextStartedActivity());
    }

    @Test
    public void newerOfferedVersionIsNotifiedWithTheStoreListing() {
        Notification notification = updateNotification("1.1");

        assertEquals("Update is available", shadowOf(notification).getContentText().toString());
        // The content intent's data must end with ?id= followed by the offered package name.
        assertTrue(shadowOf(notification.contentIntent).getSavedIntent().getDataString().endsWith("?id=com.evdeza.assistnew"));
    }

    @Test
    public void equalOfferedVersionIsNotNotified() {
        assertNull(updateNotification("1.0"));
        assertEquals(0, new UpdatePreferences(app).getUpdateCount());
    }
}
