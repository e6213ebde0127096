/*
 * Stores one int under "memory_ram" in a preferences file named after the class's simple name,
 * reading 5 when nothing has been stored.
 */
package com.evdeza.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class MemoryPreferences {
	/**
	 * The file name comes from getSimpleName, so renaming the class would point at a new, empty
	 * file and the stored value would no longer be found.
	 */
	private final static String preferencesName = MemoryPreferences.class.getSimpleName();
	private final String memoryRamKey = "memory_ram";
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	public MemoryPreferences(final Context context) {
		this.preferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
		this.editor = preferences.edit();
	}

	public final int getMemoryRam() {
		return this.preferences.getInt(memoryRamKey, 5);
	}

	public final void setMemoryRam(final int ram) {
		this.editor.putInt(memoryRamKey, ram).commit();
	}
}
