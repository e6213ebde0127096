/*
 * Builds one network-switch event from the runner and WifiDetails, appends it to the reporter's
 * shared container as "EventN", then stores the whole container through DtoStorage. startReport
 * defers this build by about 3 s to a SwitchReportTask worker thread, which calls back into
 * report.
 */
package com.evdeza.message;

import android.content.Context;

import com.briletia.android.connection.DiagnosticRunner;
import com.briletia.android.connection.DtoStorage;
import com.briletia.settings.BatteryLevelPreferences;
import com.briletia.singtel.utility.LogUtil;
import com.evdeza.library.wifihelper.WifiDetails;

/**
 * Prepare network switch DTO's
 *
 */
public class SwitchReporter extends Reporter {

    private String tag = SwitchReporter.class.getSimpleName();
    private int slotCount = 0;

    public SwitchReporter() {
        super();
    }

    public SwitchReporter(ContainerMessageWrapper container) {
        super(container);
    }

    public final void startReport(final Context context, final DiagnosticRunner request) {

        WifiDetails session = request.getWifiDetails();

        LogUtil.logStep();

        // startReport returns at once; nothing is added or written until the task runs.
        new SwitchReportTask(this, context, request, session).execute("");

        LogUtil.logStep();
    }


    @Override
    public final void report(final Context context, final DiagnosticRunner request, final WifiDetails session) {

        BatteryLevelPreferences blp = new BatteryLevelPreferences(context);
        String message = "BatteryLevel :::: " + blp.getBatteryLevel();
        LogUtil.logStep();

        ContainerMessageWrapper reportContainer = ContainerMessageWrapper.create();
        //add units to the DTO

        LogUtil.logStep();
        // Entry names must differ within reportContainer, since addChild drops a StringMessage
        // named like one already there.
        addEntry(reportContainer, "switchTime", "" + request.getTimestamp());
        addEntry(reportContainer, "currentNetwork", "" + session.getSsid());
        addEntry(reportContainer, "switchNetwork", "" + session.getBssid());
        addEntry(reportContainer, "reason", "" + session.getKey());
        addEntry(reportContainer, "mobileNumber", "" + request.getHandsetId());
        addEntry(reportContainer, "imei", "" + request.getDeviceId());
        addEntry(reportContainer, "DBWritable", "true");
        addEntry(reportContainer, "AppVersion", "" + request.getAppVersion());
        LogUtil.logStep();
        LogUtil.logStep();

        // The event still has its default name NoName here. addChild drops it if the container
        // already holds a ContainerMessage named NoName, which the rename just below prevents from
        // lingering for later events.
        container.addChild(reportContainer);
        // The size is read after adding, so it already counts this event. An empty container names
        // its first event "Event1".
        reportContainer.setName("Event" + container.size());

        ContainerMessageWrapper[] slots = new ContainerMessageWrapper[slotCount];
        // Slot i takes SlotNames.names[i], so that array needs at least slotCount names.
        for (int i = 0; i < slotCount; i++) {

            ContainerMessageWrapper currentSlot = ContainerMessageWrapper.create();
            currentSlot.setName(SlotNames.names[i]);
            reportContainer.addChild(currentSlot);

            slots[i] = currentSlot;
        }

        LogUtil.logStep();

        // Writes every event gathered so far in the shared container, not only this one.
        DtoStorage.writeConnectionDto(request.getContext(), container);

        LogUtil.logStep();
    }
}
