/*
 * Refreshes the diagnosis result screen when a broadcast carries request_code 1169. Other codes,
 * including a missing one (read as 0), are ignored, but the intent must have extras.
 */
package com.briletia.singtel.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DiagnoseResultReceiver extends BroadcastReceiver{
	final ActivityDiagnoseResult diagnoseResult;
	DiagnoseResultReceiver(ActivityDiagnoseResult diagnoseResult){
		this.diagnoseResult=diagnoseResult;
	}
	@Override
	public final void onReceive(Context context, Intent intent) {
		int requestCode = intent.getExtras().getInt("request_code");
		
		if (requestCode == 1169) {
			this.diagnoseResult.refreshResults();
		}

		
	}
}
