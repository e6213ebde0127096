/*
 * Tests the two services named in the class comment by delivering broadcasts on the main looper.
 * ConnectivityChangeService records in QosPreferences whether a network change was made by the
 * user. ScreenOnOffService pauses that detection when the screen goes off and restarts it when the
 * screen comes on. Robolectric keeps statics across tests, so noCheckRunning clears the static
 * flags of the checker, FetchTopPackageService, the hidden dialog and the broadband page. It also
 * turns switching on, so every test starts from the same state.
 */
package com.evdeza.library.wifihelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;

import com.briletia.singtel.activity.ActivityBroadband;
import com.briletia.singtel.activity.MyHiddenActivityForConnectionManager;
import com.evdeza.ktservice.FetchTopPackageService;
import com.evdeza.prefs.QosPreferences;
import com.evdeza.singtelassist.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** H7, the user-change listener, and H8, the screen listener that restarts it. */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityChangeServiceTest {
    private final QosPreferences preferences = new QosPreferences(TestHost.app());

    @Before
    public void noCheckRunning() {
        ConnectionChecker.running = false;
        FetchTopPackageService.serviceRunning = false;
        MyHiddenActivityForConnectionManager.dialogShowing = false;
        ActivityBroadband.pageActive = false;
        preferences.setSwitchingEnabled(true);
    }

    private void send(Intent intent) {
        TestHost.app().sendBroadcast(intent);
        // Idling the main looper runs the receivers the services registered. The effect of the
        // broadcast can then be checked as soon as this method returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user turns mobile data off (Wi-Fi stays on). */
    private void userTurnsDataOff() {
        Settings.Secure.putString(TestHost.app().getContentResolver(), "mobile_data", "0");
        send(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Test
    public void networkChangeAfterTheFirst12SecondsIsTakenAsTheUsers() {
        // Flags 0 and start id 1. The service registers for connectivity broadcasts when it
        // starts.
        Robolectric.buildService(ConnectivityChangeService.class).create().startCommand(0, 1);

        userTurnsDataOff();
        // A change that arrives right after the service starts is not counted as the user's.
        assertFalse(preferences.isStateChangedByUser());

        // The test expects the change window to close once the AsyncTasks the service queued have
        // finished. From then on, a change counts as the user's.
        TestHost.finishAsyncTasks();
        userTurnsDataOff();
        assertTrue(preferences.isStateChangedByUser());
    }

    @Test
    public void screenOffHoldsUserChangeDetectionAndScreenOnRestartsIt() {
        // SenderId starts at 2, so the later check for 1 shows that screen-on resets it.
        preferences.setSenderId(2);
        Robolectric.buildService(ScreenOnOffService.class).create().startCommand(0, 1);

        send(new Intent(Intent.ACTION_SCREEN_OFF));
        // Screen-off is expected to leave the static flag of FetchTopPackageService set.
        assertTrue(FetchTopPackageService.serviceRunning);

        send(new Intent(Intent.ACTION_SCREEN_ON));
        assertFalse(FetchTopPackageService.serviceRunning);
        assertEquals(1, preferences.getSenderId());
        // Screen-on restarts ConnectivityChangeService: it is first stopped and then started
        // again.
        assertEquals(ConnectivityChangeService.class.getName(), TestHost.nextStoppedService().getComponent().getClassName());
        assertEquals(ConnectivityChangeService.class.getName(), TestHost.nextStartedService().getComponent().getClassName());
    }
}
