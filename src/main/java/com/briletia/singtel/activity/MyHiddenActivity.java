/*
 * Dialog activity that shows the "msg" extra and asks the user to turn mobile data on. Yes either
 * switches data on directly by reflection or opens a repair through dataHelper and starts a
 * ServiceToastManager, then schedules a diagnostics report; No finishes. The checkbox toggles the
 * auto-mobile-data preference and stops or starts the launch listener. Lifecycle callbacks make
 * the repair task active while paused and inactive while resumed, and onStop records the
 * foreground package in LaunchListenerService.lastPackageName after a repair was started.
 */
package com.briletia.singtel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import com.briletia.android.diagnostic.SettingsIntentLauncher;
import com.briletia.android.diagnostic.TestCatalog;
import com.briletia.settings.ExitHelper;
import com.briletia.settings.InternetSettingsPreferences;
import com.briletia.settings.ServiceOnOffPreferences;
import com.briletia.singtel.utility.AppEntry;
import com.briletia.singtel.utility.LogUtil;
import com.briletia.singtel.utility.RunningAppLister;
import com.evdeza.singtelassist.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class MyHiddenActivity extends Activity implements View.OnClickListener {

	/**
	 * Static, holding the latest created instance; it is passed to the helpers and to
	 * CarrierChecker.
	 */
	private static Activity activity;

	private CheckBox checkBox;

	private InternetSettingsPreferences dataSettings;

	/**
	 * Set only when the settings-screen repair path is taken; onStop reads it.
	 */
	private boolean dataEnableRequested = false;

	private SettingsIntentLauncher dataHelper;

	private ServiceOnOffPreferences networkHelper;

	/**
	 * Marks a resume that follows onNewIntent so it is not counted as a return; onPause clears it
	 * each time.
	 */
	private boolean newIntentReceived = false;

	/**
	 * The first plain resume sets this; the next plain resume finishes the activity, for example
	 * when the user comes back from a settings screen.
	 */
	private boolean resumedOnce = false;

	private TextView messageView;

	private TextView noButton;

	private TextView yesButton;

	private ServiceToastManager repairTask;

	/**
	 * Null-guarded because repairTask exists only after the settings path in onClick.
	 */
	private void setMonitoring(boolean active) {
		if (repairTask != null)
			repairTask.setActive(active);
	}

	/**
	 * On API level 8 it calls enableDataConnectivity on the object returned by TelephonyManager's
	 * getITelephony; on every other level it calls setMobileDataEnabled(true) on the connectivity
	 * manager's mService field. Returns true only if no step threw; any exception is swallowed and
	 * gives false.
	 */
	private static boolean enableMobileData(Context context) {

		boolean result = false;
		int apiVersion = Build.VERSION.SDK_INT;

		try {
			if (apiVersion == Build.VERSION_CODES.FROYO) {
				TelephonyManager telephonyService = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				Method getITelephonyMethod = Class.forName(telephonyService.getClass().getName()).getDeclaredMethod("getITelephony");
				getITelephonyMethod.setAccessible(true);
				Object object = getITelephonyMethod.invoke(telephonyService);

				Method enableDataConnectionMethod = Class.forName(object.getClass().getName()).getDeclaredMethod("enableDataConnectivity");
				enableDataConnectionMethod.setAccessible(true);
				enableDataConnectionMethod.invoke(object);
			} else {
				ConnectivityManager dataManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				Field serviceField = Class.forName(dataManager.getClass().getName()).getDeclaredField("mService");
				serviceField.setAccessible(true);
				Object iConnectivityManager = serviceField.get(dataManager);
				Method setMobileDataEnabledMethod = Class.forName(iConnectivityManager.getClass().getName()).getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
				setMobileDataEnabledMethod.setAccessible(true);
				setMobileDataEnabledMethod.invoke(iConnectivityManager, true);
			}
			// Reached only when every reflective step finished without an exception.
			result = true;
		} catch (Exception e) {}
		return result;
	}
	
	public void onBackPressed() {
	    super.onBackPressed();
	    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	// This method handles the OnClick event for the Buttons
	public void onClick(View v) {

		try {
			if (v.getId() == R.id.enable_data_yes) {

				// A list of one test name, telling the scheduler which diagnostic to report on.
				ArrayList<String> repairItems = new ArrayList<String>();
				repairItems.add(TestCatalog.mobileDataTest);
				DiagnosticsScheduler scheduler = new DiagnosticsScheduler(
						getApplicationContext(), repairItems);

				// Switches data directly only when on/off works and the device is not roaming.
				// Otherwise, if dataHelper.startTest holds, it starts a repair task and sets
				// dataEnableRequested for onStop. The report is scheduled in every case.
				if (networkHelper.isOnOffWork() && !CarrierChecker.isRoaming(activity)) {
					enableMobileData(
							getApplicationContext()
					);
					finish();
				} else if (dataHelper.startTest(TestCatalog.mobileDataTest)) {
					dataEnableRequested = true;
					repairTask = new ServiceToastManager(
							activity,
							TestCatalog.mobileDataTest
					);
					repairTask.start();
				}
				scheduler.scheduleReport();
				overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			} else if (v.getId() == R.id.enable_data_no) {
				finish();
				overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			} else if (v.getId() == R.id.checkBox1) {
				// A CheckBox toggles itself before the click listener runs, so a ticked box here
				// means the user just ticked it, and ticking turns the automatic mobile data
				// feature off and stops the listener.
				if (checkBox.isChecked()) {
					dataSettings
							.setAutoMobileDataOnWhenUsingInternetApp(false);
					dataSettings.stopLaunchListener();
				} else {
					dataSettings.setAutoMobileDataOnWhenUsingInternetApp(true);
					dataSettings.startLaunchListenerIfNotRunning();
				}
			}
		} catch (Exception e) {
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity = this;

		dataHelper = new SettingsIntentLauncher(activity);
		networkHelper = new ServiceOnOffPreferences(getApplicationContext());
		dataSettings = new InternetSettingsPreferences(this);

		setContentView(R.layout.remote_dialog_activity_layout1);

		Typeface mediumFont = Typeface.createFromAsset(getAssets(),
				"fonts/robotmedium.ttf");
		Typeface normalFont = Typeface.createFromAsset(getAssets(),
				"fonts/robotnormal.ttf");

		((TextView) findViewById(R.id.alert_title_view)).setTypeface(mediumFont);
		((TextView) findViewById(R.id.textView1_hiddenactivity))
				.setTypeface(normalFont);
		((TextView) findViewById(R.id.enable_data_no)).setTypeface(normalFont);
		((TextView) findViewById(R.id.enable_data_yes))
				.setTypeface(mediumFont);
		((TextView) findViewById(R.id.checkbox_text_view))
				.setTypeface(normalFont);
		this.checkBox = (CheckBox) findViewById(R.id.checkBox1);
		this.checkBox.setOnClickListener(this);

		String message = "";
		// If the intent has no extras, getExtras returns null and the exception is caught, so
		// messageView stays unassigned and the layout's own text is shown.
		try {
			Bundle extras = getIntent().getExtras();
			message = extras.getString("msg");

			this.messageView = (TextView) findViewById(R.id.textView1_hiddenactivity);
			this.messageView.setText(message);
		} catch (Exception e) {
		}
		this.yesButton = (TextView) findViewById(R.id.enable_data_yes);
		this.yesButton.setOnClickListener(this);
		this.noButton = (TextView) findViewById(R.id.enable_data_no);
		this.noButton.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		setMonitoring(false);
		LogUtil.logStep();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		newIntentReceived = true;
		LogUtil.logStep();
	}

	@Override
	protected void onPause() {
		super.onPause();
		newIntentReceived = false;
		// Active while paused, so the repair task is running while the user is on another screen
		// such as settings.
		setMonitoring(true);
		LogUtil.logStep();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Example: created and resumed sets resumedOnce; after leaving and returning without a new
		// intent the second resume finishes; a resume right after onNewIntent skips this block.
		if (!newIntentReceived) {
			if (resumedOnce) {
				finish();
			} else {
				resumedOnce = true;
			}
			setMonitoring(false);
			ExitHelper.finishIfAlertPending(this);
		}
		LogUtil.logStep();
	}

	@Override
	protected void onStop() {
		super.onStop();
		try {
			if (dataEnableRequested) {
				// Takes the first entry from RunningAppLister; an empty list or a failed cast is
				// caught and printed.
				LaunchListenerService.lastPackageName = ((AppEntry) new RunningAppLister(
						getApplicationContext()).getRunningApps().get(0)).getPackageName();
				LogUtil.logStep();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
