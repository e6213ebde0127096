/*
 * Checks the six RoamingStatusChecker readings against device state set through TestHost and the
 * system settings. states joins all six into one line, so a single assertion compares them. The
 * same checker is read with every input good and then with every input flipped, which shows it
 * reads current state rather than a copy taken when it was built.
 */
package com.briletia.singtel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.provider.Settings;

import com.evdeza.singtelassist.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoamingStatusCheckerTest {
    private static String states(RoamingStatusChecker checker) {
        return "airplane " + checker.isAirplaneModeOn() + ", data " + checker.isMobileDataEnabled() + ", apn "
                + checker.isInternetSettingsValid() + ", wifi " + checker.isWifiEnabled() + ", roaming "
                + checker.isDataRoamingEnabled() + ", memory " + checker.hasEnoughMemory();
    }

    @Test
    public void eachOfTheSixChecksPassesAndFailsWithTheDeviceState() {
        TestHost.resetSingletons();
        // deviceAllGood returns the carriers provider, which is kept so the preferred APN can be
        // changed later.
        TestHost.Carriers carriers = TestHost.deviceAllGood();
        RoamingStatusChecker checker = new RoamingStatusChecker(TestHost.app());
        assertEquals("airplane false, data true, apn true, wifi true, roaming true, memory true", states(checker));

        ContentResolver resolver = TestHost.app().getContentResolver();
        Settings.System.putInt(resolver, Settings.Global.AIRPLANE_MODE_ON, 1);
        Settings.Secure.putString(resolver, "mobile_data", "0");
        // An APN named other is inserted and preferred is set to 1, after which the APN check
        // fails.
        carriers.insert(Uri.parse("content://telephony/carriers"), TestHost.apn("other"));
        carriers.preferred = 1;
        TestHost.wifi(true, false);
        Settings.Secure.putInt(resolver, "data_roaming", 0);
        // A new MemoryInfo has all fields at zero, so the memory check fails.
        shadowOf((ActivityManager) TestHost.app().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(new ActivityManager.MemoryInfo());
        assertEquals("airplane true, data false, apn false, wifi false, roaming false, memory false", states(checker));

        // With Wi-Fi fully off and preferred set to -1, both the Wi-Fi and the APN checks return
        // false.
        TestHost.wifi(false, false);
        carriers.preferred = -1;
        assertFalse(checker.isWifiEnabled() || checker.isInternetSettingsValid());
    }
}
