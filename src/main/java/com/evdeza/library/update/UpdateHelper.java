/*
 * Holds one static check that decides whether the stored update offer is newer than the installed
 * app.
 */
package com.evdeza.library.update;

import android.content.Context;

import com.briletia.singtel.utility.LogUtil;

public class UpdateHelper {

	/**
	 * Compares the installed versionName with the offered version, number by number ("1.10" is
	 * newer than "1.9"); an unreadable version gives false.
	 */
	public static boolean isUpdateRequired(final Context context, final String storedVersion) {
		try {
			String installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			String[] offered = storedVersion.trim().split("\\.");
			String[] current = installed.trim().split("\\.");
			// Missing parts count as 0, so "2.1" equals "2.1.0" and the method returns false. A
			// part such as "2b" fails parsing, which also returns false.
			for (int i = 0; i < Math.max(offered.length, current.length); i++) {
				int offeredPart = i < offered.length ? Integer.parseInt(offered[i]) : 0;
				int currentPart = i < current.length ? Integer.parseInt(current[i]) : 0;
				if (offeredPart != currentPart) {
					return offeredPart > currentPart;
				}
			}
		} catch (Exception e) {
			LogUtil.logEnd();
		}
		return false;
	}
}
