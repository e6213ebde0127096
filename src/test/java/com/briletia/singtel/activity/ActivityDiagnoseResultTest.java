/*
 * Tests the diagnostics result screen reached from the launcher on an accepted SIM operator.
 * launch() builds that state, and rows() reads each check's title and colour as the user sees it.
 * The tests cover the initial failures and their refresh by BroadcastService, per-row actions, the
 * guidance overlay from ServiceToast, repair-all with its follow-up screen and report, and the
 * all-passed dialog. The first activity the screen starts is always the overlay permission
 * request, which most tests discard before asserting on the next one.
 */
package com.briletia.singtel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.briletia.it.mobidoc.util.FirstRunPrefs;
import com.briletia.singtel.async.BroadcastService;
import com.briletia.singtel.device_settings.Activity_SingtelSettings;
import com.evdeza.singtelassist.R;
import com.evdeza.singtelassist.TestHost;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import operatorserver.OperatorServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ActivityDiagnoseResultTest {
    /** Starts the app from the launcher on the operator's network, first run done. */
    static ActivityDiagnoseResult launch() {
        // Singletons are reset before anything else, so state left by earlier tests cannot reach
        // this launch.
        TestHost.resetSingletons();
        TestHost.grantPermissions();
        TestHost.sim("52501");
        new FirstRunPrefs(TestHost.app()).markFirstRunDone();
        OperatorServer.start();
        SplashScreen splash = TestHost.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(TestHost.app(), SplashScreen.class));
        // Six seconds of looper time lets the splash screen hand over to the result screen.
        TestHost.idle(Duration.ofSeconds(6));
        return TestHost.next(splash);
    }

    /** Each row as the user sees it: title, and "red" or "grey". */
    static List<String> rows(ActivityDiagnoseResult screen) {
        ListView list = screen.findViewById(R.id.listView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.repairText);
            // Only this exact ARGB value counts as red; every other colour is reported as grey.
            rows.add(title.getText() + (title.getCurrentTextColor() == 0xFF990000 ? " red" : " grey"));
        }
        return rows;
    }

    @Test
    public void launcherShowsSixChecksFailuresRedAndTheServiceRefreshesThem() {
        ActivityDiagnoseResult screen = launch();

        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(screen).getNextStartedActivity().getAction());
        // On an untouched Robolectric device five checks fail; airplane mode is off by default, so
        // that check passes.
        assertEquals(List.of("Mobile Data Test red", "Internet Settings Test red", "WiFi Test red", "Data Roaming Test red",
                "Memory Test red", "Airplane Mode Test grey"), rows(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.repair_button).getVisibility());

        TestHost.deviceAllGood();
        // The refresh service is built from its recorded start intent. The 1.5 seconds of idling
        // lets it update all six rows.
        Robolectric.buildService(BroadcastService.class, TestHost.started("BroadcastService")).create().startCommand(0, 1);
        TestHost.idle(Duration.ofMillis(1500));

        assertEquals(6, rows(screen).size());
        // The rows are passed as the failure message, so a mismatch shows which check stayed red.
        assertTrue(rows(screen).toString(), rows(screen).stream().allMatch(row -> row.endsWith("grey")));
        assertEquals(View.GONE, screen.findViewById(R.id.repair_button).getVisibility());
        screen.findViewById(R.id.application_header_imageview).performClick();
        assertEquals(Activity_SingtelSettings.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappingAFailedRowOpensItsSettingsScreenAndAPassingRowNothing() {
        ActivityDiagnoseResult screen = launch();
        // Discards the overlay permission request, so the following assertions see only what the
        // tap starts.
        shadowOf(screen).getNextStartedActivity();
        ListView list = screen.findViewById(R.id.listView);

        // Position 5 is the passing airplane row and starts nothing; position 2 is the failing
        // WiFi row and opens the WiFi settings.
        list.performItemClick(list.getChildAt(5), 5, 5);
        assertNull(shadowOf(screen).getNextStartedActivity());
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void airplaneRowOnASamsungAbove444OpensTheAirplaneModePage() {
        ShadowBuild.setBrand("samsung");
        ShadowBuild.setVersionRelease("8.1.0");
        // Airplane mode is set before launch, so its row is red when the screen first builds.
        Settings.System.putInt(TestHost.app().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        ActivityDiagnoseResult screen = launch();
        shadowOf(screen).getNextStartedActivity();
        ListView list = screen.findViewById(R.id.listView);
        // The index is looked up rather than fixed, so the test does not depend on where the red
        // row falls.
        int airplane = rows(screen).indexOf("Airplane Mode Test red");

        list.performItemClick(list.getChildAt(airplane), airplane, airplane);
        assertEquals("com.android.settings.AirplaneModeSettings",
                shadowOf(screen).getNextStartedActivity().getStringExtra(":android:show_fragment"));
    }

    @Test
    public void guidanceOverlayShowsWhileTheSettingsScreenIsOpenAndATapClosesIt() {
        ActivityDiagnoseResult screen = launch();
        ListView list = screen.findViewById(R.id.listView);
        list.performItemClick(list.getChildAt(2), 2, 2);
        // Pausing the screen after the tap is what leads to ServiceToast being started; the await
        // allows up to ten seconds for it.
        new Instrumentation().callActivityOnPause(screen);

        Intent toast = TestHost.await(() -> TestHost.started("ServiceToast"), Duration.ofSeconds(10));
        ServiceToast service = Robolectric.buildService(ServiceToast.class, toast).create().startCommand(0, 1).get();
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE))).getViews();
        // The overlay is the last view added to the shadow window manager.
        View overlay = views.get(views.size() - 1);
        assertEquals("Please select the available WiFi network that you would like to connect to",
                ((TextView) overlay.findViewById(R.id.settingstoast_textview)).getText().toString());
        overlay.findViewById(R.id.main).performClick();
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Resuming restores the screen's lifecycle state after the simulated trip to settings.
        new Instrumentation().callActivityOnResume(screen);
    }

    @Test
    public void repairAllTurnsAirplaneOffSetsTheApnOpensTheFollowUpAndReports() {
        Settings.System.putInt(TestHost.app().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        // Registers a fake carriers provider under the "telephony" authority, so the APN row
        // written by repair can be read back.
        TestHost.Carriers carriers = Robolectric.setupContentProvider(TestHost.Carriers.class, "telephony");
        ActivityDiagnoseResult screen = launch();
        shadowOf(screen).getNextStartedActivity();
        // Clears server requests made during launch, so the report awaited below can only come
        // from the repair.
        OperatorServer.clear();

        screen.findViewById(R.id.repair_button).performClick();

        // Repair sets airplane mode to 0 and announces the change with an airplane-mode broadcast.
        assertEquals(0, Settings.System.getInt(TestHost.app().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1));
        assertTrue(shadowOf(TestHost.app()).getBroadcastIntents().stream().anyMatch(i -> "android.intent.action.AIRPLANE_MODE".equals(i.getAction())));
        assertEquals("SingTel e-ideas 52501", carriers.rows.get(0).getAsString("name") + " " + carriers.rows.get(0).getAsString("apn")
                + " " + carriers.rows.get(0).getAsString("numeric"));
        // The preferred-APN choice recorded by the fake provider must be 0.
        assertEquals(0, carriers.preferred);
        Intent followUp = TestHost.await(() -> shadowOf(screen).getNextStartedActivity(), Duration.ofSeconds(10));
        assertEquals(MyHiddenActivityAfterReapirAll.class.getName(), followUp.getComponent().getClassName());

        // Thirty seconds of looper time covers the delayed report. The check name is matched
        // exactly, double spaces included.
        TestHost.idle(Duration.ofSeconds(30));
        assertNotNull(TestHost.awaitReport("Airplane  Mode  Test", "Auto-Corrected"));
    }

    @Test
    public void allChecksPassingShowTheAllPassedDialogAfterTwoSeconds() {
        // All checks are made to pass before launch, so the screen has nothing to repair.
        TestHost.deviceAllGood();
        ActivityDiagnoseResult screen = launch();
        shadowOf(screen).getNextStartedActivity();

        // The dialog is started after a delay, so it is awaited rather than read straight away.
        Intent dialog = TestHost.await(() -> shadowOf(screen).getNextStartedActivity(), Duration.ofSeconds(10));
        MyHiddenActivity_Ok ok = TestHost.start(dialog);
        assertEquals("All tests passed. Your device settings are correct.",
                ((TextView) ok.findViewById(R.id.textView1_hiddenactivity)).getText().toString());
        ok.findViewById(R.id.ok_button).performClick();
        assertTrue(ok.isFinishing());
    }
}
