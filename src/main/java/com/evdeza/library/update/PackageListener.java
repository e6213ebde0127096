/*
 * startListening registers, on the application context, a receiver for package-added and
 * package-replaced broadcasts. The receiver compares each package name with the stored update
 * package name after trimming it. stopListening unregisters the receiver kept in the static field
 * and clears the field, so a second stop does nothing.
 */
package com.evdeza.library.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Watches package installs at run time. When the offered update package is installed, the update
 * flag is set: two copies of the app then exist.
 */
public class PackageListener {
	// Static, so that a new listener can stop the one an earlier listener started.
	private static BroadcastReceiver receiver;
	private final Context context;

	public PackageListener(final Context context) {
		// Uses the application context, so the registration is not tied to any activity's
		// lifetime.
		this.context = context.getApplicationContext();
	}

	public final void startListening() {
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
		filter.addDataScheme("package");
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				UpdatePreferences updatePreferences = new UpdatePreferences(context);
				String packageName = intent.getData().getSchemeSpecificPart();
				if (packageName.equals(updatePreferences.getApkName().trim())) {
					updatePreferences.setUpdateFlag(true);
				}
			}
		};
		context.registerReceiver(receiver, filter);
	}

	public final void stopListening() {
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
	}
}
