/*
 * Runs BootReceiver.checkConnection on a background thread. Back on the main thread, it registers
 * for push messages through GcmRegistrar only if that probe succeeded. A registration exception is
 * caught and logged.
 */
package com.briletia.receiver;

import android.content.Context;
import android.os.AsyncTask;

import com.evdeza.library.pushservice.GcmRegistrar;
import com.briletia.singtel.utility.LogUtil;

final class BootRegisterTask extends AsyncTask {
    private final Context context;

    final BootReceiver receiver;
    /**
     * Written in doInBackground and read in onPostExecute. AsyncTask runs these in that order, so
     * the flag carries the probe result and the returned empty string does not.
     */
    boolean connected = false;

    BootRegisterTask(BootReceiver receiver, Context context) {
        super();
        this.receiver = receiver;
        this.context = context;

    }

    @Override
    protected final Object doInBackground(Object... params) {
        connected = receiver.checkConnection();
        return "";
    }

    @Override
    protected final void onPostExecute(Object result) {
        if (connected) {
            LogUtil.logEnd();
            try {
                GcmRegistrar.registerGcm(context);
            } catch (Exception e) {
                LogUtil.logEnd();
            }
        } else {
            LogUtil.logEnd();
        }
    }
}
