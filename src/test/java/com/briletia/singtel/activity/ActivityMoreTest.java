/*
 * Tests the More screen: its menu rows, its footer tabs and where each row leads. Every test
 * starts with permissions granted and SIM "52501". TestHost.sim("") switches to an off-network
 * SIM, which shrinks the menu and makes footer taps open the Non-Singtel notice. menu reads the
 * adapter items as strings. tap opens a fresh More screen, clicks the row with the given label and
 * returns the intent that click started.
 */
package com.briletia.singtel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdeza.prefs.GuidePreferences;
import com.evdeza.singtelassist.R;
import com.evdeza.singtelassist.TestHost;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityMoreTest {
    @Before
    public void operatorSim() {
        TestHost.grantPermissions();
        TestHost.sim("52501");
    }

    /**
     * Reads items from the adapter rather than from child views, so rows scrolled out of view
     * still count.
     */
    private static List<String> menu(ActivityMore more) {
        ListView list = (ListView) more.findViewById(R.id.activity_more_listView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add((String) list.getAdapter().getItem(i));
        }
        return rows;
    }

    private static Intent tap(String label) {
        ActivityMore more = TestHost.start(ActivityMore.class);
        // The label must be in the menu; for a missing label indexOf gives position -1.
        shadowOf((ListView) more.findViewById(R.id.activity_more_listView)).performItemClick(menu(more).indexOf(label));
        return shadowOf(more).getNextStartedActivity();
    }

    @Test
    public void footerOpensTheTabOnTheOperatorNetworkElseTheNotice() {
        ActivityMore more = TestHost.start(ActivityMore.class);
        // On the network, the diagnose tab starts ActivityDiagnoseResult and finishes the More
        // screen.
        more.findViewById(R.id.dianose_layout).performClick();
        assertEquals(ActivityDiagnoseResult.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
        assertTrue(more.isFinishing());

        // An empty operator code makes the SIM count as off the network.
        TestHost.sim("");
        ActivityMore offNetwork = TestHost.start(ActivityMore.class);
        offNetwork.findViewById(R.id.howto_layout).performClick();
        NonSingtelActivity notice = TestHost.next(offNetwork);
        assertEquals("Non-Singtel Service", ((TextView) notice.findViewById(R.id.alert_title_view)).getText().toString());
        // The notice's OK button closes only the notice.
        notice.findViewById(R.id.conn_ok_button).performClick();
        assertTrue(notice.isFinishing());
    }

    @Test
    public void menuFollowsTheNetworkAndTheGuideCode() {
        // On the network the menu has eight rows, with "Tutorial" at index 4.
        assertEquals(List.of("Device Information", "WiFi Connection Manager", "Mobile Number", "Other Mobile Technical Solutions",
                "Tutorial", "Carrier Account App", "Uninstall Tap & Fix", "About"), menu(TestHost.start(ActivityMore.class)));
        // A guide code of 0 puts "Step By Step Guide" at index 4.
        new GuidePreferences(TestHost.app()).setCode(0);
        assertEquals("Step By Step Guide", menu(TestHost.start(ActivityMore.class)).get(4));
        TestHost.sim("");
        // Off the network, only the three rows that do not depend on it remain.
        assertEquals(List.of("Carrier Account App", "Uninstall Tap & Fix", "About"), menu(TestHost.start(ActivityMore.class)));
    }

    @Test
    public void otherSolutionsShowsTheWebPage() {
        Activity_WebView web = TestHost.start(tap("Other Mobile Technical Solutions"));
        assertEquals("Other Mobile Technical Solutions", ((TextView) web.findViewById(R.id.application_header_textview)).getText().toString());
        // The WebView's last loaded URL shows which page the row opened.
        assertEquals("http://devicehelp.carrier.example/mobile", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        // The header's back view finishes the web screen.
        web.findViewById(R.id.header_back_view).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void carrierAccountAppOpensItsStoreListing() {
        // The row opens a "market:" store link for the account app.
        assertEquals("market://details?id=com.singtel.mysingtel", tap("Carrier Account App").getDataString());
    }

    @Test
    public void uninstallAsksTheSystemToRemoveTheApp() {
        Intent uninstall = tap("Uninstall Tap & Fix");
        // ACTION_DELETE with the app's own "package:" URI asks the system to uninstall it.
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.evdeza.singtelassist", uninstall.getDataString());
    }
}
