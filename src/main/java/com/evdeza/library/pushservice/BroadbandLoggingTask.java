/*
 * Uploads stored Wi-Fi log entries on a background thread, sending one HTTP POST for each entry
 * whose send status is 0. Entries are read per SSID from WifiLogManager and turned into JSON with
 * device and phone-number fields. They are sent through HttpHelper.postJson, and the result is
 * written back as send status 1 on success or 0 on failure, so failed entries are picked up again
 * on the next run. ConnectionStatusTask starts this task after its own sync.
 */
package com.evdeza.library.pushservice;

import android.content.Context;
import android.os.AsyncTask;

import com.briletia.broadband.db.WifiLogEntry;
import com.briletia.broadband.db.WifiLogManager;
import com.briletia.settings.PhoneNumberPreferences;
import com.briletia.singtel.utility.DeviceInfo;
import com.briletia.singtel.utility.LogUtil;
import com.evdeza.singtelassist.R;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

final class BroadbandLoggingTask extends  AsyncTask<Object, Void, String> 
{

	private Context context;
	private String loggingUrl;
	private DeviceInfo deviceInfo;
	
	public BroadbandLoggingTask(Context context) 
	{
		this.context = context;
		deviceInfo = new DeviceInfo(context);
		
		loggingUrl = context.getString(R.string.broadband_logging_url);
	}
	
	/*Sync Broadband Status*/
	private String syncBroadbandLogs() 
	{
		try 
		{
			WifiLogManager wifiLogManager = WifiLogManager.getInstance(context);
			Iterator ssids = wifiLogManager.getSsids().iterator();
			while (ssids.hasNext()) 
			{
				String ssid = (String) ssids.next();
				ArrayList<WifiLogEntry> allLogsOrdered = 
						wifiLogManager.getLogsOrdered(ssid);
				for (WifiLogEntry wifiLogEntry : allLogsOrdered) 
				{

					if(wifiLogEntry.getLogSendStatus() == 0) 
					{
						
						// The phone number is read again for each entry, and an empty number is
						// sent as "0", which also makes msisdnType 0 below.
						String msisdn = new PhoneNumberPreferences(context).getPhoneNumber();
			            if (msisdn.equals(""))
			            	msisdn = "0";
			            
			            JSONObject jsonObject = new JSONObject();
			            jsonObject.put("appVersion",deviceInfo.getAppVersion());
			            jsonObject.put("imei",deviceInfo.getDeviceId());
			            jsonObject.put("msisdn", msisdn);
			            jsonObject.put("ssidName",
			            		wifiLogEntry.getSsid());
			            jsonObject.put("loggingDate",
			            		wifiLogEntry.getLoggingTime());
			            
			            if (msisdn.equals("0"))
			            	jsonObject.put("msisdnType", 0);
			            else
			            	jsonObject.put("msisdnType", 1);
			            
			            jsonObject.put("signalStrength",
			            		wifiLogEntry.getSignalDbm());				            
			            //If speed is 1010101, set it to 0
			            int speed = wifiLogEntry.getSpeed();
			            // The value 1010101 is reported as 0, and any other speed is sent
			            // unchanged.
			            if (speed == 1010101)
			            	speed = 0;
		            	jsonObject.put("speed", speed);
			            
			            // The status update is keyed by getTime(), while the JSON carries
			            // getLoggingTime().
			            if (HttpHelper.postJson(loggingUrl,jsonObject.toString()))
			            	wifiLogManager.updateLogSendStatus(
			            		wifiLogEntry.getTime(),
			            		1);
			            else
			            	wifiLogManager.updateLogSendStatus(
			            		wifiLogEntry.getTime(),
			            		0);
					}
				}
			}
		} 
		catch (Exception e) 
		{
			// Any exception stops the whole sync, and entries not yet reached keep status 0, so a
			// later run retries them.
			LogUtil.logEnd();
		}

		return "";
	}
	
	@Override
	protected final String doInBackground(Object... params) 
	{
		return syncBroadbandLogs();
	}
	
	
}
