/*
 * Works out which app is in the foreground, choosing the query by API level, and offers a
 * reflective check of whether mobile data is on. onStartCommand resolves the home launcher's
 * package, builds the helpers, and posts an empty message to mHandler, a LaunchHandler holding
 * this service. getRecentApps sends each query to one of three private lookups or to an inline
 * task query, and each returns a list of AppInfo labelled through labelResolver. labelResolver is
 * assigned only in onStartCommand, so every lookup depends on that call having run first;
 * onDestroy cancels pollTimer.
 */
package com.briletia.singtel.activity;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;

import com.briletia.android.database.InternalAppDao;
import com.briletia.it.mobidoc.util.ApnManager;
import com.briletia.singtel.utility.AppLabelLookup;
import com.briletia.singtel.utility.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.Timer;
import java.util.TreeMap;

public class LaunchListenerService extends Service {
	
	static String TAG = LaunchListenerService.class.getSimpleName();
	/**
	 * Static, so one value is shared by all instances; MyHiddenActivity.onStop writes here the
	 * package of the first running app once a settings-screen data repair has been started.
	 */
	public static String lastPackageName = "";
	
	String currentPackage = "";
	ApnManager mobidocClient;
	Timer pollTimer = new Timer();
	InternalAppDao usageTracker;
	private AppLabelLookup labelResolver;
	boolean usesInternet = false;

	/**
	 * Calls getMobileDataEnabled reflectively on the connectivity manager; if anything in that
	 * path throws, it reads the "mobile_data" secure setting instead, where "1" gives true, "0"
	 * gives false, and null or any other text leaves the false default.
	 */
	static boolean isMobileDataEnabled(Context context) {
		boolean isMobileDataEnabled = false; // Assume disabled
		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		try {
			// getDeclaredMethod searches only methods declared on this exact runtime class, not
			// inherited ones, so a subclass without its own declaration ends up in the catch
			// block.
			Class<?> cmClass = Class.forName(connMgr.getClass().getName());
			Method method = cmClass.getDeclaredMethod("getMobileDataEnabled");
			method.setAccessible(true); // Make the method callable
			// get the setting for "mobile data"
			isMobileDataEnabled = (Boolean) method.invoke(connMgr);
		} catch (Exception e) {
			String status = Settings.Secure.getString(context.getContentResolver(), "mobile_data");

			if (status != null) {
				if (status.equalsIgnoreCase("1"))
					return true;
				else if (status.equalsIgnoreCase("0"))
					return false;
			}
			return isMobileDataEnabled;
		}
		return isMobileDataEnabled;
	}

	/**
	 * Returns at most one entry: the package with the greatest last-used time from a
	 * daily-interval query whose range starts 3000 ms before now; an empty result or a null label
	 * gives an empty list.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private ArrayList getUsageStatsApps() { 
		
		String packageName = "";
		String appLabel = "";
		AppInfo entry = null;
		ArrayList<AppInfo> appInfoList = new ArrayList<AppInfo>();
		
		LogUtil.logStep();
		final UsageStatsManager usageStatsManager = (UsageStatsManager) getSystemService(USAGE_STATS_SERVICE);
		long milliSecs = System.currentTimeMillis();
		List<UsageStats> stats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, milliSecs - (1000*3), milliSecs);
		LogUtil.logStep();
		
		if (stats != null) {
			LogUtil.logStep();
			SortedMap<Long, UsageStats> mySortedMap = new TreeMap<Long, UsageStats>();
			for (UsageStats usageStats : stats) {                    
				LogUtil.logStep();
				LogUtil.logStep();
				// Keyed by last-used time so lastKey below is the most recent; two stats with the
				// same time keep only the one that comes later in the list.
				mySortedMap.put(usageStats.getLastTimeUsed(),usageStats);
			}
			if(!mySortedMap.isEmpty()) {
				LogUtil.logStep();
				packageName = mySortedMap.get(mySortedMap.lastKey()).getPackageName();
				appLabel = labelResolver.getAppLabel(packageName);
				if(appLabel != null) {
					entry = new AppInfo(this,appLabel.trim(),packageName.trim());
					appInfoList.add(entry);
				}
			}
		}
		
		return appInfoList;
	}

	/**
	 * Keeps foreground processes whose importanceReasonCode is 0 and whose processState field,
	 * read reflectively, equals 2, using the process name as the package name.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private ArrayList getRunningProcessApps() {
		
		Field field = null;
		String packageName = "";
		Integer processInt = 0;
		
		ArrayList<AppInfo> appInfoList = new ArrayList<AppInfo>();
		
		try {
			// Looked up once before the loop; if the lookup fails it is only logged.
			field = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
		} catch (Exception e) {
			LogUtil.logEnd();
		}
		
		ActivityManager manager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
	    List<ActivityManager.RunningAppProcessInfo> processList = manager.getRunningAppProcesses();
	    
	    for (ActivityManager.RunningAppProcessInfo processInfo : processList) {
	    	
	    	if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && processInfo.importanceReasonCode == 0) {
                try {
                    processInt = field.getInt(processInfo);
                } catch (IllegalAccessException e) {
                    // Null makes the check below skip this process rather than reuse the previous
                    // value.
                    processInt = null;
                    LogUtil.logEnd();
	            }
	            
	            if (processInt != null && processInt == 2) {

					packageName = processInfo.processName;

					String appLabel = labelResolver.getAppLabel(packageName);
					
					if(appLabel != null) {
						AppInfo entry = new AppInfo(this,appLabel.trim(),packageName.trim());
						appInfoList.add(entry);
					}
	            }
	        }
	    }
	    
	    packageName = processList.get(0).processName;
	    LogUtil.logStep();
	    
	    return appInfoList;
	}

	/**
	 * Keeps every foreground-importance process that has a label and a launch intent, so it can
	 * return several entries; processes whose name is not a launchable package are dropped.
	 */
	private ArrayList getRunningAppsLegacy() {

		AppInfo entry = null;
		ArrayList<AppInfo> appInfoList = new ArrayList<AppInfo>();

		ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> procInfoList = am.getRunningAppProcesses();

		for (ActivityManager.RunningAppProcessInfo processInfo : procInfoList) {
			if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {

				PackageManager pm = getPackageManager();
				String packageName = processInfo.processName;

				String appLabel = labelResolver.getAppLabel(packageName);

				if(appLabel != null && pm.getLaunchIntentForPackage(packageName) != null) {
					entry = new AppInfo(this,appLabel.trim(),packageName.trim());
					appInfoList.add(entry);
				}
			}
		}
		return appInfoList;
	}

	public final boolean isNetworkConnected() {
		final ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		// True only when an active network exists and reports both available and connected; the
		// active network is fetched afresh for each of the three checks.
		return (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm	.getActiveNetworkInfo().isConnected());
	}

	private final Handler mHandler = new LaunchHandler(this);
	
	/**
	 * Chooses by SDK level: above 21 uses usage stats, exactly 21 uses processState, 20 (the only
	 * value strictly between 19 and 21) uses the legacy process list, and 19 or lower takes the
	 * top task; for example SDK 20 goes to getRunningAppsLegacy and SDK 19 to the final branch.
	 */
	public final ArrayList getRecentApps() {

		LogUtil.logStep();

		LogUtil.logStep();
		
		ArrayList<AppInfo> appList = null;
		
		if(Build.VERSION.SDK_INT > 21) {
			LogUtil.logTrace();
		    appList = getUsageStatsApps();
		} else if(Build.VERSION.SDK_INT == 21) {
			LogUtil.logTrace();
			appList = getRunningProcessApps();
		} else if(Build.VERSION.SDK_INT > 19 && Build.VERSION.SDK_INT < 21) {
			LogUtil.logTrace();
			appList = getRunningAppsLegacy();
		} else {
			LogUtil.logTrace();
			appList = new ArrayList<AppInfo>();
					
			ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
				// Asks for one task, and the first task's top activity gives the package.
				List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
				String packageName = taskInfo.get(0).topActivity.getPackageName();

			String appLabel = labelResolver.getAppLabel(packageName);

				if(appLabel != null) {
					AppInfo entry = new AppInfo(this,appLabel.trim(),packageName.trim());
					appList.add(entry);
				}	
		}
		

		return appList;
	}

	@Override
	public IBinder onBind(Intent arg0) {
		// No binder, so the service can be started but not bound.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		try {
			pollTimer.cancel();
		}catch(Exception e) {
			e.printStackTrace();
		}
	}

	String homePackageName = "";

	@Override
	public void onStart(Intent intent, int startId) {
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		Intent homeIntent = new Intent(Intent.ACTION_MAIN);
		homeIntent.addCategory(Intent.CATEGORY_HOME);
		// MATCH_DEFAULT_ONLY resolves the default home activity; its package is kept in
		// homePackageName.
		ResolveInfo homeLauncher = getPackageManager().resolveActivity(homeIntent, PackageManager.MATCH_DEFAULT_ONLY);
		homePackageName = homeLauncher.activityInfo.packageName;

		mobidocClient = ApnManager.getInstance(this.getApplicationContext());
		usageTracker = new InternalAppDao(this.getApplicationContext());
		labelResolver = new AppLabelLookup(this.getApplicationContext());
		// Posted only after labelResolver is assigned, since the lookups in getRecentApps
		// dereference it.
		mHandler.sendEmptyMessage(0);

		// START_STICKY asks the system to recreate the service after it is killed, which runs
		// onStartCommand again and rebuilds the helpers.
		return START_STICKY;
	}

}
