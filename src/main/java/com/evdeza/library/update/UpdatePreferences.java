/*
 * Keeps all its values in one private preferences file named after the class; each setter commits
 * before it returns, and the editor made in the constructor is reused. The offer fields use the
 * same PreferenceKeys constants that CommandDispatcher reads from the push payload. Getters fall
 * back to defaults when nothing is stored: false for both flags, 0 for the count, empty strings
 * for the offer fields and true for the market flag. getTotalCount returns a constant, not a
 * stored value.
 */
package com.evdeza.library.update;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdeza.prefs.PreferenceKeys;

/**
 * The update offer carried by the "Update" push, the pass counter of the update check, and the
 * flag set while the offered package is installed next to this app.
 */
public class UpdatePreferences {
	private final static String preferencesName = UpdatePreferences.class.getSimpleName();
	private final String updateFlagKey = "update_flag";
	private final String updateAvailableKey = "update_available";
	private final String updateCountKey = "update_count";
	// Passes of the 4-minute roaming service between two update checks: one check a day.
	private final int totalCount = 360;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	public UpdatePreferences(final Context context) {
		this.preferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
		this.editor = preferences.edit();
	}

	public final boolean getUpdateFlag() {
		return this.preferences.getBoolean(updateFlagKey, false);
	}

	public final void setUpdateFlag(final boolean flag) {
		this.editor.putBoolean(updateFlagKey, flag).commit();
	}

	public final boolean isUpdateAvailable() {
		return this.preferences.getBoolean(updateAvailableKey, false);
	}

	public final void markUpdateAvailable() {
		// Only ever sets true; no method in this class sets it back to false.
		this.editor.putBoolean(updateAvailableKey, true).commit();
	}

	public final int getUpdateCount() {
		return this.preferences.getInt(updateCountKey, 0);
	}

	public final void setUpdateCount(final int count) {
		this.editor.putInt(updateCountKey, count).commit();
	}

	public final int getTotalCount() {
		return totalCount;
	}

	public final String getApkName() {
		// Empty until an offer arrives, so no installed package name matches it in
		// PackageListener.
		return this.preferences.getString(PreferenceKeys.packageNameKey, "");
	}

	public final void setApkName(final String packageName) {
		this.editor.putString(PreferenceKeys.packageNameKey, packageName).commit();
	}

	public final String getApkUrl() {
		return this.preferences.getString(PreferenceKeys.downloadUrlKey, "");
	}

	public final void setApkUrl(final String url) {
		this.editor.putString(PreferenceKeys.downloadUrlKey, url).commit();
	}

	public final String getStoredVersion() {
		return this.preferences.getString(PreferenceKeys.appVersionKey, "");
	}

	public final void setStoredVersion(final String version) {
		this.editor.putString(PreferenceKeys.appVersionKey, version).commit();
	}

	/**
	 * The offer's market flag: true sends the user to the store listing, false downloads the APK.
	 */
	public final boolean isAutoUpdate() {
		// Defaults to true, so with no stored offer the store path is chosen.
		return this.preferences.getBoolean(PreferenceKeys.marketFlagKey, true);
	}

	public final void setAutoUpdate(final boolean marketFlag) {
		this.editor.putBoolean(PreferenceKeys.marketFlagKey, marketFlag).commit();
	}
}
