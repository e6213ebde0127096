/*
 * doInBackground fetches the URL given as the first parameter and writes the body to "update.apk"
 * in the app's external files directory. It returns that file, or null on a non-200 status or any
 * exception. onPostExecute opens the installer only for a non-null file, as a new task, since the
 * context need not be an activity.
 */
package com.evdeza.library.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.briletia.singtel.utility.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the offered APK to external storage, where the package installer can read it, and
 * opens the installer. A failed download opens nothing.
 */
public class ApkDownloadTask extends AsyncTask<String, Void, File> {
	private final Context context;

	public ApkDownloadTask(final Context context) {
		this.context = context;
	}

	@Override
	protected File doInBackground(String... urls) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			File apkFile = new File(context.getExternalFilesDir(null), "update.apk");
			InputStream in = connection.getInputStream();
			FileOutputStream out = new FileOutputStream(apkFile);
			// Copies 8 KB at a time; each write uses count, so a short final read is not padded.
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			out.close();
			in.close();
			return apkFile;
		} catch (Exception e) {
			LogUtil.logEnd();
			return null;
		}
	}

	@Override
	protected void onPostExecute(File apkFile) {
		if (apkFile != null) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
