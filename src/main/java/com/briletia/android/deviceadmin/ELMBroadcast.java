/*
 * Handles a licence-status broadcast by reading its status extra. Only when that equals "Success",
 * ignoring case, it records the licence as activated in LicencePreferences. It then checks whether
 * the package SingtelAssistInfo.singtelAssistPackage is installed and, if so, removes it through
 * EnterpriseDeviceController. Any other status leaves everything unchanged.
 */
package com.briletia.android.deviceadmin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.briletia.android.enterprise.EnterpriseDeviceController;
import com.briletia.settings.LicencePreferences;
import com.briletia.singtel.utility.LogUtil;
import com.evdeza.library.update.InstalledAppChecker;
import com.evdeza.library.update.SingtelAssistInfo;

public class ELMBroadcast extends BroadcastReceiver {

	private static final String tag = ELMBroadcast.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		String status = "";
		// The intent must carry extras holding this key, because the value is compared directly
		// below with no fallback for a missing one.
		status = intent.getExtras().getString(
				"edm.intent.extra.license.status");
		LogUtil.logStep();

		if (status.equalsIgnoreCase("Success")) {
			LicencePreferences prefs = new LicencePreferences(context);
			prefs.setLicenceActivated(true);
			InstalledAppChecker checker=new InstalledAppChecker(context);
			
			if(checker.isInstalled(SingtelAssistInfo.singtelAssistPackage)){
				EnterpriseDeviceController controller=new EnterpriseDeviceController(context);
				controller.uninstallApplication(SingtelAssistInfo.singtelAssistPackage);
			}
		}
	}

}
