/*
 * Appends text lines to, and deletes, named files in the root of external storage. Every method is
 * static and synchronized on the class, so calls from different threads run one at a time.
 * appendToFile creates the file if it is absent, opens it in append mode, and writes the content
 * followed by a newline. Failures are logged rather than thrown.
 */
package com.briletia.it.mobidoc.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class FileLogger {
	private static final String TAG = FileLogger.class.getSimpleName();

	public synchronized static void init() {

	}

	public synchronized static void writeFile() {

	}

	public synchronized static void writeStringToFile() {

	}

	public synchronized static void appendToFile(String logFileName, String content) {
		try {
			String logFilePath = Environment.getExternalStorageDirectory() + File.separator + logFileName;
			File f = new File(logFilePath);
			boolean is_created = false;
			if (!f.exists()) {
				try {
					is_created = f.createNewFile();
				} catch (IOException ioe) {
					Log.d(TAG, "Unable to create File.");
				}
			} else {
				is_created = true;
			}

			// Writing is skipped when the file neither existed nor could be created.
			if (is_created) {
				try (FileWriter fileWritter = new FileWriter(f, true)) {
					content += "\n";
					fileWritter.write(content);
					fileWritter.flush();
				} catch (IOException ioe) {
					Log.d(TAG, "Exception while file creation: " + ioe);
				}
			}
		} catch (Exception ex) {
			Log.d(TAG, "Exception while file creation: " + ex);

		}

	}

	/**
	 * Returns true only when File.delete succeeds. A missing file or any exception yields false.
	 */
	public synchronized static boolean deleteFile(String logFileName) {
		boolean is_file_deleted = false;
		try {
			String logFilePath = Environment.getExternalStorageDirectory() + File.separator + logFileName;
			File f = new File(logFilePath);
			is_file_deleted = f.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return is_file_deleted;
	}

}
