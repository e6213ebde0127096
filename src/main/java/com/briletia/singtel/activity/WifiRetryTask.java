/*
 * Shows "Connecting..." and then polls in the background until WifiManagerHelper reports a
 * connection, sleeping ten seconds between checks. After four failed waits it sets timedOut and
 * stops. onPostExecute then shows the current network name, or the "Select WiFi Network" prompt on
 * timeout.
 */
package com.briletia.singtel.activity;

import android.os.AsyncTask;

import com.evdeza.library.wifihelper.ThreadUtil;
import com.evdeza.library.wifihelper.WifiManagerHelper;

final class WifiRetryTask extends AsyncTask {

	int retryCount;
	boolean timedOut;
	final ActivityBroadband activity;

	WifiRetryTask(ActivityBroadband broadband) {
		retryCount = 0;
		timedOut = false;
		activity = broadband;
	}

	private String waitForWifi() {
		// Polls until a network is connected, giving up after the fourth wait
		while (!(new WifiManagerHelper(
				ActivityBroadband.currentActivity))
				.isConnected()) {
			ThreadUtil.sleep(10000L);
			retryCount = 1 + retryCount;
			// Example: with no connection, the fourth sleep makes retryCount 4 after about forty
			// seconds, and the loop ends without a fifth check.
			if (retryCount > 3) {
				timedOut = true;
				break;
			}
		}
		return "";
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return waitForWifi();
	}

	@Override
	protected final void onPostExecute(Object result) {
		// timedOut stays false when a check succeeds, so a connection seen on any check shows its
		// name.
		if (!timedOut) {
			ActivityBroadband.currentSsidView
					.setText(ActivityBroadband.getCurrentNetworkName());
		} else {
			ActivityBroadband.changeWifiView.setText("Select WiFi Network");
		}
	}

	@Override
	protected final void onPreExecute() {
		ActivityBroadband.currentSsidView.setText("Connecting...");
	}
}
