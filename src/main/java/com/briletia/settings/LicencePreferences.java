package com.briletia.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * @see This class stores licence preferences
 */

public final class LicencePreferences
{
	/**
	 * Shares its file with DeviceAdminPreferences. The key differs, so the two flags do not
	 * overwrite each other.
	 */
	private final String prefsName = "device_admin";
	private final int prefsMode = Context.MODE_PRIVATE;
	private SharedPreferences preferences;
	private Editor editor;
	
	private static final String isLicenceActivated = "licence_activated";
	
	/**
	 * @param context as parameter
	 */
	public LicencePreferences(Context context)
	{
		this.preferences = context.getSharedPreferences(prefsName, prefsMode);
		this.editor = preferences.edit();
	}
	
	/**
	 * @param is_activated flag to store in the preferences
	 */
	public final void setLicenceActivated(boolean is_activated)
	{
		editor.putBoolean(isLicenceActivated, is_activated).commit();
	}
	
	/**
	 * @return true if licence is activated
	 */
	public final boolean isLicenceActivated()
	{
		// Reads false until setLicenceActivated stores a value.
		return preferences.getBoolean(isLicenceActivated, false);
	}
}
