/*
 * Starts the recurring launch check for each message it receives: first run after one second, then
 * every three seconds on the service's pollTimer.
 */
package com.briletia.singtel.activity;

import android.os.Handler;
import android.os.Message;

final class LaunchHandler
        extends Handler {
    final LaunchListenerService service;

    LaunchHandler(LaunchListenerService service) {
        this.service = service;
    }

    public final void handleMessage(Message message) {
        this.service.pollTimer.scheduleAtFixedRate(new LaunchCheckTask(this), 1000L, 3000L);
    }

}
