/*
 * Refreshes the toggle of the DeviceSettingsScreenActivity it holds when a broadcast carries
 * request_code 1169, and ignores every other code.
 */
package com.briletia.singtel.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RequestCodeReceiver extends BroadcastReceiver
{

    final DeviceSettingsScreenActivity activity;

    RequestCodeReceiver(DeviceSettingsScreenActivity devicesettingsscreenactivity)
    {
        super();
        activity = devicesettingsscreenactivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        // A missing request_code reads as 0, which does not match.
        int requestCode = intent.getExtras().getInt("request_code");
        if (requestCode == 1169)
            activity.updateToggleState();
    }
}
