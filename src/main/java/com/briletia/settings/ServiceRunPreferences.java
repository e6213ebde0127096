/*
 * Stores a service run count and a handshake value as integers in the shared SingtelSettings file.
 * When absent, they read as 0 and 1. The getters return what is stored and the setters overwrite
 * it, so any counting is done by the callers.
 */
package com.briletia.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public final class ServiceRunPreferences
{
	private final String prefsName = "SingtelSettings";
	private final int prefsMode = Context.MODE_PRIVATE;
	private SharedPreferences preferences;
	private Editor editor;
	
	private final String runCountKey = "service_run_count";
	private final String handshakeToServerKey = "handshake_toserver";
	
	private final int runCountDefault = 0;
	/**
	 * Unlike the run count, the handshake value reads as 1, not 0, before it is ever written.
	 */
	private final int handshakeToServerDefault = 1;
	
	public ServiceRunPreferences(Context context)
	{
		this.preferences = context.getSharedPreferences(prefsName, prefsMode);
		this.editor = preferences.edit();
	}
	
	/**
	 * 
	 * @return service run count
	 */
	public final int getServiceRunCount()
	{
		return preferences.getInt(runCountKey, runCountDefault);
	}
	
	/**
	 * 
	 * @param run_count attribute to store running service count
	 */
	public final void setServiceRunCount(int run_count)
	{
		// Overwrites the stored count without adding to it; a caller that counts runs reads the
		// count, adds one and writes it back.
		editor.putInt(runCountKey, run_count).commit();
	}
	
	/**
	 * 
	 * @return handshake of server
	 */
	public final int getHandshakeToServer()
	{
		return preferences.getInt(handshakeToServerKey, handshakeToServerDefault);
	}
	
	/**
	 * 
	 * @param handsake_time attribute for handshake time
	 */
	public final void setHandshakeToServer(int handsake_time)
	{
		editor.putInt(handshakeToServerKey, handsake_time).commit();
	}
}
