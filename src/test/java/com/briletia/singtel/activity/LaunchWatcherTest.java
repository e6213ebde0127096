/*
 * Tests the launch watcher, in which LaunchListenerService notices an internet-using app opening
 * while the phone is offline and starts a prompt activity. startWatcher registers a home activity,
 * clears the active network and starts the service. opened installs a package that requests
 * INTERNET and records its last use at a given time. pollOnce runs a single LaunchCheckTask pass
 * directly and returns the activity it started, if any. The service is destroyed after each test;
 * two further tests cover the InternalAppDao cursor and the roaming alert buttons.
 */
package com.briletia.singtel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;

import com.briletia.android.database.InternalAppDao;
import com.evdeza.singtelassist.R;
import com.evdeza.singtelassist.TestHost;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowUsageStatsManager;

@RunWith(RobolectricTestRunner.class)
public class LaunchWatcherTest {
    private final Context app = TestHost.app();
    private final ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    private ServiceController<LaunchListenerService> watcher;

    /** The phone has a home screen and no network up. */
    private LaunchListenerService startWatcher() {
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = "com.example.home";
        home.activityInfo.name = "Home";
        // Registers a resolvable activity for the MAIN/HOME intent before the service is created.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        // A null active network is how the offline state is set up here.
        shadowOf(network).setActiveNetworkInfo(null);
        // create() runs first, then startCommand with flags 0 and start id 1, in the order the
        // system delivers them.
        watcher = Robolectric.buildService(LaunchListenerService.class, new Intent(app, LaunchListenerService.class)).create().startCommand(0, 1);
        return watcher.get();
    }

    /** The user opens an app that uses the internet, at the given time. */
    private void opened(String packageName, long when) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Requesting INTERNET is what makes this package count as an app that uses the internet.
        info.requestedPermissions = new String[] {Manifest.permission.INTERNET};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        // The daily stats span all time, so packages differ only in lastTimeUsed. Each test passes
        // rising times (1, 2, 3, 4), which makes the newest call the most recently used package.
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(packageName)
                        .setFirstTimeStamp(0).setLastTimeStamp(Long.MAX_VALUE).setLastTimeUsed(when).build());
    }

    private Intent pollOnce(LaunchListenerService service) {
        // Runs one check synchronously on the test thread rather than waiting for the service's
        // own schedule, then pops the next started activity, which is null when nothing was
        // started.
        new LaunchCheckTask(new LaunchHandler(service)).run();
        return shadowOf(TestHost.app()).getNextStartedActivity();
    }

    @After
    public void stopWatcher() {
        if (watcher != null) {
            watcher.destroy();
        }
    }

    @Test
    public void watcherPromptsForMobileDataWhenAnInternetAppOpensOffline() throws Exception {
        startWatcher();
        opened("com.example.browser", 1);
        // Idling the main looper lets the service's posted work run. The prompt may still be
        // started from another thread, so the test awaits it rather than reading it at once.
        shadowOf(Looper.getMainLooper()).idle();

        TestHost.await(() -> shadowOf(TestHost.app()).peekNextStartedActivity() != null);
        Intent prompt = shadowOf(TestHost.app()).getNextStartedActivity();
        assertEquals(MyHiddenActivity.class.getName(), prompt.getComponent().getClassName());
        assertTrue(prompt.getStringExtra("msg").startsWith("Mobile data is disabled."));
    }

    @Test
    public void promptsOnlyOnceForANewInternetAppWhileOffline() {
        LaunchListenerService service = startWatcher();
        // With mobile data switched on but no network up, the prompt is the APN one rather than
        // the mobile-data one.
        Settings.Secure.putString(app.getContentResolver(), "mobile_data", "1");
        opened("com.example.browser", 1);
        Intent prompt = pollOnce(service);
        assertEquals(MyHiddenActivityForAPN.class.getName(), prompt.getComponent().getClassName());
        // A second check of the same app starts nothing, so each app is prompted for once.
        assertNull(pollOnce(service));

        // The system settings app and this app itself never bring a prompt.
        opened("com.android.settings", 2);
        assertNull(pollOnce(service));
        opened(app.getPackageName(), 3);
        assertNull(pollOnce(service));
        opened("com.example.mail", 4);
        // A new internet app gives no prompt once a Wi-Fi network is connected.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertNull(pollOnce(service));
    }

    @Test
    public void checkingAnOpenedAppLeavesNoCursorOpen() {
        new InternalAppDao(app).isAppMissing("Browser"); // creates the database, which seeds itself in the background
        // Waiting for the background tasks means the second lookup reads the seeded table.
        // leftOpen then checks that no cursor tagged InternalAppDao is still open.
        TestHost.finishAsyncTasks();
        assertTrue(new InternalAppDao(app).isAppMissing("Browser"));
        assertFalse(TestHost.leftOpen("InternalAppDao"));
    }

    @Test
    public void roamingPromptOpensOperatorSelectionOrCloses() {
        // The prompt is started the way the watchdog starts it, with NEW_TASK because the intent
        // comes from outside an activity. The same intent is reused for both button cases.
        Intent fromWatchdog = new Intent(app, MyHiddenActivityRoamingAlert.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Activity prompt = TestHost.start(fromWatchdog);
        prompt.findViewById(R.id.ok_button).performClick();
        // OK opens the network operator picker and finishes the prompt. Cancel only finishes it
        // and starts nothing.
        assertEquals(Settings.ACTION_NETWORK_OPERATOR_SETTINGS, shadowOf(TestHost.app()).getNextStartedActivity().getAction());
        assertTrue(prompt.isFinishing());

        prompt = TestHost.start(fromWatchdog);
        prompt.findViewById(R.id.cancel_button).performClick();
        assertNull(shadowOf(TestHost.app()).getNextStartedActivity());
        assertTrue(prompt.isFinishing());
    }
}
