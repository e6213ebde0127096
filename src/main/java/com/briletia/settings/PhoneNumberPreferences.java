/*
 * Stores one phone number string in a private preferences file, under a single key. The editor is
 * created once in the constructor and reused, and each set commits synchronously before it
 * returns.
 */
package com.briletia.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public final class PhoneNumberPreferences
{
	/**
	 * Kept in its own preferences file.
	 */
	private final String prefsName = "phone_number_preferences";
	private final int prefsMode = Context.MODE_PRIVATE;
	private SharedPreferences preferences;
	private Editor editor;
	
	private static final String phoneNumberKey="auto_start_auto_diagnose";
	
	public PhoneNumberPreferences(Context context)
	{
		this.preferences = context.getSharedPreferences(prefsName, prefsMode);
		this.editor = preferences.edit();
	}
	
	public final String getPhoneNumber()
	{
		// Returns an empty string when nothing is stored, so callers must treat empty as not set.
		return preferences.getString(phoneNumberKey,"");
	}

	public final void setPhoneNumber(String phoneNumber) 
	{
		// commit blocks until the value is written, so a later getPhoneNumber sees the new value.
		editor.putString(phoneNumberKey, phoneNumber).commit();
	}
}
