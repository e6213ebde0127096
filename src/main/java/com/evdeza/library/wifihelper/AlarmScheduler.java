package com.evdeza.library.wifihelper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.briletia.singtel.utility.LogUtil;

/**
 * Each alarm is identified by its receiver class and requestCode, so callers must reuse the same
 * pair to cancel it.
 */
public class AlarmScheduler {
    private static String tag = AlarmScheduler.class.getSimpleName();

    /**
     * @param context:     context in which this method is being called.
     * @param receiver:    receiver class name that should be triggered when alarm goes off.
     * @param requestCode: unique id of this alarm.
     */
    public static void cancelAlarm(Context context, Class receiver, int requestCode) {
        LogUtil.debug();

        Intent intent = new Intent(context, receiver);

        AlarmManager scheduler = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Cancelling only hits an alarm whose PendingIntent came from the same receiver class and
        // requestCode.
        PendingIntent schedulerIntent = PendingIntent.getBroadcast(context, requestCode, intent, 257);

        scheduler.cancel(schedulerIntent);
    }

    /**
     * schedules a repeating alarm, to be performed again and again with specified interval.
     *
     * @param context:         context in which this method is being called.
     * @param receiver:        receiver class name that should be triggered when alarm goes off.
     * @param requestCode:     unique id of this alarm.
     * @param intervalMinutes: interval between successive alarm notifications, in minutes.
     */
    public static void scheduleRepeating(Context context, Class receiver, int requestCode, int intervalMinutes) {
        LogUtil.debug();

        Intent intent = new Intent(context, receiver);

        AlarmManager scheduler = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent schedulerIntent = PendingIntent.getBroadcast(context, requestCode, intent, 257);

        // The first alarm fires one interval from now; 15 minutes gives 900000 ms. Both values use
        // int arithmetic, so intervalMinutes must stay below 35792 to avoid wrapping.
        scheduler.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (intervalMinutes * 60 * 1000), intervalMinutes * 60 * 1000, schedulerIntent);
    }

    /**
     * schedules a non repeating alarm, to be executed only once.
     *
     * @param context:         context in which this method is being called.
     * @param receiver:        receiver class name that should be triggered when alarm goes off.
     * @param requestCode:     unique id of this alarm.
     * @param intervalSeconds: interval after which this alarm should go off, in seconds.
     */
    public static void scheduleOnce(Context context, Class receiver, int requestCode, long intervalSeconds) {
        LogUtil.debug();

        Intent intent = new Intent(context, receiver);

        AlarmManager scheduler = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        PendingIntent schedulerIntent = PendingIntent.getBroadcast(context, requestCode, intent, 258);

        // RTC_WAKEUP uses wall-clock time and wakes the device; the delay is computed in long, so
        // 30 seconds gives 30000 ms.
        scheduler.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (intervalSeconds * 1000), schedulerIntent);
    }
}
