/*
 * Runs a connectivity check off the main thread, then unregisters from push on the main thread,
 * but only if that check passed. The listener supplies the check, and the stored context is handed
 * to GcmRegistrar.unregisterGcm. An exception from unregistering is caught and logged, so the task
 * never throws to its caller.
 */
package com.briletia.receiver;

import android.content.Context;
import android.os.AsyncTask;

import com.evdeza.library.pushservice.GcmRegistrar;
import com.briletia.singtel.utility.LogUtil;

/**
 * After the app is updated, checks connectivity and then unregisters from push.
 */
final class AppUpdateUnregisterTask extends AsyncTask {
    private final Context context;

    boolean connected = false;

    final AppUpdateReplaceListener listener;

    AppUpdateUnregisterTask(AppUpdateReplaceListener listener, Context context) {
        super();
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // Runs on the background thread; AsyncTask makes this value visible in onPostExecute.
        connected = listener.checkConnection();
        // The returned value is not used, because onPostExecute reads the connected field instead.
        return "";
    }

    @Override
    protected final void onPostExecute(Object result) {
        // Without a connection the unregistration is skipped, not retried.
        if (connected) {
            LogUtil.logEnd();
            try {
                GcmRegistrar.unregisterGcm(context);
            } catch (Exception e) {
                LogUtil.logEnd();
            }
        } else {
            LogUtil.logEnd();
        }

    }
}
