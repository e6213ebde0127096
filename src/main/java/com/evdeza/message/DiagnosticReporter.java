package com.evdeza.message;

import android.content.Context;

import com.briletia.android.connection.DiagnosticRunner;
import com.briletia.android.connection.DtoStorage;
import com.briletia.android.connection.FixMessages;
import com.briletia.it.mobidoc.util.DiagnoseEntry;
import com.briletia.settings.BatteryLevelPreferences;
import com.briletia.singtel.async.DocItemList;
import com.briletia.singtel.utility.LogUtil;

/**
 * Prepare diagnostic DTO's
 *
 */
public class DiagnosticReporter extends Reporter {

    private String tag = DiagnosticReporter.class.getSimpleName();
    private int slotCount = 0;

    public DiagnosticReporter() {
        super();
    }

    public DiagnosticReporter(ContainerMessageWrapper container) {
        super(container);
    }

    /**
     * slotCount holds the newest report's count only. reportDiagnostics sizes each report's slot
     * array from that report's own list, so a second start before the first task runs is safe.
     */
    public final void startReport(final Context context, final DiagnosticRunner request) {

        DocItemList diagnostics = request.getSingTelCallback();
        LogUtil.logStep();
        DocItemList expected = request.getConnectionCallback();
        LogUtil.logStep();
        // The number of disabled entries, each of which takes a slot in the report.
        slotCount = diagnostics.countIncomplete();
        LogUtil.logStep();

        new DiagnosticReportTask(this, context, request, diagnostics, expected).execute("");

        LogUtil.logStep();

    }

    @Override
    public final void reportDiagnostics(final Context context, final DiagnosticRunner request, final DocItemList diagnostics, final DocItemList expected) {

        BatteryLevelPreferences blp = new BatteryLevelPreferences(context);
        String message = "BatteryLevel :::: " + blp.getBatteryLevel();
        LogUtil.logStep();

        ContainerMessageWrapper reportContainer = ContainerMessageWrapper.create();
        //add units to the DTO

        LogUtil.logStep();

        addEntry(reportContainer, "DiagnosticTime", "" + request.getTimestamp());
        addEntry(reportContainer, "DeviceIdentifier", "" + request.getDeviceId());
        addEntry(reportContainer, "DeviceBrand", "" + DiagnosticRunner.getBrand());
        addEntry(reportContainer, "DeviceModel", "" + DiagnosticRunner.getModel());
        addEntry(reportContainer, "DeviceOS", "" + request.getOsVersion());
        addEntry(reportContainer, "DeviceMobile", "" + request.getHandsetId());
        addEntry(reportContainer, "Carrier", "" + request.getNetworkOperatorName());
        addEntry(reportContainer, "NetworkType", "" + request.getNetworkTypeName());
        addEntry(reportContainer, "RAM", "" + DiagnosticRunner.getTotalMemoryText());
        addEntry(reportContainer, "StorageCapacity", "" + request.getTotalRamText());
        addEntry(reportContainer, "Imei", "" + request.getDeviceId());

        LogUtil.logStep();

        addEntry(reportContainer, "BatteryLevel", blp.getBatteryLevel() + "%");
        LogUtil.logStep();

        addEntry(reportContainer, "CellId", "" + request.getCellId());
        addEntry(reportContainer, "AppVersion", "" + request.getAppVersion());

        LogUtil.logStep();
        LogUtil.logStep();

        container.addChild(reportContainer);
        // The size is read after adding, so an empty container names its first event "Event1". The
        // rename must follow the add before another "NoName" container arrives.
        reportContainer.setName("Event" + container.size());

        // One slot per disabled entry of this report's list, named by position from
        // SlotNames.names. That array needs at least as many names.
        ContainerMessageWrapper[] slots = new ContainerMessageWrapper[diagnostics.countIncomplete()];
        for (int i = 0; i < slots.length; i++) {

            ContainerMessageWrapper currentSlot = ContainerMessageWrapper.create();
            currentSlot.setName(SlotNames.names[i]);
            reportContainer.addChild(currentSlot);

            slots[i] = currentSlot;
        }

        LogUtil.logStep();

        final int size = diagnostics.size();
        FixMessages fixmessages = new FixMessages();
        int slotPosition = 0;
        // Only disabled entries take a slot, and they fill slots in order. Enabled entries leave
        // slotPosition unchanged.
        for (int i = 0; i < size; i++) {
            final DiagnoseEntry entry = diagnostics.get(i);
            if (!entry.isEnabled()) {
                addEntry(slots[slotPosition], "DBWritable", "true");
                addEntry(slots[slotPosition], "DiagnosticSubTitle", "" + entry.getTitle());
                // The expected list must hold an entry with the same title, since isEnabled is
                // called on the result directly.
                DiagnoseEntry exp = expected.getByName(entry.getTitle());
                // Enabled in the expected list means the issue is reported as auto-corrected.
                // Otherwise only a suggestion is reported.
                if (exp.isEnabled()) {
                    request.getContext();
                    addEntry(slots[slotPosition], "DiagnosticDescription", "" + fixmessages.autoCorrectMessage(entry.getTitle()));
                    addEntry(slots[slotPosition], "DiagnosticStatus", "Auto-Corrected");
                } else {
                    request.getContext();
                    addEntry(slots[slotPosition], "DiagnosticDescription", "" + fixmessages.suggestionMessage(entry.getTitle()));
                    addEntry(slots[slotPosition], "DiagnosticStatus", "Suggested");

                }
                slotPosition++;
            }
        }

        LogUtil.logStep();

        // Writes the whole shared container, including events added before this one.
        DtoStorage.writeSingTelDto(request.getContext(), container);

        LogUtil.logStep();
    }

}
