package com.briletia.singtel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

/**
 * Waits 20 seconds off the UI thread, then broadcasts APP_CONNECTIVITY_DIALOG_END. An interrupt
 * cuts the wait short, but the broadcast is still sent.
 */
final class DialogEndTask
        extends AsyncTask {
    final MyHiddenActivityForConnectionManager manager;

    DialogEndTask(MyHiddenActivityForConnectionManager paramMyHiddenActivityForConnectionManager) {
        this.manager = paramMyHiddenActivityForConnectionManager;
    }

    private String waitAndNotifyEnd() {
        try {
            Thread.sleep(20000L);
        } catch (InterruptedException localInterruptedException) {
            localInterruptedException.printStackTrace();
        }
        Context localContext = this.manager.getApplicationContext();
        Intent localIntent = new Intent("com.evdeza.action.APP_CONNECTIVITY_DIALOG_END");
        localContext.sendBroadcast(localIntent);
        return null;
    }

    protected final Object doInBackground(Object... paramVarArgs) {
        return waitAndNotifyEnd();
    }

}
