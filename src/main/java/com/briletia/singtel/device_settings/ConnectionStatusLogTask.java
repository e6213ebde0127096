/*
 * Uploads pending connection status records on a background thread. Each unsent WcmStatus from
 * WcmStatusDao becomes a JSON object with the app version, device id, a boolean status and its
 * logging time. That object is posted to the URL from the connection_manager_status_logging_url
 * string. A record that posts successfully is deleted, and one that fails has its send status
 * reset, both addressed by logging time.
 */
package com.briletia.singtel.device_settings;

import android.content.Context;
import android.os.AsyncTask;

import com.briletia.singtel.utility.DeviceInfo;
import com.briletia.singtel.utility.LogUtil;
import com.briletia.wcm.db.WcmStatus;
import com.briletia.wcm.db.WcmStatusDao;
import com.evdeza.library.pushservice.HttpHelper;
import com.evdeza.singtelassist.R;

import java.util.List;

import org.json.JSONObject;

final class ConnectionStatusLogTask extends AsyncTask {
    final Activity_Connection_Settings connectionSettingsActivity;
    /**
     * Holds the status of the most recently processed record and is rewritten for every record
     * sent.
     */
    private boolean lastStatus = false;
    private DeviceInfo deviceInfo;
    private String loggingUrl;
    private WcmStatusDao logStore;

    /**
     * Reads the URL and builds the DAO and device info from the given context; this runs on the
     * thread that creates the task, before execution.
     */
    public ConnectionStatusLogTask(Activity_Connection_Settings settings, Context context) {
        super();
        connectionSettingsActivity = settings;
        deviceInfo = new DeviceInfo(context);
        loggingUrl = context.getString(R.string.connection_manager_status_logging_url);
        logStore = new WcmStatusDao(context);
    }

    private String logConnectionStatuses() {
        // One exception anywhere, such as a failed JSON put or DAO call, ends the loop and leaves
        // the records not yet reached as they were. The result is always the empty string.
        try {
            List statuses = logStore.getAllStatus();
            WcmStatus wcmStatus;
            JSONObject jdata;
            for (Object i : statuses) {
                wcmStatus = (WcmStatus) i;
                // only entries that have not been sent yet
                if (wcmStatus.getSendStatus() != 0) {
                    continue;
                }
                // Only a stored status of 1 is sent as true; 0 or any other value is sent as
                // false.
                if (wcmStatus.getStatus() == 1) {
                    lastStatus = true;
                } else {
                    lastStatus = false;
                }
                jdata = new JSONObject();
                jdata.put("appVersion", deviceInfo.getAppVersion());
                jdata.put("imei", deviceInfo.getDeviceId());
                jdata.put("status", lastStatus);
                jdata.put("loggingDate", wcmStatus.getLoggingTime());
                if (HttpHelper.postJson(loggingUrl, jdata.toString())) {
                    LogUtil.logStep();
                    logStore.deleteByLoggingTime(wcmStatus.getLoggingTime());
                } else {
                    LogUtil.logStep();
                    logStore.resetSendStatus(wcmStatus.getLoggingTime());
                }
            }
        } catch (Exception e) {
            LogUtil.logExcep();
        }
        return "";
    }

    /**
     * AsyncTask runs this on a worker thread, so the HTTP posts stay off the main thread; the
     * params are ignored.
     */
    @Override
    protected final Object doInBackground(Object... params) {
        return logConnectionStatuses();
    }
}
