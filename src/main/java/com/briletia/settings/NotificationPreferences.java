/*
 * Holds the on/off switches for the low-RAM, no-SIM and airplane-mode notifications in the shared
 * SingtelSettings file, and supplies the RAM threshold that DeviceStatusChecker uses. All three
 * switches default to true, so each check runs until it is explicitly turned off.
 */
package com.briletia.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.briletia.singtel.utility.LogUtil;
import com.evdeza.prefs.MemoryPreferences;

public class NotificationPreferences
{
	private final String logTag = NotificationPreferences.class.getSimpleName();
	
	private final String prefsName = "SingtelSettings";
	private final int prefsMode = Context.MODE_PRIVATE;
	private SharedPreferences preferences;
	private Editor editor;
	/**
	 * Kept only so getRamThreshold can open MemoryPreferences.
	 */
	private Context context;
	
	/**
	 * These are the stored key names; changing one resets that switch to its default of true.
	 */
	private final String lowRamKey = "device_low_ram_notify";
	private final String noSimKey = "network_no_sim_notification";
	private final String airplaneModeKey = "network_airplane_mode_off_notification";

	private final boolean lowRamDefault = true;
	private final boolean noSimDefault = true;
	private final boolean airplaneModeDefault = true;
	
	/**
	 * 
	 * @param context context
	 */
	public NotificationPreferences(Context context)
	{
		this.context = context;
		this.preferences = context.getSharedPreferences(prefsName,
				prefsMode);
		this.editor = preferences.edit();
	}
	
	/**
	 * 
	 * @param lowRamNotify attribute for low ram
	 */
	public final void setLowRamNotify(boolean lowRamNotify)
	{
		editor.putBoolean(lowRamKey, lowRamNotify).commit();
	}

	/**
	 * 
	 * @return boolean value
	 */
	public final boolean isLowRamNotify()
	{
		return preferences.getBoolean(lowRamKey, lowRamDefault);
	}
	
	/**
	 * 
	 * @return ram threshold value
	 */
	public final int getRamThreshold()
	{
		// The threshold is not kept in this file: each call builds a MemoryPreferences and returns
		// its stored RAM value without changing it.
		MemoryPreferences preference=new MemoryPreferences(context);
		int memory=preference.getMemoryRam();
		LogUtil.logStep();
		return memory;
	}
	
	/**
	 * 
	 * @param noSimNotify attribute for sim
	 */
	public final void setNoSimNotify(boolean noSimNotify)
	{
		// commit() writes synchronously, so the next isNoSimNotify() returns the new value.
		editor.putBoolean(noSimKey, noSimNotify).commit();
	}
	
	/**
	 * 
	 * @param airplainModeNotify attribute for airplain mode
	 */
	public final void setAirplaneModeNotify(boolean airplainModeNotify)
	{
		editor.putBoolean(airplaneModeKey, airplainModeNotify).commit();
	}
	
	/**
	 * 
	 * @return boolean value
	 */
	public final boolean isNoSimNotify()
	{
		return preferences.getBoolean(noSimKey, noSimDefault);
	}
	
	/**
	 * 
	 * @return boolean value
	 */
	public final boolean isAirplaneModeNotify()
	{
		return preferences.getBoolean(airplaneModeKey, airplaneModeDefault);
	}
}
