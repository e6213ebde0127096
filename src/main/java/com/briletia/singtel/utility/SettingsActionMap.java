/*
 * Maps a manufacturer plus a diagnostic test name to the Settings intent action to open. Both
 * parts are lowercased and joined into the key, so matching ignores case. Only one entry is
 * registered: the mobile data test on "htc" maps to the general settings screen.
 */
package com.briletia.singtel.utility;

import android.provider.Settings;

import com.briletia.android.diagnostic.TestCatalog;

import java.util.Hashtable;

public final class SettingsActionMap {

	private Hashtable settingsActions = new Hashtable();

	public SettingsActionMap() {
		settingsActions.put(buildKey("htc", TestCatalog.mobileDataTest), Settings.ACTION_SETTINGS);
	}

	/**
	 * Parts are joined with no separator, so ("ab", "c") and ("a", "bc") build the same key "abc".
	 */
	private static String buildKey(final String manufacturer, final String testName) {
		return new StringBuilder().append(manufacturer.toLowerCase()).append(testName.toLowerCase()).toString();
	}

	public final boolean hasSettingsAction(final String manufacturer, final String testName) {
		return settingsActions.containsKey(buildKey(manufacturer, testName));
	}

	public final String getSettingsAction(final String manufacturer, final String testName) {
		return (String) settingsActions.get(buildKey(manufacturer, testName));
	}

}
