/*
 * Stores and reads the "app_exit" flag, defaulting to false, in the same private preferences file
 * that AutoDiagnoseScheduler and InternetSettingsPreferences use. Writes are committed
 * synchronously. The static prefs field is reassigned on every call and carries no state between
 * calls.
 */
package com.briletia.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * This class is used to save the app exit preference
 * 
 */
public final class AppExitPreferences {
	private static SharedPreferences prefs;

	public static void setAppExit(Context context, boolean status) {
		prefs = context.getSharedPreferences("SingtelSettings", Context.MODE_PRIVATE);
		prefs.edit().putBoolean("app_exit", status).commit();
	}

	public static boolean isAppExit(Context context) {
		prefs = context.getSharedPreferences("SingtelSettings", Context.MODE_PRIVATE);
		return prefs.getBoolean("app_exit", false);
	}
}
