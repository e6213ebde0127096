/*
 * Uploads stored WiFi test results that have not been sent yet, posting one JSON object per entry
 * to the URL in the broadband_logging_url string resource. It walks each SSID that WifiLogManager
 * knows, then that SSID's entries in the manager's order, and skips any entry whose send status is
 * not 0. A successful post sets the entry's status to 1. A failed post writes 0 back, so the next
 * run picks the entry up again. The work runs on the AsyncTask background thread and ignores the
 * task's parameters.
 */
package com.briletia.singtel.activity;

import android.content.Context;
import android.os.AsyncTask;

import com.briletia.broadband.db.WifiLogEntry;
import com.briletia.broadband.db.WifiLogManager;
import com.briletia.settings.PhoneNumberPreferences;
import com.briletia.singtel.utility.DeviceInfo;
import com.briletia.singtel.utility.LogUtil;
import com.evdeza.library.pushservice.HttpHelper;
import com.evdeza.singtelassist.R;

import java.util.ArrayList;

import org.json.JSONObject;

final class BroadbandLogTask extends AsyncTask{
	final ActivityBroadband broadband;
	private Context context;
	private DeviceInfo deviceInfo;
	private String loggingUrl;
	
	public BroadbandLogTask(ActivityBroadband broadband, Context context){
		this.broadband=broadband;
		this.context = context;
		deviceInfo = new DeviceInfo(context);
		
		// The URL is read once at construction, so each task posts to the value current when it
		// was built.
		this.loggingUrl = context.getString(R.string.broadband_logging_url);
	}
	
	private String uploadPendingLogs(){
		try{
			WifiLogManager logMan = WifiLogManager.getInstance(context);
			
			for(String l : logMan.getSsids()){
				ArrayList<WifiLogEntry> entries = logMan.getLogsOrdered(l);
				for(WifiLogEntry e : entries){
					if(e.getLogSendStatus() == 0){
						PhoneNumberPreferences adPrefs = new PhoneNumberPreferences(context);
						String msisdn = adPrefs.getPhoneNumber();
						
						if (msisdn.equals("")) {
							msisdn = "0";
						}
						
						JSONObject jObj = new JSONObject();
						jObj.put("appVersion", deviceInfo.getAppVersion());
						jObj.put("imei", deviceInfo.getDeviceId());
						jObj.put("msisdn", msisdn);
						jObj.put("ssidName", e.getSsid());
						jObj.put("loggingDate", e.getLoggingTime());
						
						// msisdnType tells the server whether a real number was sent: 0 when an
						// empty stored number fell back to "0", 1 otherwise.
						if(msisdn.equals("0")){
							jObj.put("msisdnType", 0);
						} else{
							jObj.put("msisdnType", 1);
						}

						jObj.put("signalStrength", e.getSignalDbm());
						
						int speed = e.getSpeed();
						// 1010101 marks a disconnected test
						if(speed==1010101)
							speed=0;
						
						jObj.put("speed", speed);
						
						String data = jObj.toString();
						
						// The entry is matched by getTime(), which BroadbandReceiver sets to the
						// display-formatted time of the test.
						if(HttpHelper.postJson(loggingUrl, data)){
							logMan.updateLogSendStatus(e.getTime(), 1);
						} else{
							logMan.updateLogSendStatus(e.getTime(), 0);
						}
					}
				}
			}
		} catch(Exception e){
			LogUtil.debug();
		}
		
		return "";
	}

	@Override
	protected Object doInBackground(Object... params) {
		return uploadPendingLogs();
	}
}
