/*
 * Holds two flags, log-send and log-write, in a file named SingTel_Settings. This is a different
 * file from the SingtelSettings file used by most other classes here.
 */
package com.briletia.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public final class LogPreferences
{
	private final String prefsName = "SingTel_Settings";
	private final int prefsMode = Context.MODE_PRIVATE;
	private SharedPreferences preferences;
	private Editor editor;
	
	private static final String isLogSend = "is_log_send";
	private static final String isLogWrite = "is_log_write";
	
	public LogPreferences(Context context)
	{
		this.preferences = context.getSharedPreferences(prefsName, prefsMode);
		this.editor = preferences.edit();
	}
	
	/**
	 * Both setters only ever store true and nothing here clears either flag, so once set a flag
	 * stays set for as long as the file exists.
	 */
	public final void setLogSend()
	{
		editor.putBoolean(isLogSend, true).commit();
	}
	
	public final boolean isLogSend()
	{
		return preferences.getBoolean(isLogSend, false);
	}
	
	public final void setLogWrite()
	{
		editor.putBoolean(isLogWrite, true).commit();
	}
	
	public final boolean isLogWrite()
	{
		return preferences.getBoolean(isLogWrite, false);
	}
}
