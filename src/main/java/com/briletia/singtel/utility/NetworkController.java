/*
 * Wraps a DiagnosticRunner and a LogPreferences built from one Context. It exposes the log-write
 * and log-send flags and two ways to start diagnostic runs.
 */
package com.briletia.singtel.utility;

import android.content.Context;

import com.briletia.android.connection.DiagnosticRunner;
import com.briletia.android.diagnostic.TestCatalog;
import com.briletia.it.mobidoc.util.DiagnoseEntry;
import com.briletia.settings.LogPreferences;
import com.briletia.singtel.async.DocItemList;

public final class NetworkController {

	private DiagnosticRunner diagnosticRunner;
	private LogPreferences logPreferences;

	public NetworkController(Context context) {

		diagnosticRunner = new DiagnosticRunner(context);
		logPreferences = new LogPreferences(context);

	}

	/**
	 * Returns the log-write preference flag.
	 */
	public final boolean isLogWritten() {

		return logPreferences.isLogWrite();

	}

	public final void setLogWritten() {

		logPreferences.setLogWrite();
	}

	/**
	 * Builds two one-item lists holding the memory test, tagged 0 and 1. It gives them to the
	 * runner as its SingTel and connection callbacks and only then calls runSingTelCheck.
	 */
	public final void runMemoryCheck() {

		DocItemList tempEntries = new DocItemList();
		tempEntries
				.add(new DiagnoseEntry(TestCatalog.memoryTest, 0));

		DocItemList queueList = new DocItemList();
		queueList
				.add(new DiagnoseEntry(TestCatalog.memoryTest, 1));

		diagnosticRunner.setSingTelCallback(tempEntries);
		diagnosticRunner.setConnectionCallback(queueList);

		diagnosticRunner.runSingTelCheck();

	}

	public final boolean isLogSent() {

		return logPreferences.isLogSend();
	}

	public final void setLogSent() {

		logPreferences.setLogSend();
	}

	/**
	 * Only starts the runner's general check; no report is sent from this class itself.
	 */
	public final void sendReport() {

		diagnosticRunner.runCheck();

	}
}
