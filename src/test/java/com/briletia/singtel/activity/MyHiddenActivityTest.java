/*
 * Checks the mobile-data prompt opened by the launch watcher. MSG is package-visible so other
 * tests can match the same text. One test runs the prompt twice on a 52501 SIM with OperatorServer
 * cleared, once while roaming and once at home, and finally waits for the mobile data report.
 */
package com.briletia.singtel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.briletia.settings.InternetSettingsPreferences;
import com.briletia.settings.ServiceOnOffPreferences;
import com.evdeza.singtelassist.R;
import com.evdeza.singtelassist.TestHost;

import java.time.Duration;

import operatorserver.OperatorServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class MyHiddenActivityTest {
    static final String MSG = "Mobile data is disabled. Would you like to enable it now? (Data charges may apply)";

    /** The prompt as LaunchCheckTask opens it from the launch watcher. */
    static MyHiddenActivity prompt() {
        return TestHost.start(new Intent(TestHost.app(), MyHiddenActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("msg", MSG));
    }

    @Test
    public void yesOpensTheDataSwitchWithGuidanceWhileRoamingElseTurnsDataOnAndReportsLater() {
        TestHost.resetSingletons();
        TestHost.sim("52501");
        OperatorServer.start();
        OperatorServer.clear();
        // The toggling-works flag sends Yes to the in-app switch screen while roaming.
        new ServiceOnOffPreferences(TestHost.app()).setOnOffWork();
        ShadowTelephonyManager telephony = shadowOf((TelephonyManager) TestHost.app().getSystemService(Context.TELEPHONY_SERVICE));
        telephony.setIsNetworkRoaming(true);
        MyHiddenActivity roaming = prompt();
        assertEquals(MSG, ((TextView) roaming.findViewById(R.id.textView1_hiddenactivity)).getText().toString());
        // The check box turns off automatic mobile data when an internet app opens. One click
        // leaves that preference false.
        roaming.findViewById(R.id.checkBox1).performClick();
        assertFalse(new InternetSettingsPreferences(TestHost.app()).isAutoMobileDataOnWhenUsingInternetApp());

        // While roaming, Yes opens DeviceSettingsScreenActivity, and pausing the prompt then
        // brings up the guidance toast within ten seconds.
        roaming.findViewById(R.id.enable_data_yes).performClick();
        assertEquals(DeviceSettingsScreenActivity.class.getName(), shadowOf(roaming).getNextStartedActivity().getComponent().getClassName());
        new Instrumentation().callActivityOnPause(roaming);
        Intent toast = TestHost.await(() -> TestHost.started("ServiceToast"), Duration.ofSeconds(10));
        assertEquals("Please tap <b>Data usage</b> and enable <b>Mobile data</b> to use subscribed data plan (Data charges may apply)",
                toast.getStringExtra("ServiceToast.MessageToDisplay"));

        // At home, Yes turns data on itself: the prompt finishes and starts no activity.
        telephony.setIsNetworkRoaming(false);
        MyHiddenActivity home = prompt();
        home.findViewById(R.id.enable_data_yes).performClick();
        assertTrue(home.isFinishing());
        assertNull(shadowOf(home).getNextStartedActivity());

        // After these answers a Mobile Data Test report must reach the server.
        assertNotNull(TestHost.awaitReport("Mobile  Data  Test"));
    }
}
