package com.briletia.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public final class AutoDiagnosePreferences
{
	/**
	 * Kept in its own preferences file.
	 */
	private final String prefsName = "phone_number_preferences";
	private final int prefsMode = Context.MODE_PRIVATE;
	private SharedPreferences preferences;
	private Editor editor;
	
	private static final String AutoStartNumber="auto_start_auto_diagnose";
	
	public AutoDiagnosePreferences(Context context)
	{
		this.preferences = context.getSharedPreferences(prefsName, prefsMode);
		this.editor = preferences.edit();
	}
	
	public final String getAutoStartAutoDiagnose()
	{
		// Returns an empty string when nothing is stored, so callers must treat empty as not set.
		return preferences.getString(AutoStartNumber,"");
	}

	public final void setAutoStartAutoDiagnose(String startAutoDiagnose) 
	{
		editor.putString(AutoStartNumber, startAutoDiagnose).commit();
	}
}
