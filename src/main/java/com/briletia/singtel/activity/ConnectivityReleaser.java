/*
 * Restarts background work that user settings ask for when the app lets go of an activity. Each
 * scheduler or listener runs only if its preference is on, and the battery service is started
 * every time.
 */
package com.briletia.singtel.activity;

import android.app.Activity;
import android.content.Context;

import com.briletia.receiver.BatteryChangeService;
import com.briletia.settings.AutoDiagnoseScheduler;
import com.briletia.settings.InternetSettingsPreferences;

public final class ConnectivityReleaser {
    private Activity activity;
    private AutoDiagnoseScheduler wifiHelper;
    private InternetSettingsPreferences hotspotHelper;

    public ConnectivityReleaser(Context context) {
        // The context must be an Activity; any other Context fails this cast with a
        // ClassCastException.
        this.activity = (Activity) context;
        this.wifiHelper = new AutoDiagnoseScheduler(context);
        this.hotspotHelper = new InternetSettingsPreferences(context);
    }

    public final void releaseResources() {
        if (this.wifiHelper.isAutoStartAutoDiagnose()) {
            this.wifiHelper.scheduleAutoDiagnose();
        }
        if (this.hotspotHelper.isAutoMobileDataOnWhenUsingInternetApp()) {
            this.hotspotHelper.startLaunchListenerIfNotRunning();
        }
        BatteryChangeService.start(this.activity);
    }
}
