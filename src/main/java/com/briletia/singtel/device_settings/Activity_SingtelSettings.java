/*
 * Shows the general settings menu, where four rows open the auto-diagnose, network and internet
 * settings screens or exit the app. The header back view and the system back key close this
 * screen. Forward navigation slides in from the right, and going back slides out to the right. The
 * exit row records the exit in AppExitPreferences, stops LaunchListenerService, broadcasts to
 * MobiDoc_StopTestReceiver and returns a result flagged is_to_exit to the activity that started
 * this one.
 */
package com.briletia.singtel.device_settings;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briletia.it.mobidoc.activities.MobiDoc_StopTestReceiver;
import com.briletia.settings.AppExitPreferences;
import com.briletia.settings.ExitHelper;
import com.briletia.singtel.activity.LaunchListenerService;
import com.briletia.singtel.utility.LogUtil;
import com.evdeza.singtelassist.R;

public class Activity_SingtelSettings extends Activity implements OnClickListener{
	
	private ImageView backButton;
	private TextView headerTitle;
	private final String title = "General Settings";
	private LinearLayout autoDiagnosePage;
	private LinearLayout networkSettingsPage;
	private LinearLayout internetSettingsPage;
	private LinearLayout exitApplication;
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}


	/**
	 * Branches compare the clicked view's id, so each row's id must match the view its listener
	 * was attached to in onCreate.
	 */
	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.auto_diagnose_page) {
			Intent intent = new Intent(this,Activity_Auto_Diagnose.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		} else if (view.getId() == R.id.network_settings_page) {
			Intent intent = new Intent(this,Activity_Device_Setting.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		} else if (view.getId() == R.id.internet_settings_page) {
			Intent intent = new Intent(this,Activity_Internet_Settings.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		} else if (view.getId() == R.id.exit_application) {
			// The exit flag is stored on the application context before the service and the test
			// receiver are told to stop. setResult comes before finish so the caller receives
			// RESULT_OK with is_to_exit set to true. overridePendingTransition(0, 0) then closes
			// the screen with no animation.
			AppExitPreferences.setAppExit(getApplicationContext(),
					true);
			stopService(new Intent(this,
					LaunchListenerService.class));
			// An explicit intent addressed to MobiDoc_StopTestReceiver by class, so only that
			// receiver gets it.
			sendBroadcast(new Intent(this,MobiDoc_StopTestReceiver.class));
			setResult(Activity.RESULT_OK, new Intent().putExtra(
					"is_to_exit", true));
			finish();
			overridePendingTransition(0, 0);
		}else if(view.getId() == R.id.header_back_view) {
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Any exception during layout and view setup is caught and logged. The steps after the
		// failing one are then skipped, including attaching the back button's listener at the end,
		// and the screen stays open partly wired.
		try {
			setContentView(R.layout.activity_singtelsettings);
			Typeface heavyFont = Typeface.createFromAsset(getAssets(), "fonts/avenir_heavy.ttf");
			Typeface bookFont =Typeface.createFromAsset(this.getAssets(), "fonts/avenir_book.ttf");
			headerTitle = (TextView)  findViewById(R.id.application_header_textview);
			headerTitle.setText(title);
			headerTitle.setTypeface(bookFont);
			backButton = (ImageView) findViewById(R.id.header_back_view);
			((TextView) findViewById(R.id.first1_upper)).setTypeface(heavyFont);
			((TextView) findViewById(R.id.first2_upper)).setTypeface(heavyFont);
			((TextView) findViewById(R.id.first3_upper)).setTypeface(heavyFont);
			((TextView) findViewById(R.id.first5_upper)).setTypeface(heavyFont);
			((TextView) findViewById(R.id.first1_lower)).setTypeface(bookFont);
			((TextView) findViewById(R.id.first2_lower)).setTypeface(bookFont);
			((TextView) findViewById(R.id.first3_lower)).setTypeface(bookFont);
			((TextView) findViewById(R.id.first5_lower)).setTypeface(bookFont);
			autoDiagnosePage = (LinearLayout) findViewById(R.id.auto_diagnose_page);
			autoDiagnosePage.setOnClickListener(this);
			networkSettingsPage = (LinearLayout) findViewById(R.id.network_settings_page);
			networkSettingsPage.setOnClickListener(this);
			internetSettingsPage =(LinearLayout) findViewById(R.id.internet_settings_page);
			internetSettingsPage.setOnClickListener(this);
			exitApplication = (LinearLayout) findViewById(R.id.exit_application);
			exitApplication.setOnClickListener(this);
			backButton.setOnClickListener(this);
		}catch (Exception e) {
			LogUtil.logExcep();
		}
	}
	
	
	/**
	 * Each return to the foreground, such as coming back from one of the three settings screens,
	 * passes the activity to ExitHelper.finishIfAlertPending and then to ExitHelper.exitApp.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		ExitHelper.finishIfAlertPending(this);
		ExitHelper.exitApp(this);
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
}
