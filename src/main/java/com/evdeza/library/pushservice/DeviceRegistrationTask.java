/*
 * Posts the device JSON held in DeviceInfoHolder to the service URL, once per register-alarm tick
 * from RegisteredReceiver. On success it cancels the register alarm and records message status
 * true. On failure it records false and leaves the alarm running, so the next tick retries. Every
 * path clears RegisteredReceiver's busy flag so a later tick can start a new task.
 */
package com.evdeza.library.pushservice;

import android.content.Context;
import android.os.AsyncTask;

import com.briletia.it.mobidoc.util.FileLogger;
import com.briletia.settings.MessagePreferences;
import com.briletia.singtel.utility.LogUtil;
import com.evdeza.singtelassist.R;

final class DeviceRegistrationTask extends AsyncTask<Object, Void, String> 
{
	final RegisteredReceiver receiver;
	MessagePreferences registrationStatus;
	
    DeviceRegistrationTask(RegisteredReceiver receiver)
    {
		this.receiver = receiver;
	}
	
	/* Register Device With Server*/
	private String registerDeviceWithServer(Object... params) 
	{
        try 
        {
        	// The caller must pass the Context as the first execute argument, as
        	// RegisteredReceiver does.
        	Context ctx = (Context) params[0];
        
			registrationStatus = new MessagePreferences(ctx);
			String deviceMessage = " Device : " + DeviceInfoHolder.getDeviceJson().toString();
			LogUtil.logStep();
        	boolean status = HttpHelper.postJson(ctx.getString(R.string.service_url), 
        			DeviceInfoHolder.getDeviceJson().toString());
			LogUtil.logStep();
						
			if(status)
			{
				 LogUtil.logStep();

				/*File Logger*/
		      	FileLogger.init();

				
				// Cancel Schedule Register Task Alarm */
		         AlarmScheduler.cancelAlarm(ctx, AlarmScheduler.registerAction);
		         registrationStatus.setMessageStatus(true);
			}
			else
			{
				LogUtil.logStep();
				/*File Logger*/
		      	FileLogger.init();

				registrationStatus.setMessageStatus(false);
			}
			// Cleared only after the post has finished, so a later alarm tick cannot start a
			// second upload while this one is still running.
			receiver.receiverBusy = false;
        } 
        catch (Exception e) 
        {
        	LogUtil.logEnd();
        	registrationStatus.setMessageStatus(false);
        	receiver.receiverBusy = false;
        }
        return "";
    }
	
	// doInBackground() will take care of executing the task on a separate thread */
    @Override
    protected final String doInBackground(Object... params) 
    {      
    	return registerDeviceWithServer(params);
    }
}
