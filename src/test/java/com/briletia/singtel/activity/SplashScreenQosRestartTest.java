/*
 * Launches the splash screen from the launcher after an update, with QoS switching already
 * enabled, and checks that the launch restarts the QoS machinery. It must schedule the QoS alarm,
 * start the connectivity and screen on/off listener services, and open the connection settings
 * screen with its command extra set. The preferences are written before the start so that the
 * splash reads them on its first pass.
 */
package com.briletia.singtel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.briletia.singtel.device_settings.Activity_Connection_Settings;
import com.evdeza.library.update.UpdatePreferences;
import com.evdeza.library.wifihelper.ConnectivityChangeService;
import com.evdeza.library.wifihelper.QosReceiver;
import com.evdeza.library.wifihelper.ScreenOnOffService;
import com.evdeza.prefs.QosPreferences;
import com.evdeza.singtelassist.TestHost;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenQosRestartTest {
    @Test
    public void launchAfterUpdateRestartsQosAndAsksForUsageAccess() {
        TestHost.grantPermissions();
        TestHost.sim("52501");
        // Both flags must be stored before the start below, because the restart and the
        // usage-access prompt this test expects depend on the update flag and on switching being
        // on.
        new UpdatePreferences(TestHost.app()).setUpdateFlag(true);
        new QosPreferences(TestHost.app()).setSwitchingEnabled(true);

        TestHost.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(TestHost.app(), SplashScreen.class));

        ScheduledAlarm qos = TestHost.alarm(QosReceiver.class);
        // The alarm's request code is expected to equal the SIM operator code set above, 52501,
        // and the interval is 5 * 60 * 1000 = 300000 ms.
        assertEquals(52501, shadowOf(qos.operation).getRequestCode());
        assertEquals(5 * 60 * 1000, qos.getIntervalMs());
        List<String> started = TestHost.startedServices();
        assertTrue(started.contains(ConnectivityChangeService.class.getName()));
        assertTrue(started.contains(ScreenOnOffService.class.getName()));
        Intent settings = shadowOf(TestHost.app()).getNextStartedActivity();
        assertEquals(Activity_Connection_Settings.class.getName(), settings.getComponent().getClassName());
        // The extra is read with a default of false, so this passes only when the splash
        // explicitly set it to true.
        assertTrue(settings.getBooleanExtra(Activity_Connection_Settings.fromCommandKey, false));
    }
}
