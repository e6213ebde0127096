/*
 * Builds a list of AppEntry objects for apps now in the foreground. Above API 19 it scans the
 * running process list; at 19 and below it inspects only the top task. AppLabelLookup supplies
 * each label, and a package whose label can't be found is dropped.
 */
package com.briletia.singtel.utility;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public final class RunningAppLister {

	private Context context = null;
	AppLabelLookup labelLookup;

	public RunningAppLister(final Context context) {
		this.context = context;
		labelLookup = new AppLabelLookup(context);
	}

	/**
	 * Returns a raw ArrayList of AppEntry; it is never null but may be empty.
	 */
	public final ArrayList getRunningApps() {
		ArrayList foregroundApp = null;
		PackageManager packageManager = null;
		final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		int androidversion = Build.VERSION.SDK_INT;

		// check Android SDK version
		if (androidversion > 19) {
			foregroundApp = new ArrayList<AppEntry>();
			List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
			for (int i = 0; i < procInfos.size(); i++) {
				// identify all foreground app
				if (procInfos.get(i).importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					packageManager = context.getPackageManager();
					// The process name is used as the package name; a process named like
					// "pkg:remote" finds no application info, gets a null label, and is skipped.
					final String packageName = procInfos.get(i).processName;
					final String appTitle = labelLookup.getAppLabel(packageName);
					// A foreground process is kept only if it has both a label and a launch
					// intent, so packages with no launcher entry are left out.
					if (appTitle != null && packageManager.getLaunchIntentForPackage(packageName) != null) {
						foregroundApp.add(new AppEntry(this,appTitle,packageName));
					}
				}
			}
		}
		else {
			// for SDK 19 and below, only the top task is inspected
			foregroundApp = new ArrayList<AppEntry>();
			// getRunningTasks(1) asks for at most one task, the most recent, and list.get(0)
			// assumes at least one is returned.
			final List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(1);
			final String packageName = list.get(0).topActivity.getPackageName();
			final String appTitle = labelLookup.getAppLabel(packageName);

			if (appTitle != null) {
				foregroundApp.add(new AppEntry(this,appTitle,packageName));
			}
		}
		return foregroundApp;
	}
}
