/*
 * Stores a result made of a success flag, a data string and an int code in the "guide_preferences"
 * file, committing each setter at once. The key names and the request code 5678 are public statics
 * that other classes can reuse.
 */
package com.evdeza.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class GuidePreferences {
	
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	
	public static int guideRequestCode = 5678;
	
	public static String successKey = "success";
	public static String dataKey = "data";
	public static String codeKey = "code";
	
	public GuidePreferences(final Context context) {
		this.preferences = context.getSharedPreferences("guide_preferences", Context.MODE_PRIVATE);
		this.editor = preferences.edit();
	}
	
	public final void setCode(final int code) {
		this.editor.putInt(codeKey, code).commit();
	}
	
	public final void setData(final String data) {
		this.editor.putString(dataKey, data).commit();
	}
	
	public final void setSuccess(final boolean success) {
		this.editor.putBoolean(successKey, success).commit();
	}
	
	public final boolean isSuccess() {
		// When never written, these read back as success false, data "" and code 1.
		return this.preferences.getBoolean(successKey, false);
	}
	
	public final String getData() {
		return this.preferences.getString(dataKey, "");
	}
	
	public final int getCode() {
		return this.preferences.getInt(codeKey, 1);
	}
	

}
