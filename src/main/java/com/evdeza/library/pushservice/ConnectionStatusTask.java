/*
 * Uploads pending connection-manager status rows on a background thread and then starts
 * BroadbandLoggingTask, so the two syncs run one after the other. Each row with send status 0 is
 * posted as JSON with appVersion, imei, a boolean status and its logging date. A successful post
 * deletes the row, and a failed one resets its send status so a later run retries it. GcmRegistrar
 * starts this task when a registration id is already stored.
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

final class ConnectionStatusTask extends AsyncTask<Object, Void, String> 
{
	/**
	 * Kept so onPostExecute can build the follow-up BroadbandLoggingTask.
	 */
	private Context context;
	private DeviceInfo deviceInfo;
	private String loggingUrl;
	private WcmStatusDao statusDb;
	private boolean status = false;
	
	public ConnectionStatusTask(Context context) 
	{
		this.context = context;
		deviceInfo = new DeviceInfo(context);
		
		loggingUrl = context.getString(R.string.connection_manager_status_logging_url);
		statusDb = new WcmStatusDao(context);
	}
	
	
	/*Sync Connection Manager Status*/
	private String syncConnectionStatus() 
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
						// Status 1 becomes true, and every other value becomes false.
						if(wcmStatus.getStatus()== 1)
							status = true;
						else
							status = false;
						
						JSONObject jsonObject = new JSONObject();
			            jsonObject.put("appVersion", deviceInfo.getAppVersion());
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
			LogUtil.logEnd();
		}

		return "";
	}
	
	
	@Override
	protected final String doInBackground(Object... params) 
	{
		return syncConnectionStatus();
	}
	
	/**
	 * Runs on the main thread after doInBackground returns, even when the sync stopped part way,
	 * because exceptions are caught inside it.
	 */
	@Override
	protected final void onPostExecute(String result) 
	{	
		super.onPostExecute(result);
		
		// Continue with broadband logging */
		new BroadbandLoggingTask(context).execute(new String[]{""});
	}
}
