package com.briletia.singtel.utility;

import java.io.RandomAccessFile;

public final class MemoryReader {

	// ///////////////////////////////////
	// // public static methods
	// ///////////////////////////////////

	/**
	 * Reads the total memory from /proc/meminfo and returns it converted
	 * from kB to MB.
	 */

	public static long readTotalMemoryMb() {
		long totalRam = 0;

		try (RandomAccessFile reader = new RandomAccessFile("/proc/meminfo", "r")) {
			String line;

			while (((line = reader.readLine()) != null) &&
					(!line.contains("MemTotal"))) {

			}

			// "MemTotal:" is 9 characters, so "MemTotal: 2048000 kB" gives 2000. Any failure,
			// including a missing MemTotal line, returns 0.
			totalRam = Long.parseLong(line.trim().substring(9, line.indexOf("kB")).trim()) / 1024;

		} catch (Exception e) {
		}

		return totalRam;

	}
}
