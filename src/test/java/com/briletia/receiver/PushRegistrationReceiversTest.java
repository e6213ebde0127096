/*
 * Covers two routes to push registration. Replacing this app's own package clears the stored
 * registration id and starts GCMService to register again. Enabling device admin clears the update
 * flag and registers. Async tasks are held in setUp, so each step's background work runs only at
 * an explicit runTasks call and the state between steps can be asserted.
 */
package com.briletia.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.briletia.settings.DeviceAdminPreferences;
import com.evdeza.library.pushservice.GCMService;
import com.evdeza.library.pushservice.GcmRegistrar;
import com.evdeza.library.update.UpdatePreferences;
import com.evdeza.singtelassist.TestHost;
import com.google.android.gcm.GCMRegistrar;

import operatorserver.OperatorServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushRegistrationReceiversTest {
    private final Context app = TestHost.app();

    @Before
    public void setUp() {
        OperatorServer.start();
        TestHost.holdTasks();
    }

    /** Robolectric does not match the manifest's package-data filter: the broadcast goes to the receiver it names. */
    private void replaced(String packageName) {
        new AppUpdateReplaceListener().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:" + packageName)));
        TestHost.runTasks();
    }

    @Test
    public void updateOfThisAppUnregistersFromPushAndRegistersAgain() {
        // The first registration runs to completion here, so there is an id to compare against
        // later.
        GcmRegistrar.registerGcm(app);
        TestHost.runTasks();
        String registrationId = GCMRegistrar.getRegistrationId(app);
        // An update of any other package leaves the registration alone.
        replaced("com.evdeza.other");
        assertEquals(registrationId, GCMRegistrar.getRegistrationId(app));
        // Earlier service starts are cleared, so the next started service is the one caused by
        // this app's own update.
        shadowOf(TestHost.app()).clearStartedServices();

        replaced(app.getPackageName());

        assertEquals("", GCMRegistrar.getRegistrationId(app));
        Intent unregistered = TestHost.nextStartedService();
        assertEquals(GCMService.class.getName(), unregistered.getComponent().getClassName());
        // The old id travels in the "unregistered" extra.
        assertEquals(registrationId, unregistered.getStringExtra("unregistered"));
        // Running the intent service by hand completes the new registration, which must differ
        // from the old id.
        Robolectric.buildIntentService(GCMService.class, unregistered).create().handleIntent();
        assertNotEquals("", GCMRegistrar.getRegistrationId(app));
        assertNotEquals(registrationId, GCMRegistrar.getRegistrationId(app));
    }

    @Test
    public void deviceAdminActivationClearsTheUpdateFlagAndRegistersForPush() {
        // The flag starts true, so clearing it can be observed.
        new UpdatePreferences(app).setUpdateFlag(true);
        DeviceAdminSamplee.Controller controller = TestHost.start(DeviceAdminSamplee.Controller.class);
        // The controller asks the system to add the admin component, and the request must name
        // that component.
        Intent request = shadowOf(controller).getNextStartedActivity();
        ComponentName admin = new ComponentName(app, DeviceAdminSamplee.class);
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.getAction());
        assertEquals(admin, request.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));

        // The enabled broadcast is delivered before the activity result, the way the system would
        // deliver them. The queued tasks then run.
        app.sendBroadcast(new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED).setComponent(admin));
        shadowOf(controller).receiveResult(request, Activity.RESULT_OK, null);
        TestHost.runTasks();

        // Enabling sets the admin flag, clears the update flag, registers for push, and closes the
        // controller.
        assertTrue(new DeviceAdminPreferences(app).isDeviceAdminEnabled());
        assertFalse(new UpdatePreferences(app).getUpdateFlag());
        assertNotEquals("", GCMRegistrar.getRegistrationId(app));
        assertTrue(controller.isFinishing());
    }
}
