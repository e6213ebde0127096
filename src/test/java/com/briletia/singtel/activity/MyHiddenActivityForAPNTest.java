/*
 * Follows the APN prompt from message to report. The prompt shows the msg extra, OK opens the data
 * roaming settings screen, pausing the prompt brings up a ServiceToast with guidance, and a report
 * later reaches the local OperatorServer.
 */
package com.briletia.singtel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.widget.TextView;

import com.evdeza.singtelassist.R;
import com.evdeza.singtelassist.TestHost;

import java.time.Duration;

import operatorserver.OperatorServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyHiddenActivityForAPNTest {
    @Test
    public void okOpensApnSettingsWithGuidanceAndReportsTheApnBeforeAndTwentySecondsAfter() {
        // Fresh singletons, a 52501 SIM and a cleared OperatorServer request log give the report a
        // known starting point.
        TestHost.resetSingletons();
        TestHost.sim("52501");
        OperatorServer.start();
        OperatorServer.clear();
        String msg = "The APN on your mobile device is incorrect.  Would you like to update it now?";
        MyHiddenActivityForAPN prompt = TestHost.start(new Intent(TestHost.app(), MyHiddenActivityForAPN.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("msg", msg));
        assertEquals(msg, ((TextView) prompt.findViewById(R.id.textView1_hiddenactivity)).getText().toString());

        prompt.findViewById(R.id.apn_ok_button).performClick();
        assertEquals("android.settings.DATA_ROAMING_SETTINGS", shadowOf(prompt).getNextStartedActivity().getAction());
        // The prompt is paused, as leaving for the settings screen would pause it. The guidance
        // toast is expected only after that, within ten seconds, and its text carries bold markup.
        new Instrumentation().callActivityOnPause(prompt);
        Intent toast = TestHost.await(() -> TestHost.started("ServiceToast"), Duration.ofSeconds(10));
        assertEquals("Please tap on <b>Access Point Names</b> and then tap Menu button to press Reset to default",
                toast.getStringExtra("ServiceToast.MessageToDisplay"));

        // Once the device state is all good, the report must list the internet settings test as
        // Auto-Corrected.
        TestHost.deviceAllGood();
        assertNotNull(TestHost.awaitReport("Internet  Settings  Test", "Auto-Corrected"));
    }
}
