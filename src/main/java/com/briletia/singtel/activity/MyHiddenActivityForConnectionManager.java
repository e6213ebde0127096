/*
 * Shows a dialog that offers to switch the device from its current network to the one named in the
 * launching intent, with messages chosen by the target type. onCreate reads the target and current
 * network type, SSID and id from extras, marks the static dialogShowing flag and broadcasts a
 * dialog-start action. OK moves to the target: OTHERNETWORK turns Wi-Fi off, while SINGTELNETWORK
 * and WIFINETWORK enable Wi-Fi and the target network on a background thread. Cancel restores the
 * current network and opens connection settings. Each click and back press clears
 * WifiConnectionState.isChecking, then runs DialogEndTask.
 */
package com.briletia.singtel.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.briletia.singtel.device_settings.Activity_Connection_Settings;
import com.briletia.singtel.utility.LogUtil;
import com.evdeza.prefs.QosPreferences;
import com.evdeza.library.wifihelper.DeviceStateHelper;
import com.evdeza.library.wifihelper.ThreadUtil;
import com.evdeza.library.wifihelper.WifiConnectionState;
import com.evdeza.library.wifihelper.WifiManagerHelper;
import com.evdeza.singtelassist.R;

import java.util.ArrayList;

public class MyHiddenActivityForConnectionManager extends Activity implements
		View.OnClickListener {

	private TextView messageView;
	private WifiManagerHelper wifiHelper;
	private TextView okButton;
	private TextView cancelButton;
	private String switchSsid;
	private String switchNetwork;
	private String currentSsid;
	private String currentNetwork;
	private int switchId;
	private int currentId;
	/**
	 * Public static flag set true in onCreate.
	 */
	public static boolean dialogShowing = false;
	private String tag = "ConnectionManagerUI";
	
	/**
	 * Any other type leaves the layout text as it is; a null type throws, which the try in
	 * onCreate catches.
	 */
	private void updateMessage(String msgType) {
		if (msgType.equals("OTHERNETWORK")) {
			messageView
					.setText("WiFi Connection Manager has detected that switching you from WiFi to mobile data will give you a better browsing experience (Data charges may apply). You can disable this from the 'More' menu in Tap & Fix.");

			
		} else if (msgType.equals("SINGTELNETWORK")) {
			QosPreferences qosPrefs = new QosPreferences(this);
			// Text is set only when switchSsid matches a list entry ignoring case, so no match
			// keeps the layout text.
			ArrayList<String> singtelPrefs = qosPrefs.getSingtelSsidList();
			for (int i = 0; i < singtelPrefs.size(); i++) {
				if(switchSsid.equalsIgnoreCase(singtelPrefs.get(i)))
				messageView.setText("Wifi connection " + switchSsid + " has better speed.It is chargeable. Do you want to switch ?");

			}
			
		} else if (msgType.equals("WIFINETWORK")) {
			messageView.setText("Wifi connection " + switchSsid
					+ " has better speed. Do you want to switch ?");
			

		}
	}

	@Override
	public void onBackPressed() {
		// Cleared before the activity finishes, as in both button paths.
		WifiConnectionState.isChecking = false;
		super.onBackPressed();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		new DialogEndTask(this).execute("");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.conn_ok_button:
			if (switchNetwork.equals("OTHERNETWORK")) {
				DeviceStateHelper helper = new DeviceStateHelper(
						getApplicationContext());
					helper.isMobileDataEnabled();
					helper.disableWifi();
				// Records that the switch to mobile data was made through this dialog.
				new QosPreferences(this).setSwitchBySingtel(true);
			} else if (switchNetwork.equals("SINGTELNETWORK")) {
				// After enabling Wi-Fi, a background thread waits 6000 ms before checking whether
				// Wi-Fi is enabled, so the click handler does not block.
				new Thread(new Runnable() {
					@Override
					public void run() {
						// If not connected, Wi-Fi is turned on and the thread waits 6 s before
						// checking it; otherwise it checks at once.
						if (!wifiHelper.isConnected()) {
							wifiHelper.setWifiEnabled(true);
							ThreadUtil.sleep(6000L);
						}
						if (wifiHelper.isWifiEnabled()) {
							LogUtil.logStep();
							// Both branches call enableNetwork(switchId); the comparison only adds
							// a log step.
							if (wifiHelper.getConnectionInfo().getNetworkId() != switchId) {
						 		LogUtil.logStep();
								wifiHelper.enableNetwork(switchId);
							} else
								wifiHelper.enableNetwork(switchId);
						}
					}
				}).start();

			} else if (switchNetwork.equals("WIFINETWORK")) {
				// Same steps as the SINGTELNETWORK branch, without the SSID list check.
				new Thread(new Runnable() {
					@Override
					public void run() {
						if (!wifiHelper.isConnected()) {
							wifiHelper.setWifiEnabled(true);
							ThreadUtil.sleep(6000L);
						}
						if (wifiHelper.isWifiEnabled()) {
							LogUtil.logStep();
							if (wifiHelper.getConnectionInfo().getNetworkId() != switchId) {
						 		LogUtil.logStep();
								wifiHelper.enableNetwork(switchId);
							} else
								wifiHelper.enableNetwork(switchId);
						}
					}
				}).start();
			}
			// Runs right after the thread starts, so the dialog can finish while the thread is
			// still waiting; wifiHelper was built from the application context.
			WifiConnectionState.isChecking = false;
			finish();
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			break;
		case R.id.conn_cancel_button:
			try {
				// A null currentNetwork throws here and the catch only logs, so the flag reset and
				// settings launch below still run.
				if (currentNetwork.equals(WifiConnectionState.wifiType)) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							if (!wifiHelper.isConnected()) {
								wifiHelper.setWifiEnabled(true);
								ThreadUtil.sleep(6000L);
							}
							if (wifiHelper.isWifiEnabled()) {
								if (wifiHelper.getConnectionInfo()
										.getNetworkId() != currentId) {
									wifiHelper.enableNetwork(currentId);
								} else
									wifiHelper.enableNetwork(currentId);
							}
						}
					}).start();
				} else if (currentNetwork.equals("mobile_data")) {

					// For mobile data, cancelling turns Wi-Fi off so the device stays on mobile
					// data.
					wifiHelper.setWifiEnabled(false);
				}
			} catch (Exception e) {
				LogUtil.logEnd();
			}
			WifiConnectionState.isChecking = false;
			Intent launchConn = new Intent(getApplicationContext(), Activity_Connection_Settings.class);
			// SINGLE_TOP reuses the settings screen if it is already on top of the task.
			launchConn.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			// finish is called before startActivity, so the dialog does not stay behind the
			// settings screen.
			finish();
			startActivity(launchConn);
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			break;
		}
		 // Runs after either button and for any other clicked view id, once per click.
		 new DialogEndTask(this).execute("");
		
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.myhiddenactivity_connmanager);
		// Outside touches are disabled below so only the two buttons or back can close the dialog.
		dialogShowing = true;
		setFinishOnTouchOutside(false);
		this.getApplicationContext().sendBroadcast(new Intent("com.evdeza.action.APP_CONNECTIVITY_DIALOG_START"));
		Typeface boldFont = Typeface.createFromAsset(getAssets(),
				"fonts/robotmedium.ttf");
		Typeface normalFont = Typeface.createFromAsset(getAssets(),
				"fonts/robotnormal.ttf");
		((TextView) findViewById(R.id.alert_title_view)).setTypeface(boldFont);
		((TextView) findViewById(R.id.conn_message_text_view))
				.setTypeface(normalFont);
		((TextView) findViewById(R.id.conn_ok_button)).setTypeface(normalFont);
		((TextView) findViewById(R.id.conn_cancel_button))
				.setTypeface(normalFont);
		wifiHelper = new WifiManagerHelper(this.getApplicationContext());
		messageView = (TextView) findViewById(R.id.conn_message_text_view);
		okButton = (TextView) findViewById(R.id.conn_ok_button);
		cancelButton = (TextView) findViewById(R.id.conn_cancel_button);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		try {
			LogUtil.logStep();
			switchNetwork = this.getIntent().getStringExtra(
					"is_to_switch");
			LogUtil.logStep();
			switchSsid = this.getIntent().getStringExtra(
					"is_to_switch_ssid");
			LogUtil.logStep();
			// Ids default to 0 when an extra is missing; string extras default to null.
			switchId = this.getIntent().getIntExtra("is_to_switch_id",
					0);
			LogUtil.logStep();
			currentNetwork = this.getIntent().getStringExtra(
					"switch_cancel_network");
			LogUtil.logStep();
			currentSsid = this.getIntent().getStringExtra(
					"switch_cancel_network_ssid");
			LogUtil.logStep();
			currentId = this.getIntent().getIntExtra(
					"switch_cancel_network_id", 0);
			LogUtil.logTrace();
			// Must run after the extras are read, since updateMessage uses switchSsid.
			updateMessage(switchNetwork);
		} catch (Exception e) {
			LogUtil.logEnd();
		}
	}
	
	/**
	 * Does nothing beyond the superclass; dialogShowing is not reset here.
	 */
	protected void onDestroy() {
		super.onDestroy();
	}
}
