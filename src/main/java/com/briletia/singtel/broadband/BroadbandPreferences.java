/*
 * Reads broadband cancel and page-shown flags from a private SharedPreferences file, and can wipe
 * that file. Both flags read false when they were never written.
 */
package com.briletia.singtel.broadband;

import android.content.Context;
import android.content.SharedPreferences;

public final class BroadbandPreferences {
	// Sharedpref file name
	private static String PREF_NAME = "BroadbandStatusPrefrence";
	private static String KEY_TEST_STATUS = "BroadbandTestStatus";
	private static String KEY_CANCEL_STATUS = "BroadbandCancelStatus";
	private static String KEY_PAGE_STATUS = "BroadbandPageStatus";
	// Shared Preferences
	private SharedPreferences.Editor editor;
	private SharedPreferences prefs;

	public BroadbandPreferences(Context context) {
		prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// One editor is created up front and reused by clear.
		editor = prefs.edit();
	}

	
	public final boolean isCancelled() {
		return prefs.getBoolean(KEY_CANCEL_STATUS, false);
	}

	public final boolean isPageShown() {
		return prefs.getBoolean(KEY_PAGE_STATUS, false);
	}

	/**
	 * Removes every key in the file and commits synchronously, returning whether the write
	 * succeeded. Afterwards both flags read false.
	 */
	public final boolean clear() {
		return editor.clear().commit();
	}
}
