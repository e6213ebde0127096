/*
 * Stores two flags, stop notifications and stop service, in the shared SingtelSettings file. Both
 * read false until set. Each setter commits synchronously and can store either value.
 */
package com.briletia.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public final class StopPreferences
{
	private final String prefsName = "SingtelSettings";
	private final int prefsMode = Context.MODE_PRIVATE;
	private SharedPreferences preferences;
	private Editor editor;
	
	private static final String isStopNotifications = "is_i_stop_notifications";
	private static final String isStopService = "is_i_stop_service";
	
	public StopPreferences(Context context)
	{
		this.preferences = context.getSharedPreferences(prefsName, prefsMode);
		this.editor = preferences.edit();
	}
	
	public final void setStopNotifications(boolean stop_notifications)
	{
		editor.putBoolean(isStopNotifications, stop_notifications).commit();
	}
	
	/**
	 * A missing key reads as false, so notifications are not stopped until
	 * setStopNotifications(true) is stored.
	 */
	public final boolean isStopNotifications()
	{
		return preferences.getBoolean(isStopNotifications, false);
	}
	
	public final void setStopService(boolean stop_service)
	{
		editor.putBoolean(isStopService, stop_service).commit();
	}
	
	public final boolean isStopService()
	{
		return preferences.getBoolean(isStopService, false);
	}
}
