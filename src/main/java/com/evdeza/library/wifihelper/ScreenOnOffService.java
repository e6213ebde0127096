/*
 * Started, unbound service that exists to hold a ScreenListener: onCreate registers one on the
 * application context and onDestroy unregisters it, so screen and connectivity broadcasts are
 * handled only while the service lives.
 */
package com.evdeza.library.wifihelper;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.briletia.singtel.utility.LogUtil;

public class ScreenOnOffService extends Service {

	private String tag = ScreenOnOffService.class.getSimpleName();

	public static boolean listening = false;

    private ScreenListener screenListener;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.logStep();

        // The listener keeps the application context for its later registerReceiver and
        // unregisterReceiver calls, and that context outlives this service.
        screenListener = new ScreenListener(getApplicationContext());

        screenListener.register();

        LogUtil.logStep();
    }

    @Override
    public void onDestroy() {

        if (screenListener != null)
            screenListener.unregister();

        LogUtil.logStep();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        LogUtil.logStep();

        return super.onStartCommand(intent, flags, startId);

    }

}
