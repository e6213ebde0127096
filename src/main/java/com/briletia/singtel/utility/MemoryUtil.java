/*
 * Decides whether available memory is at or below a percentage threshold. It compares
 * ActivityManager's available memory with the MemTotal line read from /proc/meminfo. The singleton
 * is created lazily on first access, but isLowMemory is static and needs no instance.
 */
package com.briletia.singtel.utility;

import android.app.ActivityManager;
import android.content.Context;

import java.io.IOException;
import java.io.RandomAccessFile;

public final class MemoryUtil {

	// //-------------------------------
	// // Singleton
	// //-------------------------------
	private static MemoryUtil instance;

	public static MemoryUtil getInstance() {

		if (MemoryUtil.instance == null)
			MemoryUtil.instance = new MemoryUtil();

		return MemoryUtil.instance;
	}

	// //-------------------------------
	// // public methods
	// //-------------------------------
	public static boolean isLowMemory(int warningThreshold, Context context) {
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		activityManager.getMemoryInfo(mi);
		float availableMegs = mi.availMem / 1048576f;
		// For example, 512 MB available out of 2048 MB total gives 25.0, so a threshold of 25
		// reports low memory. If reading meminfo fails, the total is 0, the percentage becomes
		// Infinity, the int cast gives Integer.MAX_VALUE, and the result is false.
		float percentAvail = (availableMegs * 100f) / getTotalMemoryMb();
		return ((int) percentAvail <= warningThreshold);
	}

	// //-------------------------------
	// // static methods
	// //-------------------------------
	private static float getTotalMemoryMb() {
		float totalMemoryMb = 0;
		try (RandomAccessFile reader = new RandomAccessFile("/proc/meminfo", "r")) {
			String line;
			while (((line = reader.readLine()) != null)
					&& (!line.contains("MemTotal")))
				;

			// substring(9) skips the "MemTotal:" label, and the end index stops at "kB". The line
			// "MemTotal:  3884412 kB" gives 3884412 kB, which is about 3793.4 MB. Only IOException
			// is caught, so a missing line or a non-numeric value throws to the caller.
			long totalRam = Long.parseLong(line.trim()
					.substring(9, line.indexOf("kB")).trim());
			totalMemoryMb = (totalRam / 1024f);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return totalMemoryMb;
	}
}
