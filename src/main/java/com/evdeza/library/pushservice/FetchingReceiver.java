/*
 * Receives the fetching alarm broadcast from AlarmScheduler every 2 minutes and only records a log
 * step, starting no further work.
 */
package com.evdeza.library.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.briletia.singtel.utility.LogUtil;

public class FetchingReceiver extends BroadcastReceiver{
	/*Log Tag*/
	private String logTag = FetchingReceiver.class.getSimpleName();
	
	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.logStep();
	}
}
