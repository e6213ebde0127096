/*
 * Tests whether a package is installed by asking the package manager for its info; any exception
 * means not installed.
 */
package com.evdeza.library.update;

import android.content.Context;

public class InstalledAppChecker {
	private final Context context;

	public InstalledAppChecker(final Context context) {
		this.context = context;
	}

	/**
	 * An empty or unknown package name reads as not installed.
	 */
	public final boolean isInstalled(final String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
