/*
 * Holds a single one-way flag in the shared SingtelSettings file. The flag reads false until
 * setOnOffWork() stores true, and no method here resets it.
 */
package com.briletia.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public final class ServiceOnOffPreferences 
{
	private final String prefsName = "SingtelSettings";
	private final int prefsMode = Context.MODE_PRIVATE;
	private SharedPreferences preferences;
	private Editor editor;
	
	private static final String isOnOffWork = "is_on_off_work";
	
	public ServiceOnOffPreferences(Context context)
	{
		this.preferences = context.getSharedPreferences(prefsName, prefsMode);
		this.editor = preferences.edit();
	}
	
	/**
	 * This always stores true; clearing the flag requires removing the key from the file some
	 * other way.
	 */
	public final void setOnOffWork()
	{
		editor.putBoolean(isOnOffWork, true).commit();
	}
	
	public final boolean isOnOffWork()
	{
		return preferences.getBoolean(isOnOffWork, false);
	}
}
