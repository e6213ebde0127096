/*
 * Starts or ends GCM registration through the GCM client library. registerGcm asks for a new
 * registration id only when none is stored, and the result arrives later in
 * GCMService.onRegistered. When an id already exists, it instead starts the status upload chain of
 * ConnectionStatusTask followed by BroadbandLoggingTask.
 */
package com.evdeza.library.pushservice;

import android.content.Context;

import com.google.android.gcm.GCMRegistrar;
import com.briletia.singtel.utility.LogUtil;
import com.evdeza.library.update.UpdatePreferences;

public class GcmRegistrar 
{
	  static String logTag = GcmRegistrar.class.getSimpleName(); 
	  
	  /*GCM registered sender number*/	  
	  public static String senderId = "YOUR_GCM_SENDER_ID";
	 
	  /* To Register to GCM */
	  public static void registerGcm(Context context) 
	  {
		  String updateMessage = "Exists two app :  " + new UpdatePreferences(context).getUpdateFlag();
		  LogUtil.logEnd();
		  
		  // Nothing is done while the update flag is set, as in GCMService.onMessage.
		  if(!new UpdatePreferences(context).getUpdateFlag()){
			  	try{

					  	// checkDevice and checkManifest throw when the device or manifest cannot
					  	// use GCM, and the catch then returns without registering.
					  	GCMRegistrar.checkDevice(context);
					  
					  	GCMRegistrar.checkManifest(context);
				        
				        /*Get Existing Registration Id*/
						String regId = GCMRegistrar.getRegistrationId(context);
						LogUtil.logStep();
						
				      if (regId.equals("")) 
				      {

				    	  LogUtil.logStep();
				    	  
				    	 /*Trying to register again*/
                     	 GCMRegistrar.register(context, senderId); 
                     	 
				      } 
				      else 
				      {
				    	  LogUtil.logStep();
				    	// Update Status
				    	  new ConnectionStatusTask(context).execute(new String[]{""});
				      }
			}
			catch (Exception e)
			{
				LogUtil.logEnd();
				return;
			}
		  }
	  }
	  
	  /* To UnRegister from GCM */
	  public static void unregisterGcm(Context context) 
	  {		  		  

		  	try
		  	{
			  	GCMRegistrar.checkDevice(context);
			  
			  	GCMRegistrar.checkManifest(context);
		        
		        /*Get Existing Registration Id*/
				String regId = GCMRegistrar.getRegistrationId(context);
				LogUtil.logStep();
				
		      // GCMRegistrar.getRegistrationId returns an empty string, not null, when no id is
		      // stored, so unregister is requested whenever the checks pass.
		      if (regId != null) 
		      { 			    	  
		    	  GCMRegistrar.unregister(context);
		      } 
		      
			}
			catch (Exception e)
			{
				LogUtil.logEnd();
				return;
			}
			  		  
	  }
}
