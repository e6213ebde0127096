/*
 * Robolectric tests for the step-by-step guide screens. Each test starts an activity through
 * TestHost, taps list rows, and checks one of three things: the intent a tap started, the log
 * posted to the local OperatorServer, or the URL the handset table returns. Before every test,
 * host grants permissions and sets SIM operator "52501". openGuide waits for the first-open
 * seeding, so rows are never tapped against an empty handset table.
 */
package com.briletia.singtel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import com.briletia.settings.PhoneNumberPreferences;
import com.briletia.singtel.handset.DatabaseHelper;
import com.briletia.singtel.handset.HandsetTable;
import com.evdeza.prefs.GuidePreferences;
import com.evdeza.singtelassist.R;
import com.evdeza.singtelassist.TestHost;

import java.util.function.Predicate;

import operatorserver.OperatorServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class ActivityGuideTest {
    @Before
    public void host() {
        TestHost.grantPermissions();
        TestHost.sim("52501");
    }

    /** Opens the guide and waits for its first-open seeding. */
    private static ActivityGuide openGuide() {
        ActivityGuide guide = TestHost.start(ActivityGuide.class);
        // Polls until the default preference "dataCopied" turns true. The first test's check that
        // HandsetDataTable holds more than 50 rows relies on this wait having finished.
        TestHost.await(() -> PreferenceManager.getDefaultSharedPreferences(guide).getBoolean("dataCopied", false));
        return guide;
    }

    private static Intent tapRow(ActivityGuide guide, int row) {
        // Clicks the row, then takes the next started intent from the shadow activity. Robolectric
        // removes that intent from its queue, so each call sees only the intent its own tap
        // started.
        shadowOf((ListView) guide.findViewById(R.id.guide_list_view)).performItemClick(row);
        return shadowOf(guide).getNextStartedActivity();
    }

    @Test
    public void rowOpensItsPageAndLogsTheVisit() throws Exception {
        // Starts the local server that receives the guide's visit log, so its requests can be
        // inspected below.
        OperatorServer.start();
        // The IMEI set here is expected back in the log's "imei" field.
        shadowOf((TelephonyManager) TestHost.app().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        new PhoneNumberPreferences(TestHost.app()).setPhoneNumber("91234567");
        ActivityGuide guide = openGuide();
        assertTrue(DatabaseUtils.queryNumEntries(new DatabaseHelper(guide).getReadableDatabase(), "HandsetDataTable") > 50);

        // Row 1 is the Troubleshooting page, and its visit is logged with singtelGuideId 2.
        Intent page = tapRow(guide, 1);
        assertEquals(Activity_WebView.class.getName(), page.getComponent().getClassName());
        assertEquals("Troubleshooting", page.getStringExtra("header_text"));
        assertEquals("http://devicehelp.telco.example/mobile/view/robolectric/", page.getStringExtra("webview_url"));
        // the visit's log, among any left by earlier taps
        Predicate<OperatorServer.Request> visit = r -> r.path.equals("/log/guide") && r.text().contains("91234567");
        // The log is sent asynchronously, so the test polls until a matching request arrives.
        // Matching on the stored number skips logs left by earlier taps.
        TestHost.await(() -> OperatorServer.requests().stream().anyMatch(visit));
        JSONObject sent = new JSONObject(OperatorServer.requests().stream().filter(visit).findFirst().get().text());
        assertEquals("91234567", sent.getString("msisdn"));
        assertEquals(2, sent.getInt("singtelGuideId"));
        assertEquals("356938035643809", sent.getString("imei"));
        // appVersion and loggingDate differ by build and run, so only their presence is checked.
        assertTrue(sent.has("appVersion") && sent.has("loggingDate"));
    }

    @Test
    public void urlComesFromTheHandsetRowElseTheFetchedGuideElseTheBrandPage() {
        // Brand "lge" with model "LG-H818" has its own handset row, which maps to the lg-g4 page.
        ShadowBuild.setBrand("lge");
        ShadowBuild.setModel("LG-H818");
        ActivityGuide guide = openGuide();
        assertEquals("http://devicehelp.telco.example/mobile/lg-g4/using-my-mobile-phone/", tapRow(guide, 0).getStringExtra("webview_url"));
        // A model with no handset row falls back to the brand page for "lg".
        ShadowBuild.setModel("LG-X1");
        assertEquals("http://devicehelp.telco.example/mobile/view/lg/", tapRow(guide, 0).getStringExtra("webview_url"));
        // Once a fetched guide URL is stored in GuidePreferences, row 2 returns it with a trailing
        // slash added ("…/lg/x1" becomes "…/lg/x1/").
        new GuidePreferences(guide).setData("http://devicehelp.telco.example/mobile/view/lg/x1");
        assertEquals("http://devicehelp.telco.example/mobile/view/lg/x1/", tapRow(guide, 2).getStringExtra("webview_url"));
    }

    @Test
    public void brandListRowsOpenTheGuide() {
        ActivityDevicesGuide brands = TestHost.start(ActivityDevicesGuide.class);
        ListView list = (ListView) brands.findViewById(R.id.guide_list_view);
        // The brand list shows 12 rows, and tapping row 5 must start ActivityGuide.
        assertEquals(12, list.getAdapter().getCount());
        shadowOf(list).performItemClick(5);
        assertEquals(ActivityGuide.class, TestHost.next(brands).getClass());
    }

    @Test
    public void handsetWithAPagePerOsGivesThePageForTheDevicesVersion() {
        DatabaseHelper helper = new DatabaseHelper(TestHost.app());
        // Opening the writable database first creates the tables that insertRow writes to.
        helper.getWritableDatabase();
        // Inserts two rows for the same brand and model, differing only in OS (19 and 21).
        // queryUrl is expected to pick the OS 21 page for this device.
        for (int os : new int[] {19, 21}) {
            ContentValues row = new ContentValues();
            row.put(HandsetTable.COLUMN_BRAND, "acme");
            row.put(HandsetTable.COLUMN_MODEL, "a1");
            row.put(HandsetTable.COLUMN_OS, os);
            row.put(HandsetTable.COLUMN_URL, "http://devicehelp.telco.example/mobile/acme-a1-" + os + "/");
            helper.insertRow(HandsetTable.TABLE_NAME, row);
        }
        assertEquals("http://devicehelp.telco.example/mobile/acme-a1-21/", helper.queryUrl("acme", "a1"));
    }
}
