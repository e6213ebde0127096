package com.briletia.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * This class stores internet roaming checks
 * Helper class to persist various application states
 *
 */
public final class RoamingAlertPreferences
{
	/**
	 * Uses its own preferences file, separate from the shared settings file used by most classes
	 * here.
	 */
	private final String prefsName = "SingTel";
	private final int prefsMode = Context.MODE_PRIVATE;
	private SharedPreferences preferences;
	private Editor editor;
	private final String networkAvailabilityKey = "RoamingAlert_network_availabilty";
	private final String noNetworkTimeCountKey = "RoamingAlert_no_network_timecount";
	private final String roamingMccKey = "RoamingAlert_internationlroaming_mcc";
	private final String singtelLatchKey = "RoamingAlert_isSingtelLatch";
	private final String singtelLatchTimeKey = "RoamingAlert_SingtelLatchTime";
	private final String promptShownKey = "RoamingAlert_isprompt_shown";
	
	private final boolean latchDefault = true;
	private final long latchTimeDefault = 0;
	private final int mccDefault = -1;
	private final boolean latchFlagDefault = false;
	private final boolean promptShownDefault = false;
	
	/**
	 * @param context to initialize the object
	 */
	public RoamingAlertPreferences(Context context)
	{
		this.preferences = context.getSharedPreferences(prefsName, prefsMode);
		this.editor = preferences.edit();
	}
	
	/**
	 * 
	 * @return network time count value
	 */
	public final long getNoNetworkTimeCount()
	{
		// Reads 0 until a count is stored, so 0 also means never recorded.
		return preferences.getLong(noNetworkTimeCountKey, 0);
	}
	/**
	 * 
	 * @param timecount attribute to store netwrok time count
	 */
	public final void setNoNetworkTimeCount(long timecount)
	{
		editor.putLong(noNetworkTimeCountKey, timecount).commit();
	}
	
	
	/**
	 * 
	 * @param is_available attribute for network availability
	 */
	public final void setNetworkAvailability(boolean is_available)
	{
		editor.putBoolean(networkAvailabilityKey, is_available).commit();
	}
	
	/**
	 * Sets the Singtel latch flag
	 */
	public final void setCarrierLatch()
	{
		// The latch flag can only be set to true here. It reads false until then, and there is no
		// way to clear it.
		editor.putBoolean(singtelLatchKey, true).commit();
	}
	
	/**
	 * 
	 * @param time attribute for Latch time
	 */
	public final void setCarrierLatchTime(long time)
	{
		// Stored as a long, so a millisecond timestamp fits without truncation. It reads 0 until
		// set.
		editor.putLong(singtelLatchTimeKey, time).commit();
	}
	
	/**
	 * 
	 * @param prompt attribute for prompt
	 */
	public final void setPromptShown(boolean prompt)
	{
		editor.putBoolean(promptShownKey, prompt).commit();
	}
	
	/**
	 * 
	 * @return boolean value for Singtel Latch
	 */
	public final boolean isCarrierLatch()
	{
		return preferences.getBoolean(singtelLatchKey, latchFlagDefault);
	}
	
	/**
	 * 
	 * @return latch time value
	 */
	public final long getCarrierLatchTime()
	{
		return preferences.getLong(singtelLatchTimeKey, latchTimeDefault);
	}
	
	/**
	 * 
	 * @return boolean value for prompt
	 */
	public final boolean isPromptShown()
	{
		// Reads false until setPromptShown stores a value.
		return preferences.getBoolean(promptShownKey, promptShownDefault);
	}
}
