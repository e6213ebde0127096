/*
 * Reads and clears a close-app flag in the shared SingtelSettings file. Nothing in this class sets
 * it to true, and it reads false when the key is absent.
 */
package com.briletia.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public final class CloseAppPreferences
{
	private final String prefsName = "SingtelSettings";
	private final int prefsMode = Context.MODE_PRIVATE;
	private SharedPreferences preferences;
	private Editor editor;
	
	private static final String toCloseApp = "istocloseapp";

	public CloseAppPreferences(Context context)
	{
		this.preferences = context.getSharedPreferences(prefsName, prefsMode);
		this.editor = preferences.edit();
	}
	
	/**
	 * commit() writes synchronously, so a call to isToCloseApp() right after this returns false.
	 */
	public final void clearCloseAppFlag()
	{
		editor.putBoolean(toCloseApp, false).commit();
	}
	
	public final boolean isToCloseApp()
	{
		return preferences.getBoolean(toCloseApp, false);
	}
}
