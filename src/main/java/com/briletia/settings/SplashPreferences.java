package com.briletia.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * First-run flag in the shared settings file. It reads true until stop stores
 * false, and nothing here sets it back.
 */
public final class SplashPreferences
{
	private final String prefsName = "SingtelSettings";
	private final int prefsMode = Context.MODE_PRIVATE;
	private SharedPreferences preferences;
	private Editor editor;
	
	private static final String isFirstRun = "is_singtel_splash_first_run";
	
	public SplashPreferences(Context context)
	{
		this.preferences = context.getSharedPreferences(prefsName, prefsMode);
		this.editor = preferences.edit();
	}
	
	public final void stop()
	{
		editor.putBoolean(isFirstRun, false).commit();
	}
	
	public final boolean isRunning()
	{
		return preferences.getBoolean(isFirstRun, true);
	}
}
