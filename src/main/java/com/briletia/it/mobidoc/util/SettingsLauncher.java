/*
 * Maps a string key to a system settings screen and starts it from the given context. Most keys
 * are the names of android.provider.Settings action constants and launch that action directly. A
 * few keys are handled differently: the screen-lock key opens the security settings, the
 * power-usage and data-roaming keys use raw action strings, the NetworkSetting key starts a named
 * activity in com.android.phone, and the search key uses SearchManager. An unknown key shows a
 * toast instead. Any exception raised while starting an activity is caught and recorded in the
 * failed flag rather than reaching the caller.
 */
package com.briletia.it.mobidoc.util;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

public class SettingsLauncher {
	
	/**
	 * Created lazily by getInstance. The object holds no context, so callers supply one on each
	 * openSettings call.
	 */
	private static SettingsLauncher instance;
	
	String TAG =SettingsLauncher.class.getSimpleName();
	/**
	 * Reset to false at the start of each openSettings call and set to true only when that call
	 * throws, so it reflects the latest call only.
	 */
	boolean failed=false;
	
	
	public static SettingsLauncher getInstance()
	{
		if (instance == null) 
		{
			instance = new SettingsLauncher();
		}
		return instance;
	}
	
	/**
	 * Keys are matched with case-sensitive equals, so "action_settings" falls through to the toast
	 * branch. A null action throws inside the try and only sets failed.
	 */
	public final void openSettings(Context context,String action){
		try
		{
			failed=false;
			if(action.equals("ACTION_SETTINGS"))
	    	{
	    		context.startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
	    	}
	    	else if(action.equals("ACTION_ADD_ACCOUNT")){    	    	
	    		context.startActivity(new Intent(android.provider.Settings.ACTION_ADD_ACCOUNT));
	    	}

	    	else if(action.equals("ACTION_SYNC_SETTINGS"))
	    	{
	    		context.startActivity(new Intent(android.provider.Settings.ACTION_SYNC_SETTINGS));
	    	}    	
	    	else if(action.equals("ACTION_DISPLAY_SETTINGS"))
	    	{
	    		context.startActivity(new Intent(android.provider.Settings.ACTION_DISPLAY_SETTINGS));
	    	}    	
	    	else if(action.equals("ACTION_LOCATION_SOURCE_SETTINGS"))
	    	{    			 
	    		context.startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
	    	}    	
	    	else if(action.equals("ACTION_SOUND_SETTINGS"))
	    	{    			
	    		context.startActivity(new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS));
	    	}    	
	    	else if(action.equals("ACTION_INTERNAL_STORAGE_SETTINGS"))
	    	{    			
	    		context.startActivity(new Intent(android.provider.Settings.ACTION_INTERNAL_STORAGE_SETTINGS));
	    	}   
	    	else if(action.equals("ACTION_MEMORY_CARD_SETTINGS"))
	    	{    			
	    		context.startActivity(new Intent(android.provider.Settings.ACTION_MEMORY_CARD_SETTINGS));
	    	}    	
	    	else if(action.equals("ACTION_INPUT_METHOD_SETTINGS"))
	    	{    			
	    		context.startActivity(new Intent(android.provider.Settings.ACTION_INPUT_METHOD_SETTINGS));
	    	}    	
	    	else if(action.equals("ACTION_SCREEN_LOCK_SETTING"))
	    	{    			
	    		// The screen-lock key and ACTION_SECURITY_SETTINGS both open the same security
	    		// screen.
	    		context.startActivity(new Intent(android.provider.Settings.ACTION_SECURITY_SETTINGS));
	    	}    	
	    	else if(action.equals("ACTION_LOCALE_SETTINGS"))
	    	{    			
	    		context.startActivity(new Intent(android.provider.Settings.ACTION_LOCALE_SETTINGS));
	    	}    	
	    	else if(action.equals("ACTION_WIFI_SETTINGS"))
	    	{    			
	    		context.startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
	    	}    	
	    	else if(action.equals("ACTION_WIFI_IP_SETTINGS"))
	    	{    			
	    		context.startActivity(new Intent(android.provider.Settings.ACTION_WIFI_IP_SETTINGS));
	    	}    	
	    	else if(action.equals("ACTION_WIRELESS_SETTINGS"))
	    	{    			
	    		context.startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
	    	}    
	    	else if(action.equals("ACTION_APN_SETTINGS"))
	    	{    			
	    		Intent intent=new Intent(android.provider.Settings.ACTION_APN_SETTINGS);
	    		context.startActivity(intent);
	    	} 
	    
	    	else if(action.equals("ACTION_POWER_USAGE_SUMMARY"))
	    	{
	    		// Started by its raw action string rather than through a Settings constant.
	    		context.startActivity(new Intent("android.intent.action.POWER_USAGE_SUMMARY"));
	    	}
	    	else if(action.equals("ACTION_DATA_ROAMING_SETTINGS"))
	    	{    			
	    		Intent intent=new Intent("android.settings.DATA_ROAMING_SETTINGS");
	    		// Below JELLY_BEAN (API 16) the intent is pinned to the phone app's Settings
	    		// activity; from API 16 on, the system resolves the action itself.
	    		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
	    			intent.setComponent(new ComponentName("com.android.phone", "com.android.phone.Settings"));
	    		}
	    		context.startActivity(intent);
	    	}
	    	else if(action.equals("ACTION_BLUETOOTH_SETTINGS")){    	    	
	    		context.startActivity(new Intent (android.provider.Settings.ACTION_BLUETOOTH_SETTINGS));
	    	}
	    	
	    	else if(action.equals("ACTION_APPLICATION_SETTINGS"))
	    	{
	    		context.startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_SETTINGS));
	    	}  
	    	else if(action.equals("ACTION_MANAGE_APPLICATIONS_SETTINGS"))
	    	{
	    		context.startActivity(new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
	    	}  
	    	else if(action.equals("ACTION_AIRPLANE_MODE_SETTINGS"))
	    	{    	    	
	    		context.startActivity(new Intent(android.provider.Settings.ACTION_AIRPLANE_MODE_SETTINGS));
	    	} 
	    	else if(action.equals("com.android.phone.NetworkSetting"))
	    	{    	    			
	    		Intent intent  = new Intent(Intent.ACTION_MAIN);	    	      
	    		// Targets the activity by explicit package and class name, so it opens only where
	    		// that activity exists. Otherwise startActivity throws, and the catch sets failed.
	    		intent.setClassName("com.android.phone","com.android.phone.NetworkSetting");	    			
	    		context.startActivity(intent);
	    	}    	
	    	else if(action.equals("ACTION_SECURITY_SETTINGS"))
	    	{
	    		context.startActivity(new Intent(android.provider.Settings.ACTION_SECURITY_SETTINGS));
	    	}   

	    	else if(action.equals("ACTION_ACCESSIBILITY_SETTINGS"))
	    	{
	    		context.startActivity(new Intent(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS));
	    	}   

	    	else if(action.equals("ACTION_DATE_SETTINGS"))
	    	{
	    		context.startActivity(new Intent(android.provider.Settings.ACTION_DATE_SETTINGS));
	    	}   
	    	else if(action.equals("ACTION_DEVICE_INFO_SETTINGS"))
	    	{
	    		context.startActivity(new Intent(android.provider.Settings.ACTION_DEVICE_INFO_SETTINGS));
	    	}   
	    	else if(action.equals("ACTION_PRIVACY_SETTINGS"))
	    	{
	    		context.startActivity(new Intent(android.provider.Settings.ACTION_PRIVACY_SETTINGS));
	    	}   
	
	    	else if(action.equals("ACTION_SEARCH_SETTINGS"))
	    	{
	    		// Uses SearchManager's search-settings action rather than one from Settings.
	    		context.startActivity(new Intent(SearchManager.INTENT_ACTION_SEARCH_SETTINGS));
	    	}
	    	else
	    	{	
	    		// Reached for any key not matched above. failed stays false in this case.
	    		Toast.makeText(context, "Unable to open Requested Settings.", 2000).show();		
	    	}
		}
		catch(Exception ex)
		{
			// The exception is swallowed, so callers can learn of a failure only by reading failed
			// after the call.
			failed=true;
		}
    	
	}
	
	
	
	
}
