/*
 * Checks the follow-up prompt shown after a repair-all run that left some tests failing. The
 * failing tests arrive in order under items_unable_to_repair. Each OK or Cancel advances the
 * single message view to the next prompt, and the answer to the last one finishes the activity.
 * Because Wi-Fi is off here, a prompt to turn Wi-Fi on comes before all the others.
 */
package com.briletia.singtel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import com.briletia.android.diagnostic.TestCatalog;
import com.evdeza.singtelassist.R;
import com.evdeza.singtelassist.TestHost;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyHiddenActivityAfterReapirAllTest {
    @Test
    public void followUpPromptsPerFailingTestWithWifiOnFirstWhenWifiIsOff() {
        // Singletons are reset and the Wi-Fi state is set before the start, because the first
        // prompt depends on that state.
        TestHost.resetSingletons();
        TestHost.wifi(false, false);
        // The list holds mobile data, Wi-Fi and memory, in that order, yet the Wi-Fi enable prompt
        // shows first because Wi-Fi is off.
        Intent intent = new Intent(TestHost.app(), MyHiddenActivityAfterReapirAll.class).putExtra("items_unable_to_repair",
                new ArrayList<>(List.of(TestCatalog.mobileDataTest, TestCatalog.wifiTest, TestCatalog.memoryTest)));
        MyHiddenActivityAfterReapirAll prompt = TestHost.start(intent);
        TextView message = prompt.findViewById(R.id.textView1_afterreapirall);

        assertEquals("WiFi is disabled. Would you like to enable it now?", message.getText().toString());
        prompt.findViewById(R.id.ok_of_afterreapirall).performClick();
        assertTrue(((WifiManager) TestHost.app().getSystemService(Context.WIFI_SERVICE)).isWifiEnabled());
        // Once OK has turned Wi-Fi on, the mobile-data prompt follows.
        assertEquals("Mobile data is disabled. Would you like to enable it now? (Data charges may apply)", message.getText().toString());
        prompt.findViewById(R.id.ok_of_afterreapirall).performClick();
        // OK on the mobile-data prompt opens the system settings screen. The Wi-Fi entry then asks
        // to connect, since Wi-Fi is now on with no network.
        assertEquals("android.settings.SETTINGS", shadowOf(prompt).getNextStartedActivity().getAction());
        assertEquals("WiFi is enabled but you are not connected to a network. Would you like to connect to one now?",
                message.getText().toString());
        // Cancel skips connecting and moves on to memory. OK there is the last answer, so it
        // finishes the prompt.
        prompt.findViewById(R.id.cancel_of_afterreapirall).performClick();
        assertEquals("Memory is running low. End background process?", message.getText().toString());
        prompt.findViewById(R.id.ok_of_afterreapirall).performClick();
        assertTrue(prompt.isFinishing());
    }
}
