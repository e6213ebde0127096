/*
 * Handles callbacks from the GCM client library for registration, incoming messages, errors and
 * unregistration. onRegistered builds a device JSON from phone, package and build details, stores
 * it in DeviceInfoHolder and starts the 30-second register alarm, through which RegisteredReceiver
 * posts it until the server accepts it. onMessage takes the JSON under the "payload" extra and
 * hands its command name and body to CommandDispatcher. Message handling is skipped while
 * UpdatePreferences reports its update flag, and onUnregistered clears message status and
 * registers again.
 */
package com.evdeza.library.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;

import com.google.android.gcm.GCMBaseIntentService;
import com.briletia.it.mobidoc.util.FileLogger;
import com.briletia.settings.PhoneNumberPreferences;
import com.briletia.settings.MessagePreferences;
import com.briletia.singtel.activity.CarrierChecker;
import com.briletia.singtel.utility.DeviceInfo;
import com.briletia.singtel.utility.LogUtil;
import com.evdeza.prefs.PreferenceKeys;
import com.evdeza.prefs.ValueHolder;
import com.evdeza.library.update.UpdatePreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class GCMService extends GCMBaseIntentService 
{  	
	private static String logTag = GCMService.class.getSimpleName();
    
	/**
	 * Scans the extras for the key "payload" and parses its string form as a JSONObject. Returns
	 * null when there is no such key, when the value is not valid JSON or when the bundle is null.
	 * Any exception, including a null value under a key visited earlier, ends the scan with null.
	 */
	private static JSONObject extrasToJson(Bundle bundle) 
	{
        try 
        {
            for (String key : bundle.keySet()) 
            {

            	Object value = bundle.get(key);
                LogUtil.logStep();
                String valueMessage = "Value : " + value.toString();
                LogUtil.logStep();
                
                /* Check Payload Key - in case of bundle*/
                if(key.equals("payload"))
                {
                	String payloadMessage = "Value : " + value.toString();
                	LogUtil.logStep();
                	
                	return new JSONObject(value.toString());
                }

                
            }
        } 
        catch (Exception e) 
        {
            LogUtil.logEnd();
        }
        return null;
	}
	
	@Override
    protected final void onMessage(Context context, Intent intent) 
    {    
		LogUtil.logStep();

		String updateMessage = "Exists two app :  " + new UpdatePreferences(context).getUpdateFlag();
		LogUtil.logEnd();
		// When the update flag is true, the message is dropped without being parsed.
		if(!new UpdatePreferences(context).getUpdateFlag())
		{
			JSONObject payload = extrasToJson(intent.getExtras());
	    	
	    	if( payload != null )
	    	{
	    		String payloadMessage = "Json Object : " + payload.toString();
	    		LogUtil.logStep();
				try 
				{
					// A payload without the command key throws JSONException, which is caught
					// below, so nothing is dispatched.
					String commandName =  payload.getString(PreferenceKeys.commandNameKey);
					LogUtil.logStep();
					
					ValueHolder holder = new ValueHolder();
					holder.setValue(commandName);
					CommandDispatcher.processCommand(context, holder, payload);
				}
				catch (Exception e) 
				{
					LogUtil.logEnd();
				}
				
	    	}
		}
    }

	@Override
    protected final void onRegistered(Context context, String registrationId) 
    {	

		LogUtil.logStep();
		/*Start Time*/
      	SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss");
      	String startTime =sdf.format(new Date(System.currentTimeMillis()));
      	
      	/*File Logger*/
      	FileLogger.init();
      	FileLogger.init();
      	
      	
      	/*Log GCM Registration Id*/
      	LogUtil.logStep();
        try 
        {
        	/*Device Info*/
			DeviceInfo deviceInfo =	new DeviceInfo(context);

			/*Imei Number*/
            String imei = deviceInfo.getDeviceId();
            String subscriberId = deviceInfo.getSubscriberId();

		    	JSONObject object = new JSONObject();

				PackageInfo packageInfo =
					context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

				PhoneNumberPreferences adPreferences =
					new PhoneNumberPreferences(context);
		    	
		    	String appVersion = packageInfo.versionName;
		    	String msisdn = adPreferences.getPhoneNumber();
		    	
		    	object.put("imei", imei);
				object.put("token", registrationId);
				object.put("appVersion", appVersion);
				object.put("msisdn", msisdn);
				object.put("deviceIdentifier", subscriberId);
				// msisdnType is 1 when CarrierChecker's network check passes and 0 otherwise.
				object.put("msisdnType",
					(CarrierChecker.isSingtelNetwork(context) ? 1 : 0));
				object.put("brand", Build.BRAND);
				object.put("model", Build.MODEL);

		    	String jsonMessage = "json object : " + object.toString();
		    	LogUtil.logStep();
		    	
		    	// Stored before the alarm starts because DeviceRegistrationTask reads this value
		    	// on each tick. If any step above throws, neither happens and no registration is
		    	// posted.
		    	DeviceInfoHolder.setDeviceJson(object.toString());
			
			// Start Registered receiver */
			AlarmScheduler.scheduleAlarm(context, AlarmScheduler.registerAction);
			
        } 
        catch (Exception e) 
        {
        	try
        	{
        		LogUtil.logEnd();
        	}
        	catch (Exception err)
        	{
        		LogUtil.logEnd();
        	}
        	
        }
    }

    @Override
    protected final void onError(Context context, String errId) 
    {
    	LogUtil.logStep();
    }
  
    @Override
    protected final String[] getSenderIds(Context context) 
    {
    	// The same sender id that GcmRegistrar passes to GCMRegistrar.register.
    	return new String[] {GcmRegistrar.senderId};
    }
    
    @Override
    protected final void onUnregistered(Context context, String registrationId) 
    {
    	LogUtil.logStep();
    	// Message status false marks the device as not registered with the server until
    	// DeviceRegistrationTask succeeds again.
    	MessagePreferences preferences = new MessagePreferences(context);
    	preferences.setMessageStatus(false);
    	
    	GcmRegistrar.registerGcm(context);
    }
}
