/*
 * Checks the guide-availability receiver: the splash screen arms it as an hourly alarm, one
 * successful fetch stores the result and cancels the alarm, and newer Android releases put the
 * release number into the request path. guideAlarm finds the alarm by its target class, so the
 * tests do not depend on its position among other scheduled alarms.
 */
package com.briletia.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.briletia.singtel.activity.SplashScreen;
import com.evdeza.prefs.GuidePreferences;
import com.evdeza.singtelassist.TestHost;

import operatorserver.OperatorServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GuideReceiverTest {
    /**
     * Returns the first scheduled alarm whose saved intent targets GuideReceiver, or null once it
     * has been cancelled.
     */
    private static ScheduledAlarm guideAlarm() {
        for (ScheduledAlarm alarm : shadowOf((AlarmManager) TestHost.app().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(GuideReceiver.class.getName())) {
                return alarm;
            }
        }
        return null;
    }

    @Test
    public void hourlyAlarmFetchesTheGuideAvailabilityThenStops() throws Exception {
        OperatorServer.start();
        TestHost.grantPermissions();
        // The test sets the operator SIM explicitly before the splash screen starts.
        TestHost.sim("52501");
        TestHost.start(SplashScreen.class);
        ScheduledAlarm alarm = guideAlarm();
        assertEquals(AlarmManager.INTERVAL_HOUR, alarm.interval);

        // Firing the PendingIntent once starts the fetch. The wait that follows ends when the
        // alarm is gone, and the stored result is read only after that.
        alarm.operation.send();
        GuidePreferences guide = new GuidePreferences(TestHost.app());
        TestHost.await(() -> guideAlarm() == null);
        assertEquals(true, guide.isSuccess());
        assertEquals(0, guide.getCode());
        assertEquals("http://devicehelp.telco.example/mobile/view/robolectric/robolectric", guide.getData());
    }

    @Test
    public void aNewerAndroidAsksForTheGuideByItsReleaseNumber() {
        OperatorServer.start();
        // The request log is cleared so that index 0 below is this receiver's request.
        OperatorServer.clear();
        ShadowBuild.setVersionRelease("16");
        // SDK_INT is a static final field, so it is changed by reflection. The finally block sets
        // it to 35 even if onReceive throws, so later tests do not see 36.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 36);
        try {
            new GuideReceiver().onReceive(TestHost.app(), new Intent());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        TestHost.await(() -> new GuidePreferences(TestHost.app()).isSuccess());
        // With the release set to "16", the path ends in that number.
        assertEquals("/guide/robolectric/robolectric/16", OperatorServer.requests().get(0).path);
    }
}
