/*
 * Drives the splash screen in Robolectric and checks which screen follows it. On the operator SIM
 * the diagnose result follows, on any other SIM the broadband screen, and on a first run the chain
 * goes through the tutorial, phone number and all-settings screens and back to the splash. The
 * shared launch helper checks that Back is consumed and that the splash finishes between four and
 * six seconds of idle time.
 */
package com.briletia.singtel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.briletia.it.mobidoc.util.FirstRunPrefs;
import com.briletia.singtel.device_settings.Activity_All_SingTelSetting;
import com.evdeza.singtelassist.R;
import com.evdeza.singtelassist.TestHost;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    @Before
    public void host() {
        TestHost.grantPermissions();
        // Each test starts with permissions granted and SIM code 52501, and the operator-network
        // test changes the SIM later to reach its second branch.
        TestHost.sim("52501");
    }

    /** Starts the launcher screen (or the given splash), waits out its progress bar, returns the next screen. */
    private static Activity launch(Intent intent) {
        Activity splash = TestHost.start(intent);
        // onKeyDown must return true, meaning Back is consumed while the progress bar runs.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // Idle time is split into 4 s and then 2 s to pin the finish between those points, so a
        // splash that finishes before 4 s or not by 6 s fails.
        TestHost.idle(Duration.ofSeconds(4));
        assertFalse(splash.isFinishing());
        TestHost.idle(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        return TestHost.next(splash);
    }

    private static Activity launch() {
        return launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(TestHost.app(), SplashScreen.class));
    }

    @Test
    public void launcherOpensDiagnoseOnTheOperatorNetworkElseBroadband() {
        // Clears the first-run flag in the SingtelSettings preferences so that the splash skips
        // the tutorial.
        TestHost.app().getSharedPreferences("SingtelSettings", 0).edit().putBoolean("isFirstRun", false).commit();
        assertEquals(ActivityDiagnoseResult.class, launch().getClass());
        TestHost.sim("");
        assertEquals(ActivityBroadband.class, launch().getClass());
    }

    @Test
    public void firstRunGoesThroughTutorialNumberAndSettingsBackToTheLauncher() {
        Activity tutorial = launch();
        assertEquals(ActivityHelpTutorial.class, tutorial.getClass());
        // The first-run flag is already cleared by the time the tutorial shows, so the final
        // launch in this test goes straight to the diagnose result.
        assertFalse(new FirstRunPrefs(tutorial).isFirstRun());
        tutorial.findViewById(R.id.helptutorial_exit).performClick();

        ActivityMobileNumber number = TestHost.next(tutorial);
        ((EditText) number.findViewById(R.id.activity_phone_number_phoneNumber)).setText("91234567");
        number.findViewById(R.id.phonenumber_submit).performClick();
        assertEquals("91234567", TestHost.app().getSharedPreferences("phone_number_preferences", 0).getString("auto_start_auto_diagnose", ""));

        Activity_All_SingTelSetting settings = TestHost.next(number);
        settings.findViewById(R.id.diagnose_button).performClick();
        // The intent the all-settings diagnose button started is launched through the same timed
        // splash path.
        assertEquals(ActivityDiagnoseResult.class, launch(shadowOf(settings).getNextStartedActivity()).getClass());
    }
}
