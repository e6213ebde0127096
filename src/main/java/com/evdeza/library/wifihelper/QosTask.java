/*
 * Background task that keeps ConnectivityChangeService.listening raised for six 2-second sleeps,
 * about 12 seconds, then clears it; it returns null and has no post-execution step.
 */
package com.evdeza.library.wifihelper;

import android.os.AsyncTask;

import com.briletia.singtel.utility.LogUtil;

final class QosTask extends AsyncTask {

    int attempts = 0;
    final ConnectivityListener listener;

    QosTask(ConnectivityListener listener) {
        super();
        this.listener = listener;
    }

    private String pollConnection() {
        final int maxAttempts = 6;

        while (attempts < maxAttempts) {
            LogUtil.logStep();

            attempts++;

            try {
                // An interrupted sleep is only printed; attempts has already been incremented, so
                // the loop still ends after six passes, possibly sooner in wall time.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        ConnectivityChangeService.listening = false;

        return null;
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        return pollConnection();
    }
}
