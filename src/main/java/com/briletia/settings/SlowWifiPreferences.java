/*
 * Holds the slow Wi-Fi prompt switch and a prompt counter in the shared SingtelSettings file. The
 * switch defaults to true and the counter to 0. Both are plain overwrites, so limiting prompts by
 * the count is up to the callers.
 */
package com.briletia.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public final class SlowWifiPreferences 
{
	private final String prefsName = "SingtelSettings";
	private final int prefsMode = Context.MODE_PRIVATE;
	private SharedPreferences preferences;
	private Editor editor;
	
	private final String slowWifiPromptKey = "slow_wifi_prompt";
	private final String slowWifiPromptCountKey = "slow_wifi_prompt_count";
	
	/**
	 * A fresh install therefore has the prompt enabled, and it stays enabled until
	 * setSlowWifiPrompt(false) is stored.
	 */
	private final boolean slowWifiPromptDefault = true;
	private final int slowWifiPromptCountDefault = 0;
	
	public SlowWifiPreferences(Context context)
	{
		this.preferences = context.getSharedPreferences(prefsName, prefsMode);
		this.editor = preferences.edit();
	}
	
	/**
	 * Sets the slow Wifi prompt flag
	 */
	public final void setSlowWifiPrompt(boolean prompt)
	{
		editor.putBoolean(slowWifiPromptKey, prompt).commit();
	}
	
	/**
	 * 
	 * @param count attribute to store slow Wifi prompt count
	 */
	public final void setSlowWifiPromptCount(int count)
	{
		// Stores the value as given; the count does not increase by itself and is not capped here.
		editor.putInt(slowWifiPromptCountKey, count).commit();
	}
	
	/**
	 * 
	 * @return boolean for prompt
	 */
	public final boolean isSlowWifiPrompt()
	{
		return preferences.getBoolean(slowWifiPromptKey, slowWifiPromptDefault);
	}
	
	/**
	 * 
	 * @return slow Wifi prompt count
	 */
	public final int getSlowWifiPromptCount()
	{
		return preferences.getInt(slowWifiPromptCountKey, slowWifiPromptCountDefault);
	}
}
