package com.evdeza.library.pushservice;

import android.content.Context;

import com.google.android.gcm.GCMBroadcastReceiver;
import com.briletia.singtel.utility.LogUtil;

public class GcmReceiver extends GCMBroadcastReceiver 
{ 
	private final static String logTag = GcmReceiver.class.getSimpleName();
			
	/* Required to associate our GCM intent service with the receiver */
	@Override
	protected final String getGCMIntentServiceClassName(Context context) 
	{
		LogUtil.logStep();
		// Must match the fully qualified name of GCMService; moving or renaming that class
		// requires changing this string.
		return "com.evdeza.library.pushservice.GCMService";
	}
}
