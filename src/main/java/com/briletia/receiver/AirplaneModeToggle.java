/*
 * Receives a broadcast and only records a log step through LogUtil, reading nothing from the
 * context or intent and changing no state.
 */
package com.briletia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.briletia.singtel.utility.LogUtil;

public class AirplaneModeToggle extends BroadcastReceiver {

    private String tag = AirplaneModeToggle.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.logStep();
    }

}
