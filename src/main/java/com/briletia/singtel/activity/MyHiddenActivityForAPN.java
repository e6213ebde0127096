/*
 * Shows a confirmation dialog that, on OK, asks ApnManager to apply a preferred APN for the
 * internet settings test, starts that test through SettingsIntentLauncher, and on success builds
 * and starts a ServiceToastManager before scheduling a diagnostics report. A checkbox turns the
 * auto mobile data preference and its launch listener off or on. Lifecycle callbacks share the
 * switchTask: pausing activates it, while resuming and destroying deactivate it. onStop records
 * the first running app's package once the test has started.
 */
package com.briletia.singtel.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import com.briletia.android.diagnostic.SettingsIntentLauncher;
import com.briletia.android.diagnostic.TestCatalog;
import com.briletia.settings.ExitHelper;
import com.briletia.settings.InternetSettingsPreferences;
import com.briletia.it.mobidoc.util.ApnManager;
import com.briletia.singtel.utility.AppEntry;
import com.briletia.singtel.utility.LogUtil;
import com.briletia.singtel.utility.RunningAppLister;
import com.evdeza.singtelassist.R;

import java.util.ArrayList;
import java.util.List;

public class MyHiddenActivityForAPN extends Activity implements View.OnClickListener {

	private String logTag = MyHiddenActivityForAPN.class.getSimpleName();
	private TextView okButton;
	private TextView cancelButton;
	private TextView messageView;
	/**
	 * Static reference to the latest created instance, set in onCreate and handed to
	 * ServiceToastManager.
	 */
	private static Activity activity;
	private ServiceToastManager switchTask;	
	/**
	 * Set only when startTest returns true; onStop reads it to decide whether to record the
	 * running app.
	 */
	private boolean switchStarted = false;
	private InternetSettingsPreferences connectionHelper;
	private CheckBox checkBox;	
    private SettingsIntentLauncher networkChecker;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	public void onClick(View v) {
		
		if(v.getId() == R.id.apn_ok_button){
		    // Raw list holding just the internet settings test, handed to the scheduler whose
		    // report is requested below.
		    ArrayList tests = new ArrayList();
	        tests.add(TestCatalog.internetSettingsTest);
	        DiagnosticsScheduler diagScheduler = new DiagnosticsScheduler(getApplicationContext(), tests);
	        // The APN step runs before startTest, whatever startTest later returns.
	        ApnManager.getInstance(getApplicationContext()).ensurePreferredApn(TestCatalog.internetSettingsTest);	 
			if(networkChecker.startTest(TestCatalog.internetSettingsTest)){				
				switchStarted = true;
				try{
					switchTask = new ServiceToastManager(activity, TestCatalog.internetSettingsTest);
					switchTask.start();
				}catch(Exception e){
					LogUtil.logEnd();
				}
			}
			// The report is scheduled whether or not the test started, and the dialog is not
			// finished on this path.
			diagScheduler.scheduleReport();
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		}
		else if(v.getId() == R.id.apn_cancel_button)
		{
			finish();
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		}
		else if(v.getId() == R.id.checkBox1)
		{
			// Checked means the feature is turned off and its listener stopped; unchecked
			// re-enables both.
			if(checkBox.isChecked())
			{
				connectionHelper.setAutoMobileDataOnWhenUsingInternetApp(false);
				connectionHelper.stopLaunchListener();
			}
			else
			{
				connectionHelper.setAutoMobileDataOnWhenUsingInternetApp(true);
				connectionHelper.startLaunchListenerIfNotRunning();
			}			
		}
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.myhiddenactivity_forapn);

		Typeface boldFont = Typeface.createFromAsset(getAssets(),
				"fonts/robotmedium.ttf");
		Typeface normalFont = Typeface.createFromAsset(getAssets(),
				"fonts/robotnormal.ttf");
		((TextView) findViewById(R.id.alert_title_view)).setTypeface(boldFont);
		((TextView) findViewById(R.id.textView1_hiddenactivity))
				.setTypeface(normalFont);
		((TextView) findViewById(R.id.apn_ok_button)).setTypeface(boldFont);
		((TextView) findViewById(R.id.apn_cancel_button))
				.setTypeface(normalFont);
		((TextView) findViewById(R.id.checkbox_text_view))
				.setTypeface(normalFont);
		
		activity = this;
		networkChecker = new SettingsIntentLauncher(activity);
		connectionHelper = new InternetSettingsPreferences(this);
		checkBox = (CheckBox) findViewById(R.id.checkBox1);
		checkBox.setOnClickListener(this);
		
		try {
			// A missing extras bundle throws here, and the catch leaves the layout's default text
			// in place.
			String message = getIntent().getExtras().getString("msg");
			messageView = (TextView) findViewById(R.id.textView1_hiddenactivity);
			messageView.setText(message);
		} catch (Exception e) {
			// a missing message extra is ignored
		}

		okButton = (TextView) findViewById(R.id.apn_ok_button);
		okButton.setOnClickListener(this);
		cancelButton = (TextView) findViewById(R.id.apn_cancel_button);
		cancelButton.setOnClickListener(this);

	}

	protected void onResume() {
		super.onResume();
		// a second resume without a new intent closes the dialog
		if (!newIntentReceived) 
		{
		  // Example: the first plain resume sets resumedOnce and stays open; the next resume that
		  // follows no onNewIntent finishes the dialog.
		  if (resumedOnce) finish(); else resumedOnce = true;
		  updateSwitchState(false);		
		  ExitHelper.finishIfAlertPending(this);
		}
		LogUtil.logStep();
	}
	
	private void updateSwitchState(boolean turnOn) {
		if (switchTask != null) 
		{
		  switchTask.setActive(turnOn);
		}
	}

	/**
	 * Both flags are declared here but are used by onResume, onNewIntent and onPause.
	 */
	private boolean newIntentReceived = false;
	private boolean resumedOnce = false;
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		newIntentReceived = true;
	}
	
	protected void onPause() {
		super.onPause();
		// Clearing the flag means that only the resume right after onNewIntent skips the check;
		// later resumes count again.
		newIntentReceived = false;		
		updateSwitchState(true);
		LogUtil.logStep();
	}

	protected void onStop() {
		super.onStop();
		try{
			 if(switchStarted){
				 RunningAppLister lister = new RunningAppLister(getApplicationContext());
				 List<AppEntry> apps = lister.getRunningApps();
				 // An empty app list makes get(0) throw, and the surrounding catch swallows it, so
				 // no package is stored.
				 LaunchListenerService.lastPackageName = apps.get(0).getPackageName();
			 }
			}catch(Exception e){			
			}
	}

	protected void onDestroy() {
		super.onDestroy();
		// Deactivates the task on destroy, matching the resume path.
		updateSwitchState(false);
		LogUtil.logStep();
	}
}
