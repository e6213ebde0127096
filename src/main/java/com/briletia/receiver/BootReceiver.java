/*
 * Handles two broadcasts. On boot completion it restarts the package listener and starts
 * BootRegisterTask for push registration. On the supported carrier network with a stored phone
 * number, it also reruns the carrier check. Unless the app was exited, it then restarts the
 * features that the saved preferences enable: the diagnose schedule, the launch listener, the
 * battery service, the roaming alert and the switching services with their alarm. On a SIM state
 * change it only reads the subscriber id.
 */
package com.briletia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.briletia.settings.AppExitPreferences;
import com.briletia.settings.PhoneNumberPreferences;
import com.briletia.settings.AutoDiagnoseScheduler;
import com.briletia.settings.InternetSettingsPreferences;
import com.briletia.singtel.activity.CarrierChecker;
import com.briletia.singtel.utility.DeviceInfo;
import com.briletia.singtel.utility.LogUtil;
import com.evdeza.prefs.QosPreferences;
import com.evdeza.ktservice.ServiceNetworkRoamingAlert;
import com.evdeza.library.update.PackageListener;
import com.evdeza.library.wifihelper.AlarmScheduler;
import com.evdeza.library.wifihelper.ConnectivityChangeService;
import com.evdeza.library.wifihelper.QosReceiver;
import com.evdeza.library.wifihelper.ScreenOnOffService;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

/*
 * Boot Receiver class..
 */
public class BootReceiver extends BroadcastReceiver {
	String tag = BootReceiver.class.getSimpleName();
	/**
	 * Assigned only on the boot path. BootRegisterTask is given the context directly as well.
	 */
	Context context;
	PhoneNumberPreferences phoneNumberStore;
	SharedPreferences settings;

	private AutoDiagnoseScheduler autoDiagnoseScheduler;
	private InternetSettingsPreferences internetSettings;
	private QosPreferences qosPreferences;

	/**
	 * This method checks if socket connection can be established.
	 * 
	 * @return true if the connection succeeded
	 */
	public final boolean checkConnection() {
		// Returns true once connect succeeds within 8000 ms. Because the flag is set before close,
		// a failing close still yields true. BootRegisterTask calls this on its background thread.
		boolean isConnectionAvailable = false;
		try {
			final Socket socket = new Socket();
			int timeoutSocket = 8000;
			InetAddress destinationAddr = InetAddress
					.getByName("www.connectivity-probe.example");
			int destinationPort = 80;
			SocketAddress socketAddress = new InetSocketAddress(
					destinationAddr, destinationPort);
			socket.connect(socketAddress, timeoutSocket);
			isConnectionAvailable = true;
			socket.close();
		} catch (Exception e) {
			LogUtil.logEnd();
		}
		return isConnectionAvailable;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.logStep();
		LogUtil.logStep();

		// getAction is used with no null check, so every broadcast delivered here must carry an
		// action.
		if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {

			try {
				intent.addFlags(8388608);
			} catch (Exception e) {
				LogUtil.logEnd();
			}

			// Keeping reference to call some methods.
			this.context = context;

			try {
                PackageListener packageListener = new PackageListener(context);
                // The listener is stopped and then started again. An exception from either call is
                // printed, and the rest of the boot handling still runs.
                packageListener.stopListening();
                packageListener.startListening();
			} catch (Exception e) {
				e.printStackTrace();
			}

			new BootRegisterTask(this, context).execute(new String[] { "" });

			// Enable this Autostart app and perform check.
			if (CarrierChecker.isSingtelNetwork(context)) {
				LogUtil.logStep();
				settings = context.getSharedPreferences(
						"SingtelSettings", Context.MODE_PRIVATE);
				phoneNumberStore = new PhoneNumberPreferences(context);
				LogUtil.logStep();
				// An empty stored phone number skips everything below, so nothing is restarted
				// until a number has been saved.
				if (!phoneNumberStore.getPhoneNumber().equalsIgnoreCase("")) {
					LogUtil.logStep();
				
					// Check the service provider carrier
					CarrierChecker.isCarrierSupported();

					LogUtil.logStep();
					// Reschedule the check
					CarrierChecker.runCheck(context);
					LogUtil.logStep();
					LogUtil.logStep();

					// Every restart below needs the app not to be exited, and most also need their
					// own saved flag. The battery service and the roaming alert service start
					// whenever this block runs.
					if (!AppExitPreferences.isAppExit(context)) {
						
						LogUtil.logStep();
						autoDiagnoseScheduler = new AutoDiagnoseScheduler(context);
						internetSettings = new InternetSettingsPreferences(context);
						LogUtil.logStep();
						if (autoDiagnoseScheduler.isAutoStartAutoDiagnose()){
							autoDiagnoseScheduler.scheduleAutoDiagnose();
							
						}
						LogUtil.logStep();
						if (internetSettings.isAutoMobileDataOnWhenUsingInternetApp()){
							internetSettings.startLaunchListenerIfNotRunning();
							
						}
						LogUtil.logStep();
						BatteryChangeService.start(context);

						// Start the roaming alert service.
						LogUtil.logStep();
						ServiceNetworkRoamingAlert
								.startServiceIfNotRunning(context);

						// Check if switching is enabled
						LogUtil.logStep();
						qosPreferences = new QosPreferences(context);
						boolean switchingStatus = qosPreferences
								.isSwitchingEnabled();
						LogUtil.logStep();
						if (switchingStatus == true) {
							// Start the switching services
							LogUtil.logTrace();
							context.startService(new Intent(context,
									ConnectivityChangeService.class));
							context.startService(new Intent(context,
									ScreenOnOffService.class));

							// The repeating alarm targets QosReceiver at the interval returned by
							// getQosTestFrequency.
							AlarmScheduler
									.scheduleRepeating(
											context,
											QosReceiver.class,
											52501,
											qosPreferences.getQosTestFrequency());
						}

					}
				}

			}

		}
		else if (intent.getAction().equals(
				"android.intent.action.SIM_STATE_CHANGED")) {
			// SIM State Change
			// Get the current IMSI.
			DeviceInfo deviceInfo = new DeviceInfo(context);
			// This path only reads the subscriber id. It starts no service and sets no field of
			// this receiver.
			String deviceId = deviceInfo.getSubscriberId();
			LogUtil.logStep();
		}

	}

}
