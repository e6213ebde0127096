/*
 * Fetches this handset's settings from a server on a background thread and stores them with
 * HandsetDao. The constructor builds the request URL from the device brand, model and app version
 * and prepares the thread. start() launches it, and run() reads the JSON reply, fills a
 * HandsetInfo with the handset id and a list of ScreenSetting entries, and inserts it. A reply
 * whose HandsetId is blank is dropped without saving.
 */
package com.briletia.singtel.async;

import android.content.Context;
import android.os.Build;

import com.briletia.android.connection.HttpConnection;
import com.briletia.android.database.HandsetDao;
import com.briletia.singtel.utility.LogUtil;
import com.evdeza.singtelassist.R;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerSettingsLoader implements Runnable {
    private final String tag = ServerSettingsLoader.class.getSimpleName();
    private Context context;
    private final String deviceModel;
    private final String deviceBrand;
    private String appVersion;
    private HandsetDao handsetDao;
    private String serverUrl;
    private Thread worker;

    public ServerSettingsLoader(Context context) {
        this.context = context;
        this.deviceModel = Build.MODEL.trim();
        this.deviceBrand = Build.BRAND.trim();
        try {
            // If the package lookup fails, the version is sent as an empty value rather than
            // failing construction.
            this.appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            this.appVersion = "";
        }
        // Only the model has its spaces encoded: "Model X 2" becomes "Model%20X%202", while brand
        // and version are appended as read.
        String encodedModel = this.deviceModel.replace(" ", "%20");
        String baseUrl = this.context.getString(R.string.serverURL);
        this.serverUrl = baseUrl.trim();
        this.serverUrl = this.serverUrl + "?Brand=" + this.deviceBrand + "&Model=" + encodedModel + "&AppVersion=" + this.appVersion;
        LogUtil.logStep();
        this.handsetDao = new HandsetDao(this.context);
        // There is one Thread per loader, so start() can be called once; a second call throws
        // IllegalThreadStateException.
        this.worker = new Thread(this);
    }

    private static ScreenSetting parseSetting(JSONObject jobj) {
        ScreenSetting setting = new ScreenSetting();
        // Each field is set only if its key is present. On a JSONException, the fields set so far
        // are kept and the partial setting is still returned.
        try {
            if (jobj.has("Value")) {
                setting.setValue(jobj.getString("Value").trim());
            }
            if (jobj.has("Key")) {
                setting.setKey(jobj.getString("Key").trim());
            }
            if (jobj.has("SettingKey")) {
                setting.setSettingKey(jobj.getString("SettingKey").trim());
            }
            if (jobj.has("PackageName")) {
                setting.setPackageName(jobj.getString("PackageName").trim());
            }
            if (jobj.has("Message")) {
                setting.setMessage(jobj.getString("Message").trim());
            }
            if (jobj.has("OS")) {
                setting.setOs(jobj.getString("OS").trim());
            }
            if (jobj.has("OsName")) {
                setting.setOsName(jobj.getString("OsName").trim());
            }
        } catch (JSONException e) {
        }
        return setting;
    }

    public final void start() {
        // Runs run() on the worker thread; calling run() directly would do the network work on the
        // caller's thread.
        this.worker.start();
    }

    @Override
    public void run() {
        try {
            LogUtil.logStep();
            HttpConnection httpConnection = new HttpConnection(this.serverUrl);
            httpConnection.open();
            String response = httpConnection.readResponse();
            httpConnection.close();
            LogUtil.logStep();
            // A reply that is not a JSON object throws JSONException here, so the run ends with a
            // log and nothing is inserted.
            JSONObject json = new JSONObject(response);
            HandsetInfo handsetInfo = new HandsetInfo();
            handsetInfo.setModel(this.deviceModel);
            handsetInfo.setBrand(this.deviceBrand);
            // Keys are matched ignoring case and surrounding spaces, and their values are read by
            // the key as the reply spells it.
            Iterator keys = json.keys();
            while (true) {
                if (!keys.hasNext()) {
                    break;
                }
                String replyKey = (String) keys.next();
                String key = replyKey.trim();
                LogUtil.logStep();
                if (key.equalsIgnoreCase("HandsetId")) {
                    String handsetId = json.getString(replyKey).trim();
                    LogUtil.logStep();
                    if (handsetId.length() == 0) {
                        // Returns before insertHandsetInfo, so nothing is stored, even if
                        // ScreenSettings were already parsed.
                        return;
                    }
                    // Keys other than these two are ignored. A reply without HandsetId is still
                    // saved, with no handset id set.
                    handsetInfo.setHandsetId(handsetId);
                } else if (key.equalsIgnoreCase("ScreenSettings")) {
                    ArrayList settings = new ArrayList();
                    JSONArray jsonArray = json.getJSONArray(replyKey);
                    String lengthMessage = "jsonArray length: " + jsonArray.length();
                    LogUtil.logStep();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Elements keep their array order; a non-object element throws and ends
                        // the whole run unsaved.
                        settings.add(parseSetting(jsonArray.getJSONObject(i)));
                    }
                    handsetInfo.setSettings(settings);
                }
            }
            LogUtil.logStep();
            this.handsetDao.insertHandsetInfo(handsetInfo);
        } catch (JSONException e) {
            LogUtil.logEnd();
        }
    }
}
