/*
 * Reports the data partition's total size through a fresh StatFs query on each call.
 */
package com.briletia.singtel.activity;

import android.os.Environment;
import android.os.StatFs;

/**
 * Size of the device's internal storage, read from the data partition.
 */
public final class StorageInfo {

	/**
	 * Total size in whole GB (1024^3 bytes), rounded down.
	 */
	public static long getTotalStorageGb() {
		StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
		// For example, 68719476736 bytes gives 64.
		return stat.getTotalBytes() / (1024L * 1024L * 1024L);
	}
}
