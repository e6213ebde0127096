/*
 * Reacts to a broadcast by logging every extra the intent carries, then reschedules the automatic
 * diagnose run only when the app is not marked as exited and the scheduler's auto-start flag is
 * set. The scheduler is rebuilt from the context on each delivery, so nothing carries over between
 * broadcasts.
 */
package com.briletia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.briletia.settings.AppExitPreferences;
import com.briletia.settings.AutoDiagnoseScheduler;

public class AndroidSystemTimeChange extends BroadcastReceiver {
    private String tag = AndroidSystemTimeChange.class.getSimpleName();
    private AutoDiagnoseScheduler autoDiagnoseScheduler;

    public AndroidSystemTimeChange() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(tag, "Work");
        Bundle bd = intent.getExtras();
        // The broadcast may come without extras
        if (bd != null) {
            // Each extra is logged twice: first its key alone, then the key with its value text
            // and runtime class name.
            for (String key : bd.keySet()) {
                Object o = bd.get(key);
                Log.d(tag, "Key = " + key);
                Log.d(tag, String.format("%s %s (%s)", key,
                        o.toString(), o.getClass().getName())
                );
            }
        }
        autoDiagnoseScheduler = new AutoDiagnoseScheduler(context);
        if (!AppExitPreferences.isAppExit(context) && autoDiagnoseScheduler.isAutoStartAutoDiagnose() ) {
            // Reschedule autoCheck
            autoDiagnoseScheduler.scheduleAutoDiagnose();
        }


    }
}
