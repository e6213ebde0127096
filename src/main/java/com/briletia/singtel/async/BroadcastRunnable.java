/*
 * Sends the service's update intent as a system broadcast. While the service's running flag is
 * set, it posts itself again so the intent repeats every 1500 ms.
 */
package com.briletia.singtel.async;

import com.briletia.singtel.utility.LogUtil;

final class BroadcastRunnable implements Runnable {
    final BroadcastService service;

    BroadcastRunnable(BroadcastService broadcastService) {
        this.service = broadcastService;
    }

    @Override
    public final void run() {
        LogUtil.logStep();
        this.service.sendBroadcast(this.service.updateIntent);
        if (this.service.running) {
            this.service.handler.postDelayed(this, 1500);
        }
    }
}
