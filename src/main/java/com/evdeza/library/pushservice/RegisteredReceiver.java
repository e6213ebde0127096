/*
 * Receives the 30-second register alarm and starts a DeviceRegistrationTask unless one is already
 * running, which it tracks with a static busy flag.
 */
package com.evdeza.library.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.briletia.singtel.utility.LogUtil;

public class RegisteredReceiver extends BroadcastReceiver 
{ 
	String logTag = RegisteredReceiver.class.getSimpleName();
	static boolean receiverBusy = false;
	
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		LogUtil.logStep();
		/* Check for busy flag */
		if(!receiverBusy)
		{
			// Set before the task starts; DeviceRegistrationTask clears it when it finishes,
			// whether the post succeeds or fails.
			receiverBusy = true;
			
			/* Call asyn task DeviceRegistrationTask */
			new DeviceRegistrationTask(this).execute(context);
		}
	}
}
