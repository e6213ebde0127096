/*
 * Runs the device-level checks for low RAM, airplane mode and a missing SIM. The flags from the
 * previous run are cleared first. Each check that is enabled in NotificationPreferences and finds
 * a problem records a flag in DeviceAlertPreferences and posts a diagnose notification with its
 * own number (2, 9 or 10).
 */
package com.briletia.settings;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.briletia.it.mobidoc.util.DiagnoseNotifier;
import com.briletia.it.mobidoc.util.NetworkStateHelper;
import com.briletia.singtel.utility.MemoryUtil;
import com.briletia.singtel.utility.SimInfo;
import com.evdeza.singtelassist.R;

public final class DeviceStatusChecker
{
	private Context context;
	private NotificationPreferences notificationPreferences;
	private DeviceAlertPreferences alertPreferences;
	
	/**
	 * 
	 * @param context to initialize object
	 */
	public DeviceStatusChecker(Context context)
	{
		this.context = context;
		this.notificationPreferences = new NotificationPreferences(context);
		this.alertPreferences = new DeviceAlertPreferences(context);
	}
	
	/**
	 * The clear happens first, so after a run only the problems found in this run remain flagged.
	 */
	public final void runChecks()
	{
		//	Clearing old alert flags
		alertPreferences.clearNetworkAlerts();
		
		//	Low RAM
		if (notificationPreferences.isLowRamNotify())
		{
			MemoryUtil memoryUtil=MemoryUtil.getInstance();
			// The threshold comes from MemoryPreferences through NotificationPreferences, and
			// isLowMemory compares the device against it.
			int ramThreshold=notificationPreferences.getRamThreshold();
			boolean isLowRam=memoryUtil.isLowMemory(ramThreshold,context);
			if (isLowRam)
			{
				alertPreferences.setRamNotify(true);
				String alertMessage = context.getResources().getString(R.string.alert_memory);
				DiagnoseNotifier.getInstance(context).showDiagnoseNotification(alertMessage, 2);
			}
		}
		
		//	Airplane mode on
		if (notificationPreferences.isAirplaneModeNotify())
		{
			NetworkStateHelper.refresh();
			
			// A missing setting reads as 0, which counts as airplane mode off; any nonzero value
			// counts as on.
			boolean isAirplaneMode = (Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0);
			if (isAirplaneMode)
			{
				alertPreferences.setAirplaneModeOffNotify(true);
				String alertMessage = context.getResources().getString(R.string.alert_airplanemode);
				DiagnoseNotifier.getInstance(context).showDiagnoseNotification(alertMessage, 9);
			}
		}

		//	No SIM card
		if (notificationPreferences.isNoSimNotify())
		{
			NetworkStateHelper.refresh();
			
			// Starts as missing; only a present SIM state, or a nonzero MCC on older API levels,
			// clears it.
			boolean isNoSimCard = true;
			SimInfo simInfo=new SimInfo(context);
			int simStatus=simInfo.simState;
			// UNKNOWN is treated the same as ABSENT; any other state counts as a SIM being
			// present. For example, ABSENT on API 19 with MCC 0 alerts, ABSENT on API 19 with a
			// nonzero MCC does not, and ABSENT on API 21 alerts whatever the MCC is.
			if (simStatus == TelephonyManager.SIM_STATE_ABSENT || simStatus == TelephonyManager.SIM_STATE_UNKNOWN)
			{
				if (Build.VERSION.SDK_INT<=Build.VERSION_CODES.KITKAT)		//	On older API levels, confirm the missing SIM through the MCC
				{
					if(context.getResources().getConfiguration().mcc != 0) 	//	0: MCC undefined, there is no SIM
						isNoSimCard = false;
				}
			}
			else
				isNoSimCard = false;
			
			if (isNoSimCard)
			{
				alertPreferences.setNoSimNotify(true);
				String alertMessage = context.getResources().getString(R.string.alert_nosim);
				DiagnoseNotifier.getInstance(context).showDiagnoseNotification(alertMessage, 10);
			}
		}
	}
}
