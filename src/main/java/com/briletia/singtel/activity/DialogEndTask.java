/*
 * Waits twenty seconds on a background thread, then broadcasts the connectivity-dialog-end action
 * from the manager's application context.
 */
package com.briletia.singtel.activity;

import android.content.Intent;
import android.os.AsyncTask;

final class DialogEndTask
        extends AsyncTask {
    final MyHiddenActivityForConnectionManager manager;

    DialogEndTask(MyHiddenActivityForConnectionManager manager) {
        this.manager = manager;
    }

    private String waitAndNotifyEnd() {
        try {
            // An interrupt only shortens the wait; the broadcast is still sent afterwards.
            Thread.sleep(20000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        this.manager.getApplicationContext().sendBroadcast(new Intent("com.evdeza.action.APP_CONNECTIVITY_DIALOG_END"));
        return null;
    }

    protected final Object doInBackground(Object... params) {
        return waitAndNotifyEnd();
    }

}
