/*
 * Tests the device-information screen and the permission-denied prompt,
 * MyHiddenActivityForPermissionDeny, that it starts. One test reads all twelve value rows. The
 * others deny or defer the location or accounts permission and follow the prompt to one of three
 * outcomes: the app settings, closing the host, or a fresh permission request. Request codes 52502
 * and 52504 tie each request to its result.
 */
package com.briletia.singtel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.provider.Settings;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.briletia.settings.PhoneNumberPreferences;
import com.evdeza.singtelassist.R;
import com.evdeza.singtelassist.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class ActivityMobileInfoTest {
    @Test
    public void showsTwelveDeviceRows() {
        TestHost.grantPermissions();
        TestHost.sim("52501");
        TestHost.battery(80);
        new PhoneNumberPreferences(TestHost.app()).setPhoneNumber("91234567");
        ListView list = (ListView) TestHost.start(ActivityMobileInfo.class).findViewById(R.id.mobileinfo_listview);
        ListAdapter rows = list.getAdapter();
        // The values are joined with ";" so one regex can check the whole list and the failure
        // message shows every value.
        String shown = "";
        for (int i = 0; i < rows.getCount(); i++) {
            // getView with a null convertView inflates each row fresh, so rows outside the visible
            // area are read too.
            shown += ((TextView) rows.getView(i, null, list).findViewById(R.id.mobileinfo_infovalue)).getText() + ";";
        }
        // brand, model, OS, number, carrier, network type, RAM, storage, IMEI, IMSI, battery, cell ID
        assertTrue(shown, shown.matches("robolectric;robolectric;15;91234567;NA;NA;\\d+ MB;0 GB;.*;.*;80%;NA;"));
    }

    /**
     * Message prefix shared by the location prompt tests.
     */
    private static final String CELL_ID = "Tap & Fix requires your permission to determine your device location Cell ID.";

    @Test
    public void deniedLocationOnDeviceInfoLeadsToTheAppSettings() {
        // Only phone state and storage are granted, so the start requests location with code
        // 52502.
        shadowOf(TestHost.app()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE);
        TestHost.battery(80);
        ActivityMobileInfo info = TestHost.start(ActivityMobileInfo.class);
        assertEquals(52502, shadowOf(info).getLastRequestedPermission().requestCode);
        // -1 is PackageManager.PERMISSION_DENIED, which sends the screen to the denial prompt.
        info.onRequestPermissionsResult(52502, new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {-1});

        MyHiddenActivityForPermissionDeny prompt = TestHost.next(info);
        // Without a rationale, the prompt appends a settings hint to the message and labels its
        // button "SETTINGS".
        assertEquals(CELL_ID + " Tap on settings to allow Location permission.", TestHost.text(prompt, R.id.deny_alert_message_text_view));
        assertEquals("SETTINGS", TestHost.text(prompt, R.id.deny_alert_ok_button));
        prompt.findViewById(R.id.deny_alert_ok_button).performClick();
        // The settings screen is started for a result from the host activity, reusing code 52502,
        // and the prompt finishes.
        IntentForResult settings = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals(52502, settings.requestCode);
        assertTrue(prompt.isFinishing());
    }

    @Test
    public void leavingThePromptWithoutOkClosesItsHost() {
        // With the rationale flag set, the prompt's button reads "OK" rather than "SETTINGS".
        shadowOf(TestHost.app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        // The host is only created, not resumed, before the prompt is started from it.
        ActivityMobileInfo host = Robolectric.buildActivity(ActivityMobileInfo.class).create().get();
        MyHiddenActivityForPermissionDeny.startPermissionPrompt(host, CELL_ID);
        // Builds the prompt from the intent the host started. setup runs it through resume so that
        // pause below is a real transition.
        ActivityController<MyHiddenActivityForPermissionDeny> prompt = Robolectric.buildActivity(MyHiddenActivityForPermissionDeny.class,
                shadowOf(host).getNextStartedActivity()).setup();
        assertEquals("OK", TestHost.text(prompt.get(), R.id.deny_alert_ok_button));
        // Pausing the prompt without pressing OK must finish the host.
        prompt.pause();
        assertTrue(host.isFinishing());
    }

    @Test
    public void accountsPromptStaysToAskForThePermission() {
        // For accounts with a rationale, the prompt stays open, labels its button "ALLOW", and
        // pressing it requests the permission again with code 52504.
        shadowOf(TestHost.app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.GET_ACCOUNTS, true);
        ActivityMobileInfo host = Robolectric.buildActivity(ActivityMobileInfo.class).create().get();
        MyHiddenActivityForPermissionDeny.startPermissionPrompt(host, "Accounts permission required to get configure accounts for Google cloud messaging. Press Allow to grant Accounts permission.");
        MyHiddenActivityForPermissionDeny prompt = TestHost.next(host);
        assertFalse(prompt.isFinishing());
        assertEquals("ALLOW", TestHost.text(prompt, R.id.deny_alert_ok_button));
        prompt.findViewById(R.id.deny_alert_ok_button).performClick();
        assertEquals(52504, shadowOf(host).getLastRequestedPermission().requestCode);
    }
}
