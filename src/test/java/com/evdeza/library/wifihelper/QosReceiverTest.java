/*
 * Exercises QosReceiver, the repeating tick, and FailureReceiver, the one-shot retry, by firing
 * their AlarmManager alarms through Robolectric and reading which service each one starts. Every
 * fire must stop ConnectivityChangeService and may start only FetchTopPackageService. The SENDER
 * extra of that start shows which path ran: 1 for a tick, 2 for a failure retry, 0 when nothing
 * started. Setup turns switching on, sets SenderId 1 and schedules the repeating tick under
 * request code 52501. The tests then change the switch and hour counters in QosPreferences and
 * check how the tick gates on them.
 */
package com.evdeza.library.wifihelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.briletia.singtel.activity.ActivityBroadband;
import com.evdeza.ktservice.FetchTopPackageService;
import com.evdeza.prefs.QosPreferences;
import com.evdeza.singtelassist.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QosReceiverTest {
    private final QosPreferences preferences = new QosPreferences(TestHost.app());

    @Before
    public void switchingOn() {
        ActivityBroadband.pageActive = false;
        preferences.setSwitchingEnabled(true);
        preferences.setSenderId(1);
        AlarmScheduler.scheduleRepeating(TestHost.app(), QosReceiver.class, 52501, preferences.getQosTestFrequency());
    }

    /** Fires the receiver's alarm as the system would: the SENDER of the foreground-app check started, or 0. */
    private int fire(Class<?> receiver) {
        // TestHost.alarm returns the first scheduled alarm whose PendingIntent targets the
        // receiver. Firing it delivers that intent, and idling the main looper runs onReceive.
        shadowOf((AlarmManager) TestHost.app().getSystemService(Context.ALARM_SERVICE)).fireAlarm(TestHost.alarm(receiver));
        shadowOf(Looper.getMainLooper()).idle();
        // Every fire stops ConnectivityChangeService first, even when the check is then held back.
        assertEquals(ConnectivityChangeService.class.getName(), TestHost.nextStoppedService().getComponent().getClassName());
        Intent started = TestHost.nextStartedService();
        // A fire may start nothing, or only FetchTopPackageService.
        assertTrue(started == null || started.getComponent().getClassName().equals(FetchTopPackageService.class.getName()));
        return started == null ? 0 : started.getIntExtra("SENDER", 0);
    }

    private boolean tick() {
        return fire(QosReceiver.class) == 1;
    }

    @Test
    public void tickStartsTheForegroundAppCheck() {
        assertTrue(tick());
        // A tick that starts the check raises the hourly tick count from 0 to 1.
        assertEquals(1, preferences.getSwitchCountIn1Hour());
    }

    @Test
    public void switchesPerHourAreCappedAndTheHourEndsAfter12Ticks() {
        preferences.setCurrentSwitchCount(5);
        // With 5 switches already made, the tick starts nothing.
        assertFalse(tick());
        preferences.setSwitchCountIn1Hour(11);
        // With the hour count at 11, this is the twelfth tick. It still starts nothing, but it
        // resets both counters to 0, so the tick after it starts the check again.
        assertFalse(tick());
        assertEquals(0, preferences.getCurrentSwitchCount());
        assertEquals(0, preferences.getSwitchCountIn1Hour());
        assertTrue(tick());
    }

    @Test
    public void userChangeOrTheBroadbandPageHoldTheTest() {
        preferences.setStateChangedByUser(true);
        // While the user-change flag is set, seven ticks in a row start nothing. After them the
        // flag is cleared.
        for (int pausedTicks = 0; pausedTicks < 7; pausedTicks++) {
            assertFalse(tick());
        }
        assertFalse(preferences.isStateChangedByUser());
        ActivityBroadband.pageActive = true;
        // An open broadband page holds the tick on its own, with no user change.
        assertFalse(tick());
        ActivityBroadband.pageActive = false;
        assertTrue(tick());
    }

    /** H6: the retry alarm the check sets when it has nothing to offer. */
    @Test
    public void failureAlarmRunsTheCheckAgainAsSender2UnlessTheBroadbandPageIsOpen() {
        preferences.setSenderId(2);
        AlarmScheduler.scheduleOnce(TestHost.app(), FailureReceiver.class, 52502, 30);
        // With SenderId 2, the retry starts the check with SENDER 2.
        assertEquals(2, fire(FailureReceiver.class));
        ActivityBroadband.pageActive = true;
        AlarmScheduler.scheduleOnce(TestHost.app(), FailureReceiver.class, 52502, 30);
        // With the broadband page open, the retry starts nothing, but ConnectivityChangeService is
        // still stopped.
        assertEquals(0, fire(FailureReceiver.class));
        // The page flag is static and would carry over into the next test.
        ActivityBroadband.pageActive = false;
    }
}
