/*
 * Runs FetchTopPackageService with a SENDER extra of 1 and a single usage-stats entry, then waits
 * for its background check to end. The service must record that entry's package as the last
 * foreground app and restart ConnectivityChangeService. It must also stop itself and leave the
 * static isQosRunning flag false.
 */
package com.evdeza.ktservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;

import com.evdeza.library.wifihelper.ConnectivityChangeService;
import com.evdeza.singtelassist.TestHost;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowUsageStatsManager;

@RunWith(RobolectricTestRunner.class)
public class FetchTopPackageServiceTest {
    @Test
    public void theForegroundAppIsFoundAndTheCheckRunsForIt() throws InterruptedException {
        // The flag is static and outlives earlier tests, so it is reset before the service starts.
        FetchTopPackageService.isQosRunning = false;
        shadowOf((UsageStatsManager) TestHost.app().getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName("com.example.browser").setLastTimeStamp(Long.MAX_VALUE).setLastTimeUsed(1).build());

        FetchTopPackageService service = Robolectric.buildService(FetchTopPackageService.class,
                new Intent(TestHost.app(), FetchTopPackageService.class).putExtra("SENDER", 1)).create().startCommand(0, 1).get();

        // The check runs on its own thread and restarts the listener when it ends.
        for (int waits = 0; waits < 100 && shadowOf(TestHost.app()).peekNextStartedService() == null; waits++) {
            TestHost.idle(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertEquals("com.example.browser", FetchTopPackageService.lastPackageName);
        assertEquals(ConnectivityChangeService.class.getName(), TestHost.nextStartedService().getComponent().getClassName());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertFalse(FetchTopPackageService.isQosRunning);
    }
}
