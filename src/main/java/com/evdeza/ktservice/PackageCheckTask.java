/*
 * Polls for the foreground app on a timer tick and, once a package name is known, hands it to the
 * QoS check and shuts the polling service down. Each run reads the foreground package over a
 * look-back window kept in static FetchTopPackageService fields, and widens that window while
 * nothing is found. The static isQosRunning flag is shared with ScheduleHandler: while it is true
 * every tick returns at once, and it is set before the check starts so that ticks still queued do
 * nothing.
 */
package com.evdeza.ktservice;

import com.briletia.singtel.utility.LogUtil;
import com.evdeza.prefs.QosPreferences;

import java.util.TimerTask;

final class PackageCheckTask extends TimerTask {
    final ScheduleHandler owner;

    PackageCheckTask(ScheduleHandler scheduleHandler) {
        this.owner = scheduleHandler;
    }

    @Override
    public final void run() {
        LogUtil.logStep();
        if (!FetchTopPackageService.isQosRunning) {
            LogUtil.logTrace();
            // Settings are reloaded on each tick, so a changed QoS test frequency takes effect at
            // the next widening.
            owner.service.qosSettings = new QosPreferences(owner.service.getApplicationContext());
            String topPackage = (FetchTopPackageService.readForegroundPackage(owner.service, FetchTopPackageService.lookBackSeconds));
            LogUtil.logStep();
            // The look-back window grows on every tick, and again below when no package is known.
            FetchTopPackageService.lookBackSeconds = FetchTopPackageService.lookBackSeconds + owner.service.qosSettings.getQosTestFrequency();
            LogUtil.logStep();
            LogUtil.logStep();
            // A blank result keeps the previously stored lastTopPackage rather than clearing it.
            String currPackage = topPackage.trim();
            if (!currPackage.equals("")) {
                owner.service.lastTopPackage = currPackage;
            }
            LogUtil.logStep();
            LogUtil.logStep();
            if (!owner.service.lastTopPackage.equals("")) {
                LogUtil.logToFile(owner.service.getApplicationContext(), "Service is running!");
                LogUtil.logToFile(owner.service.getApplicationContext(), "Top App : " + owner.service.lastTopPackage);

                FetchTopPackageService.lastPackageName = owner.service.lastTopPackage;
                FetchTopPackageService.lookBackSeconds = 0;
                owner.service.emptyTickCount = 0;
                // Set before startQosCheck so that any tick already queued on the timer skips its
                // body.
                FetchTopPackageService.isQosRunning = true;
                LogUtil.logTrace();
                FetchTopPackageService.startQosCheck(owner.service, owner.service.getApplicationContext(), owner.service.lastTopPackage);
                // Cancelling the timer, dropping handler message 0 and stopping the service end
                // polling after one successful hand-off.
                owner.service.timer.cancel();
                owner.service.handler.removeMessages(0);
                owner.service.handler.removeCallbacks(this);
                owner.service.stopSelf();
            } else {
                // This adds to the increment made earlier in the tick, so an empty tick widens the
                // window by twice the frequency; with a frequency of 3 and a window of 0, the
                // window ends at 6.
                FetchTopPackageService.lookBackSeconds = FetchTopPackageService.lookBackSeconds + owner.service.qosSettings.getQosTestFrequency();
                LogUtil.logEnd();
                FetchTopPackageService.isQosRunning = false;
                // emptyTickCount counts empty ticks here. After 20 ticks (10 s) it falls back to
                // the last package name, and a non-empty name triggers the start on the next tick.
                owner.service.emptyTickCount++;
                LogUtil.logEnd();
                if (owner.service.emptyTickCount >= 20) {
                    owner.service.emptyTickCount = 0;
                    owner.service.lastTopPackage = FetchTopPackageService.lastPackageName;
                }
            }
        }
    }
}
