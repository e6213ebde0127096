/*
 * Stores one boolean cancel flag under "broadband_cancel_press" in the same
 * "broadband_preferences" file used by BroadbandPreferences.
 */
package com.evdeza.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class CancelPressPreferences {

	private boolean cancelPressed=false;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private String cancelPressKey="broadband_cancel_press";

	public CancelPressPreferences(final Context context) {
		this.preferences = context.getSharedPreferences("broadband_preferences", Context.MODE_PRIVATE);
		this.editor = preferences.edit();
	}
	
	public final void setCancelPressed(final boolean cancelPressed) {
		this.editor.putBoolean(cancelPressKey, cancelPressed).commit();
	}
	
	public final boolean isCancelPressed() {
		// The cancelPressed field serves only as the default, false; setCancelPressed writes to
		// storage and leaves the field unchanged.
		return this.preferences.getBoolean(cancelPressKey, cancelPressed);
	}
}
