/*
 * Exercises DiagnosticRunner end to end against OperatorServer: building the report, keeping it on
 * disk when it cannot be sent, uploading it, and closing network connections. Every test starts
 * from the same two result lists and a cleared request log. Reports are decoded by TestHost into a
 * map keyed by path, such as "NoName/Event1/Slot2/DiagnosticStatus".
 */
package com.briletia.android.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.briletia.android.diagnostic.TestCatalog;
import com.briletia.it.mobidoc.util.DiagnoseEntry;
import com.briletia.singtel.async.DocItemList;
import com.evdeza.message.DiagnosticReporter;
import com.evdeza.singtelassist.TestHost;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.Map;

import operatorserver.OperatorServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiagnosticRunnerTest {
    private final Context app = TestHost.app();
    /**
     * The report waiting for upload is kept in this file. The tests check that it exists or is
     * gone.
     */
    private final File stored = new File(app.getFilesDir(), "KtSingTelDTO.txt");
    private DiagnosticRunner runner;

    /** A runner as the diagnose screen hands it over: airplane mode failed and was repaired, memory failed. */
    @Before
    public void runner() {
        TestHost.grantPermissions();
        OperatorServer.start();
        OperatorServer.clear();
        runner = new DiagnosticRunner(app);
        runner.setSingTelCallback(list(0, 0));
        runner.setConnectionCallback(list(1, 0));
    }

    /**
     * Both lists hold the same two tests in the same order, so their results pair up by slot. As
     * the first test shows, 0 then 1 reads "Auto-Corrected" and 0 then 0 reads "Suggested".
     */
    private static DocItemList list(int airplane, int memory) {
        DocItemList list = new DocItemList();
        list.add(new DiagnoseEntry(TestCatalog.airplaneModeTest, airplane));
        list.add(new DiagnoseEntry(TestCatalog.memoryTest, memory));
        return list;
    }

    @Test
    public void diagnosisIsReportedAndTheStoredReportDeleted() {
        runner.startDiagnosis();
        // Waiting for the async tasks lets both writing and upload finish before the request log
        // is read.
        TestHost.finishAsyncTasks();

        // The request log was cleared in setUp, so index 0 is this run's upload.
        assertEquals("/handset/settings", OperatorServer.requests().get(0).path);
        Map<String, String> report = TestHost.report(OperatorServer.requests().get(0).body);
        assertEquals(TestCatalog.airplaneModeTest, report.get("NoName/Event1/Slot1/DiagnosticSubTitle"));
        assertEquals("Auto-Corrected", report.get("NoName/Event1/Slot1/DiagnosticStatus"));
        assertEquals(TestCatalog.memoryTest, report.get("NoName/Event1/Slot2/DiagnosticSubTitle"));
        assertEquals("Suggested", report.get("NoName/Event1/Slot2/DiagnosticStatus"));
        assertFalse(stored.exists());
    }

    @Test
    public void aReporterStartedAgainBeforeItsTaskRunsReportsEachListWhole() {
        DiagnosticRunner passed = new DiagnosticRunner(app);
        passed.setSingTelCallback(list(1, 1));
        passed.setConnectionCallback(list(1, 1));
        DiagnosticReporter reporter = new DiagnosticReporter();
        // Tasks are held, so both startReport calls queue their work before either one runs.
        TestHost.holdTasks();
        reporter.startReport(app, runner);
        reporter.startReport(app, passed);
        TestHost.runTasks();

        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // The stored report is read back rather than an upload. Slot2 still reading "Suggested"
        // shows the first runner's failed memory result was not replaced by the second runner,
        // where everything passed.
        DtoStorage.readSingTelDto(app).writeTo(written);
        assertEquals("Suggested", TestHost.report(written.toByteArray()).get("NoName/Event1/Slot2/DiagnosticStatus"));
    }

    @Test
    public void roamingOrNoConnectionKeepTheReportForTheNextUpload() {
        // This writes the report that the later runCheck calls try to send.
        runner.runSingTelCheck();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setIsNetworkRoaming(true);
        runner.runCheck();
        TestHost.finishAsyncTasks();
        assertTrue(stored.exists());

        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setIsNetworkRoaming(false);
        TestHost.network(false);
        runner.runCheck();
        TestHost.finishAsyncTasks();
        TestHost.network(true);
        assertTrue(stored.exists());
        // Neither the roaming attempt nor the offline attempt reached the server, and the file
        // survived both.
        assertTrue(OperatorServer.requests().isEmpty());

        runner.runCheck();
        TestHost.finishAsyncTasks();
        assertEquals("Suggested", TestHost.report(OperatorServer.requests().get(0).body).get("NoName/Event1/Slot2/DiagnosticStatus"));
        assertFalse(stored.exists());
    }

    @Test
    public void reachabilityChecksLeaveNoConnectionOpen() {
        // Open descriptors are counted from Linux's /proc/self/fd before and after ten
        // reachability checks.
        int before = new File("/proc/self/fd").list().length;
        for (int i = 0; i < 10; i++) {
            assertTrue(runner.checkInternetAccess());
        }
        // The count must fall back to within four of its start inside five seconds. The lambda
        // yields null until then, and the assertion needs a non-null result. The slack allows for
        // unrelated descriptors.
        assertNotNull(TestHost.await(() -> new File("/proc/self/fd").list().length < before + 5 ? true : null, Duration.ofSeconds(5)));
    }
}
