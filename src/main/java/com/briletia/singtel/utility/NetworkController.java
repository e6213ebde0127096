package com.briletia.singtel.utility;

import android.content.Context;

import com.briletia.android.connection.DiagnosticRunner;
import com.briletia.android.diagnostic.TestCatalog;
import com.briletia.it.mobidoc.util.DiagnoseEntry;
import com.briletia.settings.LogPreferences;
import com.briletia.singtel.async.DocItemList;

public final class NetworkController {

	private DiagnosticRunner networkMonitor;
	private LogPreferences wifiStatus;

	public NetworkController(Context context) {

		networkMonitor = new DiagnosticRunner(context);
		wifiStatus = new LogPreferences(context);

	}

	/**
	 * Returns the log-write preference flag. No Wi-Fi state is read.
	 */
	public final boolean isWifiEnabled() {

		return wifiStatus.isLogWrite();

	}

	public final void enableWifi() {

		wifiStatus.setLogWrite();
	}

	public final void runSampling() {

		// The memory test is queued with 0 in the diagnostic list and 1 in the connection list.
		// Both lists are set before the check runs.
		DocItemList tempEntries = new DocItemList();
		tempEntries
				.add(new DiagnoseEntry(TestCatalog.memoryTest, 0));

		DocItemList queueList = new DocItemList();
		queueList
				.add(new DiagnoseEntry(TestCatalog.memoryTest, 1));

		networkMonitor.setSingTelCallback(tempEntries);
		networkMonitor.setConnectionCallback(queueList);

		networkMonitor.runSingTelCheck();

	}

	/**
	 * Returns the log-send preference flag.
	 */
	public final boolean isWifiConnected() {

		return wifiStatus.isLogSend();
	}

	public final void disconnectWifi() {

		wifiStatus.setLogSend();
	}

	public final void stopMonitoring() {

		networkMonitor.runCheck();

	}
}
