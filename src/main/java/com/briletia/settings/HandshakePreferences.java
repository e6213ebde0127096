/*
 * Stores three handshake flags (request, handshake with server and log sent) in the shared
 * SingtelSettings file. Each setter commits synchronously. Each getter falls back to its default
 * when the key is absent, so on a fresh install these read true, false and false.
 */
package com.briletia.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public final class HandshakePreferences
{
	private final String prefsName = "SingtelSettings";
	private final int prefsMode = Context.MODE_PRIVATE;
	private SharedPreferences preferences;
	private Editor editor;
	
	/**
	 * These strings are the stored key names; renaming one makes existing saved values unreachable
	 * and the getter returns its default instead.
	 */
	private final String requestKey = "is_to_request";
	private final String handshakeKey = "is_to_handshake_with_server";
	private final String logSendKey = "is_handshake_log_send_server";
	
	/**
	 * Request is the only flag that defaults to true, so isToRequest() is true until
	 * setToRequest(false) is stored.
	 */
	private final boolean requestDefault = true;
	private final boolean handshakeDefault = false;
	private final boolean logSendDefault = false;
	
	public HandshakePreferences(Context context)
	{
		this.preferences = context.getSharedPreferences(prefsName, prefsMode);
		this.editor = preferences.edit();
	}
	
	/**
	 * 
	 * @param is_to_request attribute for request
	 */
	public final void setToRequest(boolean is_to_request)
	{
		// The same Editor instance is reused for every write, and commit() persists only the key
		// put just before it.
		editor.putBoolean(requestKey, is_to_request).commit();
	}
	
	/**
	 * 
	 * @return boolean value
	 */
	public final boolean isToRequest()
	{
		return preferences.getBoolean(requestKey, requestDefault);
	}
	
	/**
	 * 
	 * @param is_to_handshake attribute for handshake
	 */
	public final void setToHandshakeWithServer(boolean is_to_handshake)
	{
		editor.putBoolean(handshakeKey, is_to_handshake).commit();
	}
	
	/**
	 * 
	 * @return boolean value
	 */
	public final boolean isToHandshakeWithServer()
	{
		return preferences.getBoolean(handshakeKey, handshakeDefault);
	}
	
	/**
	 * 
	 * @param is_handshake_log_send attribute for handshake log
	 */
	public final void setHandshakeLogSendServer(boolean is_handshake_log_send)
	{
		editor.putBoolean(logSendKey, is_handshake_log_send).commit();
	}
	
	/**
	 * 
	 * @return boolean value
	 */
	public final boolean isHandshakeLogSendServer()
	{
		return preferences.getBoolean(logSendKey, logSendDefault);
	}
}
