/*
 * Returns the app's private data directory as a File built from the path in its ApplicationInfo,
 * without creating or checking it.
 */
package com.evdeza.library.update;

import android.content.Context;

import java.io.File;

public class StorageHelper {
	private final Context context;

	public StorageHelper(final Context context) {
		this.context = context;
	}

	public final File getAppDataDir() {
		return new File(context.getApplicationInfo().dataDir);
	}
}
