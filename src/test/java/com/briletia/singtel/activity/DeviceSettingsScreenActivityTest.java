/*
 * Goes from the diagnose result list into DeviceSettingsScreenActivity and checks its in-app
 * mobile-data toggle. The test grants overlay permission and sets the ServiceOnOffPreferences
 * toggling flag first. A tap on the first result row then starts the settings screen, and
 * TestHost.next picks up that started activity, so its header and toggle image can be read before
 * and after a click.
 */
package com.briletia.singtel.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.briletia.settings.ServiceOnOffPreferences;
import com.evdeza.singtelassist.R;
import com.evdeza.singtelassist.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsScreenActivityTest {
    @Test
    public void failedMobileDataRowOpensTheInAppSwitchWhenTogglingWorks() {
        // Both the overlay permission and the toggling flag are set before the diagnose screen is
        // launched, because the test name ties the in-app switch to toggling working.
        ShadowSettings.setCanDrawOverlays(true);
        new ServiceOnOffPreferences(TestHost.app()).setOnOffWork();
        ActivityDiagnoseResult diagnose = ActivityDiagnoseResultTest.launch();
        ListView list = diagnose.findViewById(R.id.listView);
        // The click on row 0, the failed mobile data item, should start the settings screen.
        list.performItemClick(list.getChildAt(0), 0, 0);
        DeviceSettingsScreenActivity settings = TestHost.next(diagnose);

        assertEquals("Settings", ((TextView) settings.findViewById(R.id.application_header_textview)).getText().toString());
        ImageView toggle = settings.findViewById(R.id.mobileDataChkBox);
        // getCreatedFromResId shows which drawable resource the toggle holds: off_button before
        // the click and on_button after it.
        assertEquals(R.drawable.off_button, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        toggle.performClick();
        assertEquals(R.drawable.on_button, shadowOf(toggle.getDrawable()).getCreatedFromResId());
    }
}
