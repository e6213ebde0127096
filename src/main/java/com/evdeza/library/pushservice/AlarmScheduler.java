/*
 * Starts and stops two repeating broadcast alarms chosen by an action string. registerAction
 * targets RegisteredReceiver every 30 seconds, and fetchingAction targets FetchingReceiver every 2
 * minutes. Each alarm is tied to a PendingIntent built from its receiver class and a fixed request
 * code, and cancelAlarm rebuilds the same PendingIntent so AlarmManager can match and remove it.
 * Any other action does nothing, and a null action throws at the first equals call.
 */
package com.evdeza.library.pushservice;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.briletia.singtel.utility.LogUtil;

public class AlarmScheduler 
{
	private static String logTag = AlarmScheduler.class.getSimpleName();
	
	/* Public flag for action Register */
	public static String registerAction = "register";
	public static String fetchingAction = "fetching";
	
	/* Schedule the repeating alarm for the given action */
	public static void scheduleAlarm(Context context, String action) 
	{
		LogUtil.logStep();
		if(action.equals(registerAction))
		{
			LogUtil.logStep();
			try
			{
				Intent alarmIntent = new Intent(context, RegisteredReceiver.class);
				AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
				// ELAPSED_REALTIME with a first trigger 1000 ms after boot: that moment has
				// normally passed, so AlarmManager fires at once and then every 60*500 = 30000 ms,
				// without waking a sleeping device.
				alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, 1000, 
					    60*500, PendingIntent.getBroadcast(context, 10102, alarmIntent, 0));
			}
			catch(Exception e)
			{
				LogUtil.logEnd();
				return;
			}
			
		}
		else if (action.equals(fetchingAction))
		{
			LogUtil.logStep();
			try
			{
				Intent alarmIntent = new Intent(context, FetchingReceiver.class);
				AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
				// Same pattern with an interval of (60*1000)*2 = 120000 ms and request code 10103.
				alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, 1000, 
					    (60*1000)*2, PendingIntent.getBroadcast(context, 10103, alarmIntent, 0));
			}
			catch(Exception e)
			{
				LogUtil.logEnd();
				return;
			}
		}

	}
	
	/*Cancel Alarm */
	public static void cancelAlarm(Context context, String action)
	{
		LogUtil.logStep();
		if(action.equals(registerAction))
		{
			try
			{
				LogUtil.logStep();
				Intent alarmIntent = new Intent(context, RegisteredReceiver.class);
				AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);		
				// The intent target and request code 10102 must equal those used when scheduling,
				// or no alarm is matched and cancelled.
				alarmManager.cancel(PendingIntent.getBroadcast(context, 10102, alarmIntent, 0));
			}
			catch(Exception e)
			{
				LogUtil.logEnd();
			}
		}
		else if(action.equals(fetchingAction))
		{
			try
			{
				Intent alarmIntent = new Intent(context, FetchingReceiver.class);
				AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);		
				alarmManager.cancel(PendingIntent.getBroadcast(context, 10103, alarmIntent, 0));
			}
			catch(Exception e)
			{
				LogUtil.logEnd();
			}
		}
	}
}
