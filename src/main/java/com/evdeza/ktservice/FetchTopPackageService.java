/*
 * Each start command cancels any earlier Timer and replaces it and the Handler, then restarts
 * polling by sending message 0 to a new ScheduleHandler. readForegroundPackage picks the package
 * with the latest last-used time in the look-back window. startQosCheck runs ConnectionChecker for
 * that package on a new thread.
 */
package com.evdeza.ktservice;

import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.evdeza.library.wifihelper.ConnectionChecker;
import com.evdeza.prefs.QosPreferences;

import java.util.List;
import java.util.Timer;

/**
 * Started by QosReceiver (SENDER 1) or FailureReceiver (SENDER 2). Polls the foreground package
 * every 500 ms through ScheduleHandler and PackageCheckTask, then starts the QoS check.
 */
public class FetchTopPackageService extends Service {

	public static boolean isQosRunning = false;
	/**
	 * Set while the screen is off, so ConnectivityListener does not take network changes for the
	 * user's.
	 */
	public static boolean serviceRunning = false;
	/** Look-back window of the foreground package query, in seconds. */
	static long lookBackSeconds = 0;
	static String lastPackageName = "";

	QosPreferences qosSettings;
	String lastTopPackage = "";
	int emptyTickCount;
	Timer timer;
	Handler handler;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Cancels the timer kept from an earlier start before replacing it.
		if (timer != null)
			timer.cancel();
		timer = new Timer();
		handler = new ScheduleHandler(this);
		handler.sendEmptyMessage(0);
		// If the process is killed, the system does not recreate the service until a sender starts
		// it again.
		return START_NOT_STICKY;
	}

	/**
	 * The package used most recently within the last seconds, or "" when none.
	 */
	static String readForegroundPackage(FetchTopPackageService service, long seconds) {
		UsageStatsManager usm = (UsageStatsManager) service.getSystemService(Context.USAGE_STATS_SERVICE);
		long now = System.currentTimeMillis();
		// Seconds are converted to milliseconds: a 10 s window spans now minus 10000 up to now. A
		// null or empty list leaves the result as "".
		List<UsageStats> stats = usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - seconds * 1000, now);
		String packageName = "";
		long lastUsed = 0;
		if (stats != null) {
			for (UsageStats usageStats : stats) {
				// The strict comparison keeps the first entry on a tie, and an entry whose
				// last-used time is 0 is never picked.
				if (usageStats.getLastTimeUsed() > lastUsed) {
					lastUsed = usageStats.getLastTimeUsed();
					packageName = usageStats.getPackageName();
				}
			}
		}
		return packageName;
	}

	static void startQosCheck(FetchTopPackageService service, Context context, String packageName) {
		new Thread(new ConnectionChecker(context, packageName)).start();
	}
}
