/*
 * Covers the settings hub and the screens it opens, driven through their views: exit, the
 * auto-diagnose interval dialog, the device and internet alert toggles, and the all-in-one
 * settings screen. Toggle state is read two ways: from the drawable resource the ImageView was
 * created from, and from the SingtelSettings preference whose key is the toggle's id entry name.
 * The auto-diagnose schedule is read from the next alarm in the shadow AlarmManager.
 * LaunchListenerService starts and stops follow the data-for-internet-apps toggle.
 */
package com.briletia.singtel.device_settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.briletia.settings.AppExitPreferences;
import com.briletia.settings.AutoDiagnoseScheduler;
import com.briletia.singtel.activity.LaunchListenerService;
import com.briletia.singtel.activity.SplashScreen;
import com.evdeza.singtelassist.R;
import com.evdeza.singtelassist.TestHost;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    private final Context app = TestHost.app();

    @Before
    public void userAcceptedThePermissions() {
        TestHost.grantPermissions();
    }

    /**
     * Returns the resource id the toggle's current drawable was created from, so comparing it with
     * on_button or off_button gives the state shown on screen.
     */
    private static int image(ImageView toggle) {
        return shadowOf(toggle.getDrawable()).getCreatedFromResId();
    }

    /** Taps each toggle: its stored flag (keyed by the toggle's id name) and its image flip. */
    private static void assertTogglesFlip(Activity screen, int... toggles) {
        SharedPreferences stored = screen.getSharedPreferences("SingtelSettings", 0);
        for (int id : toggles) {
            ImageView toggle = screen.findViewById(id);
            // The state before the tap comes from the image, not the preference, so a stored flag
            // and a shown image that disagree fail one of the asserts below.
            boolean wasOn = image(toggle) == R.drawable.on_button;
            toggle.performClick();
            // For example, R.id.device_low_ram_notify gives the key device_low_ram_notify, and
            // passing the old state as the getBoolean default makes a missing key fail too.
            String key = screen.getResources().getResourceEntryName(id);
            assertEquals(key, !wasOn, stored.getBoolean(key, wasOn));
            assertEquals(key, wasOn ? R.drawable.off_button : R.drawable.on_button, image(toggle));
        }
    }

    /** Flipped off by assertTogglesFlip, "data for internet apps" has stopped the launch watcher; on again starts it. */
    private static void assertAppDataToggleRunsTheWatcher(Activity screen) {
        assertEquals(LaunchListenerService.class.getName(), TestHost.nextStoppedService().getComponent().getClassName());
        // Its result is ignored, and the call clears earlier starts so that the check below sees
        // only the start caused by this tap.
        TestHost.startedServices();
        screen.findViewById(R.id.internet_auto_mobile_data_on_when_using_internet_app).performClick();
        assertEquals(Collections.singletonList(LaunchListenerService.class.getName()), TestHost.startedServices());
    }

    /** Picks a choice in the interval dialog; returns the auto-diagnose alarm's interval (0: none). */
    private long pickInterval(Activity screen, int choice) {
        screen.findViewById(R.id.auto_diagnose_interval).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The choice must be clicked and then confirmed with OK before the alarm is read.
        dialog.findViewById(choice).performClick();
        dialog.findViewById(R.id.alert_ok_button).performClick();
        return alarmInterval();
    }

    private long alarmInterval() {
        // Idling the main looper first lets any scheduling posted by the clicks run before the
        // alarm is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        // peekNextScheduledAlarm gives null when nothing is scheduled, and null maps to 0 so that
        // tests can assert no alarm with assertEquals(0, ...).
        return alarm == null ? 0 : alarm.interval;
    }

    /** Opens the settings hub as the diagnose screen's header icon does, then taps the given row. */
    private Activity fromHub(int row) {
        Activity hub = TestHost.start(new Intent(app, Activity_SingtelSettings.class));
        hub.findViewById(row).performClick();
        // The exit row finishes the hub instead of opening a screen, so the hub itself is
        // returned, while every other row returns the activity it started.
        return row == R.id.exit_application ? hub : TestHost.next(hub);
    }

    @Test
    public void hubExitStopsTheWatcherAndAutoDiagnose() {
        // An alarm is scheduled first so that the exit has one to cancel, and alarmInterval must
        // read 0 afterwards.
        new AutoDiagnoseScheduler(app).scheduleAutoDiagnose();
        Activity hub = fromHub(R.id.exit_application);
        assertTrue(AppExitPreferences.isAppExit(app));
        assertEquals(LaunchListenerService.class.getName(), TestHost.nextStoppedService().getComponent().getClassName());
        assertEquals(0, alarmInterval());
        // The hub hands is_to_exit=true back to its caller through its result intent.
        assertTrue(shadowOf(hub).getResultIntent().getBooleanExtra("is_to_exit", false));
        assertTrue(hub.isFinishing());
    }

    @Test
    public void diagnosticSettingsSetTheIntervalAndSwitchAutoDiagnoseOff() {
        Activity diagnose = fromHub(R.id.auto_diagnose_page);
        assertEquals(Activity_Auto_Diagnose.class, diagnose.getClass());
        // The radio ids do not follow interval order: fifth_radio is half an hour, first is one
        // hour, second is 4 hours, third is 8 hours and fourth is a day.
        assertEquals(AlarmManager.INTERVAL_HALF_HOUR, pickInterval(diagnose, R.id.fifth_radio));
        assertEquals(AlarmManager.INTERVAL_HOUR, pickInterval(diagnose, R.id.first));
        assertEquals(4 * AlarmManager.INTERVAL_HOUR, pickInterval(diagnose, R.id.second));
        assertEquals(8 * AlarmManager.INTERVAL_HOUR, pickInterval(diagnose, R.id.third));
        assertEquals(AlarmManager.INTERVAL_DAY, pickInterval(diagnose, R.id.fourth));

        ImageView toggle = diagnose.findViewById(R.id.radio_button);
        toggle.performClick();
        assertEquals(R.drawable.off_button, image(toggle));
        assertEquals(0, alarmInterval());
        // an interval picked while off is kept, without an alarm
        assertEquals(0, pickInterval(diagnose, R.id.first));
        // The first choice is stored as the string "1", the same choice that gave a one-hour alarm
        // above.
        assertEquals("1", new AutoDiagnoseScheduler(app).getDiagnoseInterval());
    }

    @Test
    public void allInOneSettingsFlipEveryToggleRunTheWatcherThenDiagnose() {
        Activity all = TestHost.start(Activity_All_SingTelSetting.class);
        // Both auto-correct rows are expected hidden on open, though their toggles are still
        // tapped below.
        assertEquals(View.GONE, all.findViewById(R.id.view_auto_correct_mobiledata).getVisibility());
        assertEquals(View.GONE, all.findViewById(R.id.view_auto_correct_mobiledata_romaing).getVisibility());
        // An interval is set first, so the 0 read after the flips shows that the flips cancelled
        // the auto-diagnose alarm.
        assertEquals(AlarmManager.INTERVAL_HALF_HOUR, pickInterval(all, R.id.fifth_radio));
        assertTogglesFlip(all, R.id.auto_start_auto_diagnose, R.id.device_low_ram_notify, R.id.network_no_sim_notification,
                R.id.network_airplane_mode_off_notification, R.id.internet_data_romaing_off_notification_in_romaing,
                R.id.internet_auto_correct_mobile_data_in_romaing, R.id.internet_mobile_data_off_notiication,
                R.id.internet_auto_correct_mobile_data, R.id.internet_auto_mobile_data_on_when_using_internet_app,
                R.id.internet_wrong_apn_notification);
        assertAppDataToggleRunsTheWatcher(all);
        assertEquals(0, alarmInterval());

        all.findViewById(R.id.diagnose_button).performClick();
        // The diagnose button starts the splash again and finishes this screen.
        assertEquals(SplashScreen.class.getName(), shadowOf(all).getNextStartedActivity().getComponent().getClassName());
        assertTrue(all.isFinishing());
    }

    @Test
    public void deviceSettingsFlipTheirThreeAlerts() {
        Activity device = fromHub(R.id.network_settings_page);
        assertEquals(Activity_Device_Setting.class, device.getClass());
        assertTogglesFlip(device, R.id.device_low_ram_notify, R.id.network_no_sim_notification,
                R.id.network_airplane_mode_off_notification);
    }

    @Test
    public void internetSettingsFlipTheirSixTogglesAndTheAppDataOneRunsTheWatcher() {
        Activity internet = fromHub(R.id.internet_settings_page);
        assertEquals(Activity_Internet_Settings.class, internet.getClass());
        // Only the home auto-correct row is checked as hidden here, and its toggle is still tapped
        // below.
        assertEquals(View.GONE, internet.findViewById(R.id.view_auto_correct_mobiledata).getVisibility());
        assertTogglesFlip(internet, R.id.internet_data_romaing_off_notification_in_romaing,
                R.id.internet_auto_correct_mobile_data_in_romaing, R.id.internet_mobile_data_off_notiication,
                R.id.internet_auto_correct_mobile_data, R.id.internet_auto_mobile_data_on_when_using_internet_app,
                R.id.internet_wrong_apn_notification);
        assertAppDataToggleRunsTheWatcher(internet);
    }
}
