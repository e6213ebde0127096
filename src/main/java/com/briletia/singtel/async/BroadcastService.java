/*
 * Once started, broadcasts a fixed update intent every 1.5 seconds until destroyed, driving
 * BroadcastRunnable through a Handler.
 */
package com.briletia.singtel.async;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.briletia.singtel.utility.LogUtil;

public class BroadcastService extends Service {
    static final String TAG = BroadcastService.class.getSimpleName();
    Intent updateIntent;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the service.
     */
    final Handler handler = new Handler();
    boolean running = false;
    private Runnable updateRunnable = new BroadcastRunnable(this);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.logStep();
        this.updateIntent = new Intent("com.evdeza.singtelassist.UpdateUI");
        this.updateIntent.putExtra("request_code", 1169);
    }

    @Override
    public void onDestroy() {
        LogUtil.logStep();
        this.running = false;
        this.handler.removeCallbacks(this.updateRunnable);
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        LogUtil.logStep();
        this.running = true;
        // Removing pending posts first keeps repeated starts from running two loops at once.
        this.handler.removeCallbacks(this.updateRunnable);
        this.handler.postDelayed(this.updateRunnable, 0);
    }
}
