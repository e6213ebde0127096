package com.briletia.singtel.activity;

import android.os.AsyncTask;

import com.briletia.receiver.DeviceAdminSamplee;
import com.evdeza.library.pushservice.GcmRegistrar;
import com.evdeza.library.update.UpdatePreferences;
import com.briletia.singtel.utility.LogUtil;

/**
 * Probes the connection off the UI thread. On the UI thread it then clears the update flag and
 * registers for GCM only when the probe succeeded.
 */
final class SplashRegistrationTask extends AsyncTask {

	final SplashScreen screen;
	boolean connected;

	SplashRegistrationTask(SplashScreen splashscreen) {
		connected = false;
		screen = splashscreen;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		connected = DeviceAdminSamplee.Controller.checkConnection();
		return "";
	}

	@Override
	protected final void onPostExecute(Object result) {
		(new UpdatePreferences(screen.context)).setUpdateFlag(false);
		if (connected) {
			LogUtil.logEnd();
			try {
				LogUtil.logEnd();
				// A registration failure is caught here and does not propagate out of
				// onPostExecute.
				GcmRegistrar.registerGcm(screen.context);
			} catch (Exception exception) {
				LogUtil.logEnd();
			}
		} else {
			LogUtil.logEnd();
		}
	}
}
