/*
 * On any broadcast, cancels the AlarmManager alarm that targets MobiDoc_StartTestReceiver through
 * a broadcast PendingIntent with request code 242423.
 */
package com.briletia.it.mobidoc.activities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MobiDoc_StopTestReceiver extends BroadcastReceiver {

    String tag = MobiDoc_StopTestReceiver.class.getSimpleName();

    @Override
    public void onReceive(final Context context, Intent intent) {

        Intent intentToFire = new Intent(context, MobiDoc_StartTestReceiver.class);

        AlarmManager manager = ((AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE));

        // AlarmManager matches by intent and request code, so 242423 must equal the code used when
        // the alarm was set.
        manager.cancel(PendingIntent.getBroadcast(context.getApplicationContext(),
                242423, intentToFire, 0));
    }
}
