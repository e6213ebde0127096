/*
 * Started, unbound service whose lifetime bounds a ConnectivityListener. Creation builds the
 * listener on the application context and registers it, and destruction unregisters it. Stopping
 * and then starting this service is how the receivers in this package pause and resume
 * connectivity monitoring.
 */
package com.evdeza.library.wifihelper;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.briletia.singtel.utility.LogUtil;

public class ConnectivityChangeService extends Service {

	private String tag = ConnectivityChangeService.class.getSimpleName();

	/**
	 * Shared across the package: ConnectivityListener.register sets it, and QosTask clears it
	 * about twelve seconds later.
	 */
	public static boolean listening = false;

    private ConnectivityListener listener;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.logStep();

        listener = new ConnectivityListener(getApplicationContext());

        listener.register();

        LogUtil.logStep();
    }

    @Override
    public void onDestroy() {

        if (listener != null)
            listener.unregister();

        LogUtil.logStep();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        LogUtil.logStep();

        return super.onStartCommand(intent, flags, startId);

    }

}
