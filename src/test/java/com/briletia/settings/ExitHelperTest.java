/*
 * Checks that the More screen closes the app when permissions are missing, but only on an accepted
 * SIM operator. Only READ_PHONE_STATE is granted, then the screen is started twice with different
 * SIM operator codes.
 */
package com.briletia.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.briletia.it.mobidoc.activities.MobiDoc_StopTestReceiver;
import com.briletia.singtel.activity.ActivityMore;
import com.briletia.singtel.activity.LaunchListenerService;
import com.evdeza.singtelassist.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExitHelperTest {
    @Test
    public void screenExitsWithoutTheNeededPermissions() {
        shadowOf(TestHost.app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // With an empty operator code the screen stays open and no exit is recorded, despite the
        // missing permissions.
        TestHost.sim("");
        assertFalse(TestHost.start(ActivityMore.class).isFinishing());
        assertFalse(AppExitPreferences.isAppExit(TestHost.app()));

        // With an accepted operator the same permission gap ends the app. The screen finishes with
        // RESULT_OK and is_to_exit set, the exit flag is stored, LaunchListenerService is stopped,
        // and the first broadcast sent goes to MobiDoc_StopTestReceiver.
        TestHost.sim("52501");
        ActivityMore more = TestHost.start(ActivityMore.class);
        assertTrue(more.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(more).getResultCode());
        assertTrue(shadowOf(more).getResultIntent().getBooleanExtra("is_to_exit", false));
        assertTrue(AppExitPreferences.isAppExit(TestHost.app()));
        assertEquals(LaunchListenerService.class.getName(), TestHost.nextStoppedService().getComponent().getClassName());
        assertEquals(MobiDoc_StopTestReceiver.class.getName(), shadowOf(TestHost.app()).getBroadcastIntents().get(0).getComponent().getClassName());
    }
}
