package com.briletia.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class MessagePreferences
{
	/**
	 * The file name comes from the class's simple name. Renaming the class switches to a new,
	 * empty file.
	 */
	private static String prefsName = MessagePreferences.class.getSimpleName();
	private SharedPreferences preferences;
	private Editor editor;
	private String messageStatusKey = "message_status";
	private String clearDataStatusKey = "clear_data_status";

	public MessagePreferences(Context context)
	{
		this.preferences = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		editor = preferences.edit();
	}

	
	public final void setMessageStatus(boolean messageStatus)
	{
		editor.putBoolean(messageStatusKey, messageStatus).commit();
	}

	
	
	/**
	 * This method is used for getting the clear data status
	 * @return clear data status 
	 */
	public final boolean isClearDataStatus()
	{
		return preferences.getBoolean(clearDataStatusKey, false);
	}


	/**
	 * This method is used for setting the clear data status 
	 */
	public final void setClearDataStatus() {
		// Clear data status can only be set to true here. It reads false until then.
		editor.putBoolean(clearDataStatusKey, true).commit();
	}
}
