/*
 * Two static exit helpers for an activity. finishIfAlertPending finishes the activity when
 * CloseAppPreferences asks for the app to close. exitApp shuts the app down only when a required
 * permission is missing. On a network that CarrierChecker.isSingtelNetwork accepts, that means the
 * storage or phone-state permission; elsewhere, only phone-state. With all required permissions
 * granted, exitApp does nothing.
 */
package com.briletia.settings;

import android.app.Activity;
import android.content.Intent;

import com.briletia.it.mobidoc.activities.MobiDoc_StopTestReceiver;
import com.briletia.singtel.activity.CarrierChecker;
import com.briletia.singtel.activity.LaunchListenerService;
import com.briletia.singtel.utility.PermissionChecker;
import com.evdeza.library.update.PackageListener;

public final class ExitHelper {

	private static CloseAppPreferences closeAppPreferences;

	public static void finishIfAlertPending(Activity activity) {
		closeAppPreferences = new CloseAppPreferences(activity);
		if (closeAppPreferences.isToCloseApp()) {
			activity.finish();
		}
	}

	public static void exitApp(Activity mainActivity) {
		if (CarrierChecker.isSingtelNetwork(mainActivity) == true) {
			if (PermissionChecker.hasStoragePermission(mainActivity) == false
					|| PermissionChecker
							.hasPhoneStatePermission(mainActivity) == false) {
				// The shutdown order is: record app_exit, stop LaunchListenerService, then tell
				// MobiDoc_StopTestReceiver to stop auto-diagnose. The result is set before finish
				// so the caller receives is_to_exit.
				AppExitPreferences.setAppExit(mainActivity, true);
				Intent startLaunchService = new Intent(mainActivity,
						LaunchListenerService.class);
				mainActivity.stopService(startLaunchService);

				// stop the auto diagnose tests
				Intent autoDiagnoseReceiverIntent = new Intent(mainActivity,
						MobiDoc_StopTestReceiver.class);
				mainActivity.sendBroadcast(autoDiagnoseReceiverIntent);

				mainActivity.setResult(Activity.RESULT_OK,
						new Intent().putExtra("is_to_exit", true));
				mainActivity.finish();
				// A fresh PackageListener is asked to stop listening, and any exception is dropped
				// so the exit still completes.
				PackageListener listener = new PackageListener(mainActivity);
				try {
					listener.stopListening();
				} catch (Exception e) {

				}

			}
		} else {
			// Runs the same shutdown sequence as above, reached off that network when the
			// phone-state permission is missing.
			if (PermissionChecker.hasPhoneStatePermission(mainActivity) == false) {
				AppExitPreferences.setAppExit(mainActivity, true);
				Intent startLaunchService = new Intent(mainActivity,
						LaunchListenerService.class);
				mainActivity.stopService(startLaunchService);

				// stop the auto diagnose tests
				Intent autoDiagnoseReceiverIntent = new Intent(mainActivity,
						MobiDoc_StopTestReceiver.class);
				mainActivity.sendBroadcast(autoDiagnoseReceiverIntent);

				mainActivity.setResult(Activity.RESULT_OK,
						new Intent().putExtra("is_to_exit", true));
				mainActivity.finish();
				PackageListener listener = new PackageListener(mainActivity);
				try {
					listener.stopListening();
				} catch (Exception e) {

				}
			}
		}

	}

}
