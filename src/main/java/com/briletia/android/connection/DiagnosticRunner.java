/*
 * Collects device diagnostics into report containers and starts their upload. Each run method sets
 * timestamp, loads the last saved container from DtoStorage or starts an empty one, and passes it
 * with this runner to a reporter's startReport. Uploads go through ConnectionTask, which calls
 * back into checkInternetAccess and reads context directly. startDiagnosis builds the diagnostic
 * report and then starts a non-Wi-Fi upload in one call.
 */
package com.briletia.android.connection;

import android.content.Context;

import com.briletia.receiver.BatteryChangeService;
import com.briletia.settings.PhoneNumberPreferences;
import com.briletia.singtel.async.DocItemList;
import com.briletia.singtel.utility.DeviceInfo;
import com.briletia.singtel.utility.LogUtil;
import com.evdeza.library.wifihelper.WifiDetails;
import com.evdeza.message.ContainerMessageWrapper;
import com.evdeza.message.DiagnosticReporter;
import com.evdeza.message.SwitchReporter;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DiagnosticRunner extends DeviceInfo implements Serializable
{
    String tag = DiagnosticRunner.class.getSimpleName();
    /**
     * Package-private so ConnectionTask can build a ReportSender from it.
     */
    Context context;
    private String
            testType = "Diagnose",
            handsetId,
            timestamp;

    private DiagnosticReporter singTelReport;
    private SwitchReporter connectionReport;
    private WifiDetails wifiDetails;
    private PhoneNumberPreferences idProvider;
    /**
     * Stored only for other code to fetch; no method in this class invokes them.
     */
    private DocItemList singTelCallback, connectionCallback;

    public final void setSingTelCallback(DocItemList callback)
    {
        singTelCallback = callback;
    }

    public final void setConnectionCallback(DocItemList callback)
    {
        connectionCallback = callback;
    }

    public final DocItemList getSingTelCallback()
    {
        return singTelCallback;
    }

    public final DocItemList getConnectionCallback()
    {
        return connectionCallback;
    }

    public final void setWifiDetails(WifiDetails wifiDetails) {
        this.wifiDetails = wifiDetails;
    }

    public final WifiDetails getWifiDetails() {
        return wifiDetails;
    }

    public DiagnosticRunner(Context context)
    {
        super(context);
        this.context = context;
        // The stored phone number becomes the handset id; a blank or whitespace-only number is
        // replaced by a fixed default id.
        idProvider = new PhoneNumberPreferences(context);
        handsetId = idProvider.getPhoneNumber();
        if (handsetId.trim().length() == 0)
            handsetId = "00000001";
    }

    @Override
    public final String getOsVersion() {
        // Prefixes the platform name, so a base value of "10" is reported as "Android 10".
        return "Android " + super.getOsVersion();
    }

    public final Context getContext() {
        return context;
    }

    public final String getTimestamp()
    {
        return timestamp;
    }

    public final String getHandsetId()
    {
        return handsetId;
    }

    public final void runSingTelCheck()
    {
        // Local time at millisecond precision; getTimestamp returns the stamp of the latest run.
        timestamp = new SimpleDateFormat("yyyy-MM-dd "+"HH:mm:ss.SSS").format(new Date());

        // Continues from the previously saved container when one exists; a missing or unreadable
        // file yields null and a fresh container.
        ContainerMessageWrapper singTelDto = DtoStorage.readSingTelDto(context);
        if (singTelDto == null)
            singTelDto = ContainerMessageWrapper.create();

        singTelReport = new DiagnosticReporter(singTelDto);
        singTelReport.startReport(context, this);
    }

    public final void runConnectionCheck()
    {
        timestamp = new SimpleDateFormat("yyyy-MM-dd "+"HH:mm:ss.SSS").format(new Date());

        ContainerMessageWrapper details = DtoStorage.readConnectionDto(context);
        if (details == null)
            details = ContainerMessageWrapper.create();

        connectionReport = new SwitchReporter(details);
        connectionReport.startReport(context, this);
    }

    /**
     * Sends the diagnostic report to the main server and returns at once, because the network work
     * runs inside ConnectionTask.
     */
    public final void runCheck()
    {
        new ConnectionTask(this, false).execute("");
    }

    /**
     * Sends the connection report to the Wi-Fi server URL instead.
     */
    public final void runCheckForced()
    {
        new ConnectionTask(this, true).execute("");
    }

    public final void startDiagnosis()
    {
        BatteryChangeService.start(context);
        LogUtil.logStep();
        timestamp = new SimpleDateFormat("yyyy-MM-dd "+"HH:mm:ss.SSS").format(new Date());

        ContainerMessageWrapper singTelDto = DtoStorage.readSingTelDto(context);
        if (singTelDto == null)
            singTelDto = ContainerMessageWrapper.create();

        // The ConnectionTask launch sits inside the same try, so if building the report throws, no
        // upload is started.
        try
        {
            singTelReport = new DiagnosticReporter(singTelDto);
            singTelReport.startReport(context, this);

            LogUtil.logStep();

            new ConnectionTask(this, false).execute("");
        }
        catch (Exception exception)
        {
            LogUtil.logEnd();
        }
    }

    /**
     * Resolves the report host and opens a TCP connection to port 80 with an 8-second timeout; any
     * failure, including name lookup, returns false. It blocks, which is why ConnectionTask calls
     * it on its background thread.
     */
    public final boolean checkInternetAccess()
    {
        try
        {
            InetAddress ina = InetAddress.getByName("www.report-server.example");
            InetSocketAddress sa = new InetSocketAddress(ina, 80);
            Socket soc = new Socket();
            soc.connect(sa, 8000);
            soc.close();
            return true;
        }
        catch (Exception e)
        {
            LogUtil.logStep();

        }
        return false;
    }
}
