/*
 * Sends every unsent connection-manager status row to the status logging URL on a background
 * thread, one POST per row, with imei, a boolean status and the logging date. Only rows with send
 * status 0 are sent. On success the row is deleted by its logging time; otherwise its send status
 * is reset so it stays pending. It matches ConnectionStatusTask except that it omits appVersion
 * and starts no follow-up task.
 */
package com.evdeza.library.pushservice;

import android.content.Context;
import android.os.AsyncTask;

import com.briletia.singtel.utility.DeviceInfo;
import com.briletia.singtel.utility.LogUtil;
import com.briletia.wcm.db.WcmStatus;
import com.briletia.wcm.db.WcmStatusDao;
import com.evdeza.singtelassist.R;

import java.util.ArrayList;

import org.json.JSONObject;

final class ConnectionStatusLegacyTask extends  AsyncTask<Object, Void, String> 
{
	private DeviceInfo deviceInfo;
	private String loggingUrl;
	private WcmStatusDao statusDb;
	private boolean status = false;
	
	public ConnectionStatusLegacyTask(Context context) 
	{
		deviceInfo = new DeviceInfo(context);		
		loggingUrl = context.getString(R.string.connection_manager_status_logging_url);
		statusDb = new WcmStatusDao(context);
	}
	
	
	/*Sync Legacy Connection Manager Status*/
	private String syncConnectionStatusLegacy() 
	{
		try 
		{
			ArrayList<WcmStatus> allStatus = statusDb.getAllStatus();
			if(allStatus.size() > 0)
			{
				for(WcmStatus wcmStatus: allStatus)
				{
					if(wcmStatus.getSendStatus() == 0)
					{
						// Only a stored status of exactly 1 maps to true; 0 or any other value is
						// sent as false, and the field is overwritten for each row.
						if(wcmStatus.getStatus()== 1)
							status = true;
						else
							status = false;
						
						JSONObject jsonObject = new JSONObject();
			            jsonObject.put("imei", deviceInfo.getDeviceId());
			            jsonObject.put("status", status);
			            jsonObject.put("loggingDate", wcmStatus.getLoggingTime());
			            
						if(HttpHelper.postJson(loggingUrl, jsonObject.toString()))
			            {
			            	LogUtil.logStep();
			                statusDb.deleteByLoggingTime(wcmStatus.getLoggingTime());
			            }
			            else
			            {
			            	LogUtil.logStep();
			            	statusDb.resetSendStatus(wcmStatus.getLoggingTime());
			            }
					}	
				}
			}			
		} 
		catch (Exception e) 
		{
			// An exception ends the loop, and the remaining rows stay in the table for the next
			// run.
			LogUtil.logEnd();
		}

		return "";
	}
	
	
	@Override
	protected final String doInBackground(Object... params) 
	{
		return syncConnectionStatusLegacy();
	}
}
