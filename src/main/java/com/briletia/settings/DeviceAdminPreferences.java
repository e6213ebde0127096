package com.briletia.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * @see This class stores device admin preferences
 */

public final class DeviceAdminPreferences 
{
	/**
	 * LicencePreferences uses this same file name, so both classes share one file and their keys
	 * must stay distinct.
	 */
	private final String prefsName = "device_admin";
	private final int prefsMode = Context.MODE_PRIVATE;
	private SharedPreferences preferences;
	private Editor editor;
	
	private static final String isDeviceAdmin = "is_device_admin_enable";
	
	/**
	 * @param context used to open the preferences
	 */
	public DeviceAdminPreferences(Context context)
	{
		this.preferences = context.getSharedPreferences(prefsName, prefsMode);
		this.editor = preferences.edit();
	}
	
	/**
	 * @param is_admin flag to store in the preferences
	 */
	public final void setDeviceAdminEnabled(boolean is_admin)
	{
		editor.putBoolean(isDeviceAdmin, is_admin).commit();
	}
	
	/**
	 * @return true if device admin is enabled for the application
	 */
	public final boolean isDeviceAdminEnabled()
	{
		// An unset flag reads as false.
		return preferences.getBoolean(isDeviceAdmin, false);
	}
}
