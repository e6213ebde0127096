/*
 * Tests the shortcut tab reached from the diagnose result screen: it lists six settings shortcuts,
 * and a tap starts the matching system settings screen. Overlay drawing is reported as allowed
 * before the diagnose screen is launched.
 */
package com.briletia.singtel.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import com.evdeza.singtelassist.R;
import com.evdeza.singtelassist.TestHost;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class ActivityShortcutTest {
    @Test
    public void shortcutTabListsSixSettingsAndATapOpensTheSettingsScreen() {
        ShadowSettings.setCanDrawOverlays(true);
        // Reuses the launcher from ActivityDiagnoseResultTest to get a running diagnose screen.
        ActivityDiagnoseResult diagnose = ActivityDiagnoseResultTest.launch();
        diagnose.findViewById(R.id.howto_layout).performClick();
        ActivityShortcut shortcut = TestHost.next(diagnose);

        ListView list = shortcut.findViewById(R.id.shortcut_listView);
        List<String> rows = new ArrayList<>();
        // Reads the laid-out child views rather than the adapter, so only rows actually on screen
        // count; all six must be among them.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.shortcut_repairtext_center)).getText().toString());
        }
        assertEquals(List.of("Disable Airplane Mode", "Enable Mobile Data", "Edit Internet Settings", "Enable WiFi", "Data Roaming",
                "Increase Device Memory"), rows);
        // Child 3 is "Enable WiFi", so the tap must start the Wi-Fi settings screen.
        list.performItemClick(list.getChildAt(3), 3, 3);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(shortcut).getNextStartedActivity().getAction());
    }
}
