/*
 * On any broadcast, logs a step and starts a GuideFetchTask for the received context, with a
 * single empty string as its argument.
 */
package com.briletia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.briletia.singtel.async.GuideFetchTask;
import com.briletia.singtel.utility.LogUtil;

public class GuideReceiver extends BroadcastReceiver {
    private String tag = GuideReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.logStep();
        new GuideFetchTask(context).execute(new String[]{""});
    }
}
