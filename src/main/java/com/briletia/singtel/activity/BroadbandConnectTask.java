/*
 * Resets the broadband test screen to its idle state and shows "Connecting..." while a
 * three-second wait runs off the UI thread, then shows the current network name. onPreExecute runs
 * first on the UI thread, doInBackground only sleeps 3000 ms, and onPostExecute updates the SSID
 * view and clears ActivityWifiSelection.connectionFailed. It writes both the static views of
 * ActivityBroadband and the fields of the instance passed in, and it stops BroadbandService.
 */
package com.briletia.singtel.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.briletia.singtel.async.BroadbandService;
import com.evdeza.singtelassist.R;

final class BroadbandConnectTask extends AsyncTask {

	final ActivityBroadband activity;

	BroadbandConnectTask(ActivityBroadband broadband) {
		activity = broadband;
	}

	private static String waitForConnection() {
		com.evdeza.library.wifihelper.ThreadUtil.sleep(3000L);
		return "";
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return waitForConnection();
	}

	@Override
	protected final void onPostExecute(Object result) {
		// The name is read only after the wait, so it shows whatever network is connected three
		// seconds later rather than at launch.
		ActivityBroadband.currentSsidView.setText(ActivityBroadband.getCurrentNetworkName());
		ActivityWifiSelection.connectionFailed = false;
	}

	@Override
	protected final void onPreExecute() {
		ActivityBroadband.currentSsidView.setText("Connecting...");
		ActivityBroadband.changeWifiView.setText("Change WiFi Network");
		// testState -1 matches neither branch of the animation steps, which act only on 0 or 1, so
		// a tick that still fires leaves the dots alone.
		activity.testState = -1;
		for (int j = 0; j < activity.signalDots.length; j++) {
			activity.signalDots[j]
					.setBackground(ActivityBroadband.currentActivity
							.getResources()
							.getDrawable(R.drawable.circletransparent));
		}

		for (int i = 0; i < activity.speedDots.length; i++) {
			activity.speedDots[i]
					.setBackground(ActivityBroadband.currentActivity
							.getResources()
							.getDrawable(R.drawable.circletransparent));
		}

		activity.runTestLayout.setVisibility(View.VISIBLE);
		activity.idleLayout.setVisibility(View.VISIBLE);
		ActivityBroadband.cancelTestButton.setVisibility(View.GONE);
		activity.cancelView.setVisibility(View.GONE);
		activity.cancelTestLayout.setVisibility(View.GONE);
		ActivityBroadband.runTestButton.setVisibility(View.VISIBLE);
		activity.buttonLayout.setVisibility(View.VISIBLE);
		activity.resultLayout.setVisibility(View.GONE);
		// Drops the result receiver and stops BroadbandService before the labels go back to "WiFi
		// Broadband Test" and "Run Test", so the screen returns to a state from which a new test
		// can start.
		activity.unregisterResultReceiver();
		ActivityBroadband.currentActivity
				.stopService(new Intent(ActivityBroadband.currentActivity,
						BroadbandService.class));
		activity.titleView.setText("WiFi Broadband Test");
		ActivityBroadband.runTestButton.setText("Run Test");
	}
}
