/*
 * Walks the running app processes and asks ActivityManager to kill each one marked as background,
 * skipping any whose first package name contains "evdeza". All working state sits in static fields
 * that are overwritten on every call, so calls from different threads share them.
 */
package com.briletia.singtel.utility;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public final class BackgroundAppKiller {

	private static ActivityManager activityManager;
	private static List runningProcesses;
	private static ActivityManager.RunningAppProcessInfo processInfo;
	private static String packageName;

	public static void killBackgroundApps(Context context) {
		activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		runningProcesses = activityManager.getRunningAppProcesses();
		for (int ii = 0; ii < runningProcesses.size(); ii++) {
			processInfo = (ActivityManager.RunningAppProcessInfo) runningProcesses.get(ii);
			if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
				try {
					// Only the first package of a process is checked and killed; an empty pkgList
					// or any exception from the kill request is caught, and the loop moves on to
					// the next process.
					packageName = processInfo.pkgList[0];
					if (!packageName.contains("evdeza")) {
						activityManager.killBackgroundProcesses(packageName);
					}
				} catch (Exception ex) {
				}
			}
		}
	}
}
