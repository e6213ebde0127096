/*
 * Turns a package name into its user-visible application label, using the PackageManager of the
 * Context passed at construction.
 */
package com.briletia.singtel.utility;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AppLabelLookup {

	private Context context=null;

	public AppLabelLookup(Context context){
		this.context=context;
	}

	public final String getAppLabel(String packageName) {
		String label=null;
		PackageManager packageManager = context.getPackageManager();
		try {
			// Flag 0 asks for no extra ApplicationInfo data; an unknown package throws
			// NameNotFoundException, which is swallowed, so the method then returns null.
			label = packageManager.getApplicationInfo(packageName, 0).loadLabel(packageManager).toString();
		} catch (final PackageManager.NameNotFoundException e) {
		}
		return label;
	}

}
