/*
 * Tests the app's handling of system broadcasts under Robolectric. Each test sends a real
 * broadcast through the app context and runs the main looper so the receivers execute. It then
 * checks two things: the shadow AlarmManager for the auto-diagnose alarm, and TestHost's record of
 * started and stopped services. Preconditions are set through the same preference classes the
 * receivers read (phone number, exit flag, auto-diagnose switch, battery level), so each setting
 * must be written before the broadcast it is meant to affect. The battery tests start
 * BatteryChangeService themselves, because battery changes are only acted on while that service is
 * alive.
 */
package com.briletia.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.briletia.settings.AppExitPreferences;
import com.briletia.settings.PhoneNumberPreferences;
import com.briletia.settings.AutoDiagnoseScheduler;
import com.briletia.settings.BatteryLevelPreferences;
import com.briletia.settings.InternetSettingsPreferences;
import com.briletia.singtel.activity.LaunchListenerService;
import com.evdeza.singtelassist.TestHost;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SystemEventsTest {
    /**
     * Robolectric builds a fresh application for each test, so preferences, alarms and service
     * records start empty in every test method.
     */
    private final Context app = TestHost.app();

    /**
     * sendBroadcast only queues delivery on the main looper; idling it runs every matching
     * receiver before the caller asserts anything.
     */
    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reduces each recorded component name to its simple class name, e.g.
     * "a.b.LaunchListenerService" becomes "LaunchListenerService". A name with no dot is kept
     * whole, because lastIndexOf returns -1 and substring starts at 0.
     */
    private List<String> startedServices() {
        return TestHost.startedServices().stream().map(name -> name.substring(name.lastIndexOf('.') + 1))
                .collect(Collectors.toList());
    }

    /** Whether the auto-diagnose alarm (request 242423) is set; takes it off the list. */
    private boolean autoDiagnoseScheduled() {
        // Idling first lets receiver work still queued on the looper schedule its alarm before the
        // shadow is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm() != null;
    }

    @Test
    public void bootRestoresAutoDiagnoseAndTheWatchers() {
        // Permissions, an accepted SIM operator and a stored phone number are all needed before
        // boot handling restores anything.
        TestHost.grantPermissions();
        TestHost.sim("52501");
        new PhoneNumberPreferences(app).setPhoneNumber("91234567");
        broadcast(Intent.ACTION_BOOT_COMPLETED);

        assertTrue(autoDiagnoseScheduled());
        // containsAll rather than equality, because other services, such as push registration,
        // also start at boot.
        assertTrue(startedServices().containsAll(Arrays.asList("LaunchListenerService", "BatteryChangeService", "ServiceNetworkRoamingAlert")));
    }

    @Test
    public void bootRestoresNothingWithoutOperatorSimOrNumberOrAfterExit() {
        TestHost.grantPermissions();
        // Each of the three boot broadcasts below lacks exactly one condition: first a SIM
        // operator the app does not accept, then the exit flag, then an empty phone number.
        TestHost.sim("50212");
        new PhoneNumberPreferences(app).setPhoneNumber("91234567");
        broadcast(Intent.ACTION_BOOT_COMPLETED);
        TestHost.sim("52501");
        AppExitPreferences.setAppExit(app, true);
        broadcast(Intent.ACTION_BOOT_COMPLETED);
        AppExitPreferences.setAppExit(app, false);
        new PhoneNumberPreferences(app).setPhoneNumber("");
        broadcast(Intent.ACTION_BOOT_COMPLETED);
        // A SIM state change on its own must not restore the watchers either. The single check
        // below covers all four broadcasts, since an alarm set by any of them would still be
        // pending.
        broadcast("android.intent.action.SIM_STATE_CHANGED");

        assertFalse(autoDiagnoseScheduled());
        // Push registration (G1) runs at boot whatever the SIM.
        assertEquals("[]", startedServices().stream().filter(name -> !name.equals("GCMService")).collect(Collectors.toList()).toString());
    }

    @Test
    public void timeChangeReschedulesAutoDiagnoseUnlessOffOrExited() {
        // With default settings (auto-diagnose on, not exited) a time change is enough to schedule
        // the alarm. The check consumes it, so later broadcasts start from no alarm.
        broadcast(Intent.ACTION_TIME_CHANGED);
        assertTrue(autoDiagnoseScheduled());

        new AutoDiagnoseScheduler(app).setAutoStartAutoDiagnose(false);
        // Two failing cases in a row: auto-diagnose switched off, then switched back on but with
        // the app marked as exited. Neither may leave an alarm behind.
        broadcast(Intent.ACTION_TIME_CHANGED);
        new AutoDiagnoseScheduler(app).setAutoStartAutoDiagnose(true);
        AppExitPreferences.setAppExit(app, true);
        broadcast(Intent.ACTION_TIME_CHANGED);
        assertFalse(autoDiagnoseScheduled());
    }

    @Test
    public void airplaneAndConnectivityBroadcastsChangeNothing() {
        for (String action : new String[] {Intent.ACTION_AIRPLANE_MODE_CHANGED, "android.net.conn.CONNECTIVITY_CHANGE"}) {
            // Exactly one receiver must be declared for each action, so "nothing changes" means
            // that receiver ignores the action, not that nobody listens.
            assertEquals(1, app.getPackageManager().queryBroadcastReceivers(new Intent(action), 0).size());
            broadcast(action);
        }
        assertFalse(autoDiagnoseScheduled());
        // Push registration (G1) runs at boot whatever the SIM.
        assertEquals("[]", startedServices().stream().filter(name -> !name.equals("GCMService")).collect(Collectors.toList()).toString());
    }

    @Test
    public void lowBatteryPausesAutoDiagnoseAndTheWatcherUntilAbove10() {
        // start() only records the start intent. Building the service from that same intent and
        // running startCommand is what makes it begin watching battery broadcasts.
        BatteryChangeService.start(app);
        Robolectric.buildService(BatteryChangeService.class, TestHost.nextStartedService()).create().startCommand(0, 1);
        AutoDiagnoseScheduler scheduler = new AutoDiagnoseScheduler(app);
        InternetSettingsPreferences internet = new InternetSettingsPreferences(app);
        scheduler.scheduleAutoDiagnose();

        // A level of exactly 10 already counts as low. It cancels the alarm, stores the level,
        // turns off auto-diagnose and auto mobile data, and stops LaunchListenerService.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 10));
        assertFalse(autoDiagnoseScheduled());
        assertEquals(10, new BatteryLevelPreferences(app).getBatteryLevel());
        assertFalse(scheduler.isAutoStartAutoDiagnose() || internet.isAutoMobileDataOnWhenUsingInternetApp());
        assertEquals(LaunchListenerService.class.getName(), TestHost.nextStoppedService().getComponent().getClassName());

        // 11 is the first level above the threshold. It restores both settings, reschedules the
        // alarm and restarts the launch watcher.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 11));
        assertTrue(autoDiagnoseScheduled());
        assertTrue(scheduler.isAutoStartAutoDiagnose() && internet.isAutoMobileDataOnWhenUsingInternetApp());
        // Exact equality: nextStartedService already took the battery service's own start intent,
        // so only the watcher restart is expected here.
        assertEquals("[LaunchListenerService]", startedServices().toString());
    }

    @Test
    public void destroyedBatteryServiceNoLongerActsOnBatteryChanges() {
        // Created and destroyed without ever being started. The later broadcast at level 5 must
        // leave the stored level at its default of 0.
        Robolectric.buildService(BatteryChangeService.class).create().destroy();
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 5));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, new BatteryLevelPreferences(app).getBatteryLevel());
    }
}
