/*
 * Robolectric tests of CarrierChecker.isSingtelNetwork, fed only through the shadowed SIM operator
 * string, the saved code lists in NetworkCodePreferences and the airplane-mode setting. Every case
 * goes through supported(), which sets the SIM operator and returns the checker's verdict.
 */
package com.briletia.singtel.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.evdeza.prefs.NetworkCodePreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CarrierCheckerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Writes the operator onto the shadow TelephonyManager before each check, so every call sees
     * only the code passed in.
     */
    private boolean supported(String simOperator) {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(simOperator);
        return CarrierChecker.isSingtelNetwork(app);
    }

    @Test
    public void operatorCodesFromTheSavedListsPass() {
        assertTrue(supported("52501"));
        assertTrue(supported("52502"));
        // 52599 shares the 525 prefix and still fails, and the four-digit 5250 fails as well.
        assertFalse(supported("52599"));
        assertFalse(supported("5250"));
    }

    @Test
    public void savedListsReplaceTheDefaultsAndMatchCodesUnpaired() {
        NetworkCodePreferences codes = new NetworkCodePreferences(app);
        // Two country codes (525 and 502) and one network code (12) are saved, and the count
        // setters say how many slots the checker reads.
        codes.setNetworkMcc(0, 525);
        codes.setNetworkMcc(1, 502);
        codes.setCountNetworkMcc(2);
        codes.setNetworkMnc(0, 12);
        codes.setCountNetworkMnc(1);
        // Any saved country code may go with any saved network code, so 50212 and 525012 both
        // pass. 52501, accepted in the first test, now fails because the saved lists replace the
        // defaults.
        assertTrue(supported("50212"));
        assertTrue(supported("525012"));
        assertFalse(supported("52501"));
    }

    @Test
    public void noSimPassesOnlyInAirplaneMode() {
        // An empty operator means no SIM. It fails until airplane mode is on, which is written
        // through Settings.System using the Global key name.
        assertFalse(supported(""));
        Settings.System.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        assertTrue(supported(""));
    }
}
