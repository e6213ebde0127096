/*
 * Tests the push path end to end in Robolectric. A broadcast with the RECEIVE action and a JSON
 * payload reaches the manifest receiver, which starts GCMService, and each command name stores its
 * values in its own preferences class. registerGcm must schedule a 30 s alarm whose firing posts
 * the device details to OperatorServer at /device/register and then clears that alarm. Background
 * work is run with TestHost.runTasks at fixed points, so each step happens where the test puts it.
 */
package com.evdeza.library.pushservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.briletia.singtel.activity.CarrierChecker;
import com.evdeza.library.update.UpdatePreferences;
import com.evdeza.library.wifihelper.ConnectivityChangeService;
import com.evdeza.library.wifihelper.QosReceiver;
import com.evdeza.prefs.ApnPreferences;
import com.evdeza.prefs.BroadbandPreferences;
import com.evdeza.prefs.MemoryPreferences;
import com.evdeza.prefs.QosPreferences;
import com.evdeza.singtelassist.TestHost;
import com.google.android.gcm.GCMRegistrar;

import java.util.Arrays;
import java.util.List;

import operatorserver.OperatorServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class GCMServiceTest {
    private final Context app = TestHost.app();

    @Before
    public void setUp() {
        OperatorServer.start();
        OperatorServer.clear();
        TestHost.holdTasks();
        // Both static flags are cleared so that one test's push cannot leave the next test's
        // receiver busy or QoS marked as running.
        RegisteredReceiver.receiverBusy = false;
        CommandDispatcher.qosRunning = false;
        TestHost.grantPermissions();
        TestHost.sim("52501");
    }

    /** The push service delivers a message: the manifest receiver starts GCMService, which handles it. */
    private void push(String payload) {
        // Sending the broadcast does not by itself run the service, so runStartedGcmService must
        // follow it.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("payload", payload));
        runStartedGcmService();
    }

    private void runStartedGcmService() {
        // Tasks run before handling to finish work the receiver queued, and again afterwards to
        // finish work the handler queued.
        TestHost.runTasks();
        List<Intent> services = shadowOf(TestHost.app()).getAllStartedServices();
        // Robolectric only records started services, so the list is read and cleared, and each
        // GCMService intent is handled by hand exactly once.
        shadowOf(TestHost.app()).clearStartedServices();
        for (Intent started : services) {
            if (started.getComponent().getClassName().equals(GCMService.class.getName())) {
                Robolectric.buildIntentService(GCMService.class, started).create().handleIntent();
            }
        }
        TestHost.runTasks();
    }

    @Test
    public void registrationIdIsPostedToTheServerByTheRegisterAlarm() throws Exception {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        GcmRegistrar.registerGcm(app);
        // Any GCMService start caused by the registration is handled, after which a 30000 ms alarm
        // must be pending.
        runStartedGcmService();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertEquals(30000, alarms.peekNextScheduledAlarm().interval);

        // Firing the alarm by hand and running the tasks sends the registration, and the alarm
        // must then be gone.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        TestHost.runTasks();

        OperatorServer.Request request = OperatorServer.requests().stream()
                .filter(r -> (r.method + " " + r.path).equals("POST /device/register")).findFirst().get();
        JSONObject device = new JSONObject(request.text());
        assertEquals("356938035643809", device.getString("imei"));
        assertEquals(GCMRegistrar.getRegistrationId(app), device.getString("token"));
        assertEquals("1.0", device.getString("appVersion"));
        assertEquals(1, device.getInt("msisdnType"));
        assertEquals("robolectric", device.getString("brand"));
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void countryNetworkCodePushChangesTheOperatorNetworks() {
        push("{\"commandName\":\"CountryNetworkCode\",\"mcc\":[502],\"mnc\":[12,13]}");

        TestHost.sim("50213");
        // After the push lists MCC 502 with MNCs 12 and 13, SIM 50213 counts as the operator
        // network and 52501 no longer does, so the push replaces the list rather than adding to
        // it.
        assertTrue(CarrierChecker.isSingtelNetwork(app));
        TestHost.sim("52501");
        assertFalse(CarrierChecker.isSingtelNetwork(app));
    }

    @Test
    public void apnPushStoresAcceptedAndPreferredApns() {
        push("{\"commandName\":\"APN\",\"apn\":[\"e-ideas\",\"SingTel\"],\"preferApn\":\"SingTel\"}");

        ApnPreferences apns = new ApnPreferences(app);
        // The APN list keeps push order, and the preferred APN is stored separately.
        assertEquals(Arrays.asList("e-ideas", "SingTel"), apns.getApnList());
        assertEquals("SingTel", apns.getApn());
    }

    @Test
    public void memoryPushStoresTheRamThreshold() {
        push("{\"commandName\":\"Memory\",\"ramThres\":12}");

        assertEquals(12, new MemoryPreferences(app).getMemoryRam());
    }

    @Test
    public void updatePushStoresTheOffer() {
        push("{\"commandName\":\"Update\",\"packageName\":\"com.evdeza.assistnew\",\"downloadUrl\":\"http://127.0.0.1/app.apk\","
                + "\"appVersion\":\"2.0\",\"marketFlag\":false}");

        UpdatePreferences offer = new UpdatePreferences(app);
        assertTrue(offer.isUpdateAvailable());
        assertEquals("com.evdeza.assistnew", offer.getApkName());
        assertEquals("http://127.0.0.1/app.apk", offer.getApkUrl());
        assertEquals("2.0", offer.getStoredVersion());
        assertFalse(offer.isAutoUpdate());
    }

    @Test
    public void broadbandPushStoresTheThresholds() {
        push("{\"commandName\":\"BroadBandManager\",\"g_signal\":-50,\"p_signal\":-70,\"g_internet\":200,\"p_internet\":1,"
                + "\"g_hd\":2,\"p_hd\":10,\"g_video\":5,\"p_video\":2,\"g_tv\":5,\"p_tv\":12,\"g_music\":2,\"p_music\":1,"
                + "\"g_email\":4,\"p_email\":8,\"g_buffering\":1,\"p_buffering\":3,\"g_jitter\":4,\"p_jitter\":9.5}");

        BroadbandPreferences broadband = new BroadbandPreferences(app);
        assertEquals(-70, broadband.getPoorSignal());
        assertEquals(200f, broadband.getGoodInternet(), 0);
        // A fractional threshold, p_jitter 9.5, must keep its fraction.
        assertEquals(9.5f, broadband.getPoorJitter(), 0);
    }

    @Test
    public void wifiManagerPushStoresQosSettingsAndStartsQos() {
        push("{\"commandName\":\"WifiManager\",\"freq\":10,\"failureFreq\":45,\"switchByUserFreq\":20,\"pingUrl\":\"127.0.0.1\","
                + "\"sinWifiName\":[\"Singtel WIFI\"],\"wirelessWifiName\":[\"Wireless@SGx\"],\"l_wifi\":250,\"l_swifi\":30,"
                + "\"l_3g\":150,\"l_wireless\":300,\"s_wifi\":500,\"s_swifi\":500,\"s_3g\":500,\"s_wireless\":500,"
                + "\"ss_wifi\":-75,\"ss_swifi\":-75,\"ss_3g\":-100,\"P1\":1,\"P2\":0,\"P3\":2,\"P4\":3,\"batteryLevel\":15,\"switchPerHour\":4,"
                + "\"logging\":false,\"actionFlag\":true,\"action\":true}");

        QosPreferences qos = new QosPreferences(app);
        assertEquals(10, qos.getQosTestFrequency());
        // failureFreq 45 is stored as the second test frequency, and l_3g 150 as the poor data
        // latency.
        assertEquals(45, qos.getQosTestFrequencySecond());
        assertEquals(Arrays.asList("Singtel WIFI"), qos.getSingtelSsidList());
        assertEquals(150, qos.getDataQosLatencyPoor());
        assertTrue(qos.isSwitchingEnabled());
        assertTrue(CommandDispatcher.qosRunning);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .peekNextScheduledAlarm();
        // freq 10 gives a 10 * 60 * 1000 = 600000 ms QoS alarm, so the pushed frequency is in
        // minutes.
        assertEquals(10 * 60 * 1000, alarm.interval);
        assertEquals(QosReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertEquals(ConnectivityChangeService.class.getName(),
                TestHost.nextStartedService().getComponent().getClassName());
    }

    @Test
    public void pushesWithoutAKnownWellFormedCommandAreDroppedAndTheUpdateFlagBlocksPushAndRegistration() {
        // Four pushes that must be dropped: an unknown command, a missing command name, a
        // non-numeric ramThres, and a payload that is not JSON.
        push("{\"commandName\":\"Reboot\",\"ramThres\":12}");
        push("{\"ramThres\":12}");
        push("{\"commandName\":\"Memory\",\"ramThres\":\"twelve\"}");
        push("Memory 12");
        // With the update flag set, even a valid Memory push and a registration must have no
        // effect.
        new UpdatePreferences(app).setUpdateFlag(true);
        push("{\"commandName\":\"Memory\",\"ramThres\":12}");
        GcmRegistrar.registerGcm(app);
        TestHost.runTasks();

        // 5 is the value left in MemoryPreferences, not the 12 that any accepted push would have
        // written.
        assertEquals(5, new MemoryPreferences(app).getMemoryRam());
        assertEquals("", GCMRegistrar.getRegistrationId(app));
    }
}
