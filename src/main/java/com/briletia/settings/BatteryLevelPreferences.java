package com.briletia.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * @see This class Preferences for battery level
 */
public final class BatteryLevelPreferences
{
	/**
	 * The battery level is kept in its own preferences file, apart from the shared settings file.
	 */
	private final String prefsName = "battery_level_preference";
	private final int prefsMode = Context.MODE_PRIVATE;
	private SharedPreferences preferences;
	private Editor editor;
	
	private static final String batteryLevel = "battery_level";
	

	/**
	 * @param context as a parameter
	 */
	public BatteryLevelPreferences(Context context)
	{
		this.preferences = context.getSharedPreferences(prefsName, prefsMode);
		this.editor = preferences.edit();
	}
	
	
	/**
	 * @return current_level
	 */
	public final int getBatteryLevel()
	{
		// Returns 0 when no level has been stored, so an unset level cannot be told apart from a
		// stored 0.
		return preferences.getInt(batteryLevel, 0);
	}
	
	/**
	 * @param current_level as a parameter to be stored
	 */
	public final void setBatteryLevel(int current_level)
	{
		editor.putInt(batteryLevel, current_level).commit();
	}
}
