/*
 * Tests what SplashScreen starts at launch against a local OperatorServer: push registration, the
 * auto-diagnose alarm, the watcher services, the handset settings fetch, the device-admin licence
 * and removal of the old assistant. setUp clears the server, holds background tasks, grants
 * permissions and sets a 52501 SIM. launch() starts the splash and then runs the held tasks in one
 * step. Most tests turn the handshake request off, and only the handset tests leave it on.
 */
package com.briletia.singtel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.admin.DeviceAdminReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.briletia.android.database.HandsetDao;
import com.briletia.it.mobidoc.activities.MobiDoc_StartTestReceiver;
import com.briletia.receiver.BatteryChangeService;
import com.briletia.receiver.DeviceAdminSamplee;
import com.briletia.settings.AppExitPreferences;
import com.briletia.settings.HandshakePreferences;
import com.briletia.settings.LicencePreferences;
import com.briletia.settings.SplashPreferences;
import com.evdeza.ktservice.ServiceNetworkRoamingAlert;
import com.evdeza.library.pushservice.GCMService;
import com.evdeza.library.update.SingtelAssistInfo;
import com.evdeza.library.update.UpdatePreferences;
import com.evdeza.singtelassist.TestHost;
import com.google.android.gcm.GCMRegistrar;

import operatorserver.OperatorServer;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class SplashOperatorServicesTest {
    @Before
    public void setUp() {
        OperatorServer.start();
        OperatorServer.clear();
        // Tasks queued from this point wait for runTasks, so every launch runs its background work
        // at a known moment.
        TestHost.holdTasks();
        TestHost.grantPermissions();
        TestHost.sim("52501");
    }

    private SplashScreen launch() {
        // Starts the splash, then runs the tasks it queued, and returns the activity so callers
        // can read what it started.
        SplashScreen splash = TestHost.start(new Intent(TestHost.app(), SplashScreen.class));
        TestHost.runTasks();
        return splash;
    }

    private static void install(String packageName) {
        // Installs a bare package so the splash finds it present.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(TestHost.app().getPackageManager()).installPackage(info);
    }

    @Test
    public void launchOnTheOperatorNetworkRegistersForPush() {
        new HandshakePreferences(TestHost.app()).setToRequest(false);
        launch();

        // The registration id must be non-empty and must equal the one passed to GCMService in its
        // registration_id extra.
        String registrationId = GCMRegistrar.getRegistrationId(TestHost.app());
        assertFalse(registrationId.isEmpty());
        Intent started = shadowOf(TestHost.app()).getAllStartedServices().stream()
                .filter(i -> i.getComponent().getClassName().equals(GCMService.class.getName())).findFirst().get();
        assertEquals(registrationId, started.getStringExtra("registration_id"));
    }

    @Test
    public void launchAfterAnExitRestoresAutoDiagnoseAndLeavesTheWatchersRunning() {
        new HandshakePreferences(TestHost.app()).setToRequest(false);
        // A saved exit flag makes the launch clear it and set the auto-diagnose alarm at once. It
        // must also start the launch, battery and roaming watcher services.
        AppExitPreferences.setAppExit(TestHost.app(), true);
        launch();

        assertFalse(AppExitPreferences.isAppExit(TestHost.app()));
        assertNotNull(TestHost.alarm(MobiDoc_StartTestReceiver.class));
        assertTrue(TestHost.startedServices().containsAll(Arrays.asList(LaunchListenerService.class.getName(),
                BatteryChangeService.class.getName(), ServiceNetworkRoamingAlert.class.getName())));
    }

    @Test
    public void firstSplashRunSchedulesAutoDiagnoseWhenItsProgressEnds() {
        new HandshakePreferences(TestHost.app()).setToRequest(false);
        launch();
        // On a first run no alarm exists right after launch. It appears after six seconds of idle,
        // when the splash progress ends and its running flag is cleared.
        assertNull(TestHost.alarm(MobiDoc_StartTestReceiver.class));

        TestHost.idle(Duration.ofSeconds(6));
        assertNotNull(TestHost.alarm(MobiDoc_StartTestReceiver.class));
        assertFalse(new SplashPreferences(TestHost.app()).isRunning());
    }

    @Test
    public void launchFetchesTheHandsetSettingsOnce() throws InterruptedException {
        // The handshake request stays on here, so the launch calls the handset settings endpoint.
        launch();

        HandsetDao handsets = new HandsetDao(TestHost.app());
        // Polls up to 100 times at 50 ms, about five seconds, until handset 9001's Wi-Fi settings
        // rows are stored, since storing happens off the test thread.
        for (int i = 0; i < 100 && handsets.getSettingsScreenData("9001", "WiFi  Test", "", 35).isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals("9001", handsets.getHandsetIdByModel("robolectric"));
        assertFalse(handsets.getSettingsScreenData("9001", "Mobile  Data  Test", "15", 35).isEmpty());
        // The exact GET with the robolectric brand and model and app version 1.0 must have been
        // made. The request flag is then false, so the settings are fetched only once.
        assertTrue(OperatorServer.requests().stream().anyMatch(r -> r.method.equals("GET")
                && r.path.equals("/handset/settings?Brand=robolectric&Model=robolectric&AppVersion=1.0")));
        assertFalse(new HandshakePreferences(TestHost.app()).isToRequest());
    }

    @Test
    public void storingTheHandsetSettingsLeavesNoCursorOpen() {
        launch();

        HandsetDao handsets = new HandsetDao(TestHost.app());
        // The await ends only when the rows exist and no HandsetDao cursor is left open; returning
        // null keeps it waiting for up to five seconds.
        assertNotNull(TestHost.await(() -> handsets.getSettingsScreenData("9001", "WiFi  Test", "", 35).isEmpty()
                || TestHost.leftOpen("HandsetDao") ? null : true, Duration.ofSeconds(5)));
    }

    @Test
    public void enterpriseLicenceIsRefusedAndStaysUnactivated() {
        new HandshakePreferences(TestHost.app()).setToRequest(false);
        // A samsung brand plus the device-admin enabled broadcast start the enterprise licence
        // path, and runTasks completes it before the launch.
        ShadowBuild.setBrand("samsung");
        TestHost.app().sendBroadcast(new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED)
                .setComponent(new ComponentName(TestHost.app(), DeviceAdminSamplee.class)));
        TestHost.runTasks();
        launch();

        // The licence status broadcast must report fail, and the licence must stay unactivated.
        Intent status = shadowOf(TestHost.app()).getBroadcastIntents().stream()
                .filter(i -> "edm.intent.action.license.status".equals(i.getAction())).findFirst().get();
        assertEquals("fail", status.getStringExtra("edm.intent.extra.license.status"));
        assertFalse(new LicencePreferences(TestHost.app()).isLicenceActivated());
    }

    @Test
    public void launchAsksToRemoveTheOldAssistantOnceTheNewAppIsInstalled() {
        new HandshakePreferences(TestHost.app()).setToRequest(false);
        // Saves the new APK name and installs that package. With the old assistant package absent,
        // the launch starts nothing.
        new UpdatePreferences(TestHost.app()).setApkName("com.evdeza.assistnew");
        install("com.evdeza.assistnew");
        assertNull(shadowOf(launch()).getNextStartedActivity());

        install(SingtelAssistInfo.singtelAssistPackage);
        // With both packages installed, the launch asks to uninstall the old one as a package:
        // URI, in a new task.
        Intent uninstall = shadowOf(launch()).getNextStartedActivity();

        assertEquals("android.intent.action.UNINSTALL_PACKAGE", uninstall.getAction());
        assertEquals("package:" + SingtelAssistInfo.singtelAssistPackage, uninstall.getDataString());
        assertTrue((uninstall.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
