/*
 * Any message starts a new PackageCheckTask on the service timer, first immediately and then every
 * 500 ms. java.util.Timer rejects scheduling on a cancelled timer, and the catch then sets
 * isQosRunning so that tasks skip their work.
 */
package com.evdeza.ktservice;

import android.os.Handler;
import android.os.Message;

import com.briletia.singtel.utility.LogUtil;

final class ScheduleHandler extends Handler {
    final FetchTopPackageService service;

    ScheduleHandler(FetchTopPackageService fetchTopPackageService) {
        this.service = fetchTopPackageService;
    }

    @Override
    public final void handleMessage(Message msg) {
        try {
            this.service.timer.scheduleAtFixedRate(new PackageCheckTask(ScheduleHandler.this), 0, 500);
        } catch (Exception e) {
            LogUtil.logEnd();
            FetchTopPackageService.isQosRunning = true;
        }
    }
}
