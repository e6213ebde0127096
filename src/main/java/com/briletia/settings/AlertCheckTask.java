/*
 * Runs the three internet checks that NetworkAlertMonitor defers to a timer: data roaming off,
 * mobile data not connected, and the preferred APN not being ok. A check runs only while its
 * notify switch in the monitor's InternetSettingsPreferences is on. When a check fails, it sets
 * the matching flag in the monitor's InternetAlertPreferences and then posts a diagnose
 * notification. The checks run in that order on the timer thread.
 */
package com.briletia.settings;

import com.briletia.it.mobidoc.util.ApnManager;
import com.briletia.it.mobidoc.util.DiagnoseNotifier;
import com.briletia.it.mobidoc.util.NetworkStateHelper;
import com.briletia.singtel.activity.RoamingStatusChecker;
import com.evdeza.singtelassist.R;

import java.util.TimerTask;

final class AlertCheckTask extends TimerTask
{
	/**
	 * Every value this task uses (the context, the settings and the alert flags) is read through
	 * this reference when run() executes.
	 */
	final NetworkAlertMonitor monitor;

	 AlertCheckTask(NetworkAlertMonitor monitor)
	{
		this.monitor = monitor;
	}
		
	@Override
	public final void run()
	{
		if(monitor.internetSettings.isInternetRoamingOffNotify()){
			// Any exception from the roaming check or its notification is discarded here, so the
			// mobile data and APN checks below still run.
			try
			{
				RoamingStatusChecker roamingChecker = new RoamingStatusChecker(monitor.context);
				if (!roamingChecker.isDataRoamingEnabled())	//Data roaming is off
				{
					monitor.preferences.setDataRoamingOffNotify(true);
					String alertMessage = monitor.context.getResources().getString(R.string.alert_dataromaing);
					// Each check passes its own number (6, 7 or 8), separate from the 2, 9 and 10
					// used by DeviceStatusChecker.
					DiagnoseNotifier.getInstance(monitor.context).showDiagnoseNotification(alertMessage, 6);
				}
			}
			catch(Exception e){}
		}
		
		if (monitor.internetSettings.isMobileDataOffNotify())
		{
			NetworkStateHelper.refresh();
			if (!NetworkStateHelper.isMobileDataConnected(monitor.context))
			{
				monitor.preferences.setMobileDataOffNotify(true);
				String alertMessage = monitor.context.getResources().getString(R.string.alert_mobiledata);
				DiagnoseNotifier.getInstance(monitor.context).showDiagnoseNotification(alertMessage, 7);
			}
		}
		
		// The && short-circuits, so ApnManager is queried only when the APN switch is on; this
		// check has no try block, unlike the roaming one.
		if (monitor.internetSettings.isWrongApnNotify() && !ApnManager.getInstance(monitor.context).isPreferApnOk())
		{
			monitor.preferences.setWrongApnNotify(true);
			String alertMessage = monitor.context.getResources().getString(R.string.alert_apn);
			DiagnoseNotifier.getInstance(monitor.context).showDiagnoseNotification(alertMessage, 8);
		}
	}
}
