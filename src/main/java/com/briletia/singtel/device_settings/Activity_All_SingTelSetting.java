/*
 * Builds one settings screen that shows an on/off image for each stored preference and flips that
 * preference when its image is tapped. onCreate must run first. It creates the three preference
 * helpers and the scheduler, registers this activity as click listener on all ten toggle images
 * and the interval row, and paints each image from the stored value. onClick then reads a flag,
 * writes its opposite and repaints the same image, so the stored value and the drawn image change
 * together. The interval row opens a five-choice radio dialog whose confirm and cancel handlers
 * are separate listener objects, each given the dialog.
 */
package com.briletia.singtel.device_settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.briletia.settings.AutoDiagnoseScheduler;
import com.briletia.settings.ExitHelper;
import com.briletia.settings.InternetSettingsPreferences;
import com.briletia.settings.NotificationPreferences;
import com.briletia.settings.ServiceOnOffPreferences;
import com.briletia.singtel.activity.SplashScreen;
import com.evdeza.singtelassist.R;

/**
 * Acts as the single OnClickListener for every toggle and the interval row; onClick tells them
 * apart only by view id, so each id set as a listener in onCreate needs a matching case.
 */
public class Activity_All_SingTelSetting extends Activity implements OnClickListener {

	/**
	 * Text placed in the shared header view during onCreate.
	 */
	private final String title="General Settings";
	/**
	 * Assigned this in onCreate and used as the dialog builder's context and the inflater source;
	 * it stays null until onCreate has run.
	 */
	private Activity_All_SingTelSetting activity;


	private TextView headerText;
	/**
	 * Each image mirrors one stored flag, with on_button for true and off_button for false, and is
	 * changed only right after that flag is written.
	 */
	private ImageView lowRamToggle,noSimToggle,airplaneModeToggle,roamingNotifyToggle,roamingAutoCorrectToggle,mobileDataOffToggle,autoCorrectDataToggle,appDataAutoOnToggle,wrongApnToggle,autoDiagnoseToggle;
	private LinearLayout intervalLayout;


	/**
	 * Raw stored interval text, read again each time the interval dialog opens rather than cached
	 * from onCreate.
	 */
	private String selectedInterval;
	AutoDiagnoseScheduler autoDiagnoseManager;
	private InternetSettingsPreferences internetSettings;
	private NotificationPreferences notificationSettings;
	/**
	 * Read once in onCreate to decide whether the two auto-correct mobile data rows stay visible.
	 */
	private ServiceOnOffPreferences deviceCapabilities;

	//fonts
	private Typeface headingFont;
	/**
	 * Both header fonts are loaded from assets once in onCreate and reused for every label on the
	 * screen.
	 */
	private Typeface bookFont;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Set after super.onBackPressed so the slide-back animation replaces the default
		// transition for the closing screen.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {	
		case R.id.auto_start_auto_diagnose:
			// The stored flag, not the image, decides the new state. Turning it off also stops the
			// scheduled diagnosis and turning it on schedules one, which keeps the scheduler in
			// step with the flag.
			if(autoDiagnoseManager.isAutoStartAutoDiagnose()){
				autoDiagnoseManager.setAutoStartAutoDiagnose(false);
				autoDiagnoseManager.stopAutoDiagnose();
				autoDiagnoseToggle.setImageResource(R.drawable.off_button);
			}else{
				autoDiagnoseManager.setAutoStartAutoDiagnose(true);
				autoDiagnoseManager.scheduleAutoDiagnose();
				autoDiagnoseToggle.setImageResource(R.drawable.on_button);
			}
			break;
		case R.id.auto_diagnose_interval:
			try {
				// Integer.valueOf below throws NumberFormatException for a null or non-numeric
				// value; the catch then ends the handler and no dialog is shown.
				selectedInterval = autoDiagnoseManager.getDiagnoseInterval();
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				LayoutInflater inflater = activity.getLayoutInflater();
				View view = inflater.inflate(R.layout.radiobutton,null);
				// These dialog fonts are created from assets again on every opening, separately
				// from the fonts loaded in onCreate.
				Typeface fontMedium=Typeface.createFromAsset(this.getAssets(), "fonts/robotmedium.ttf");
				Typeface fontNormal = Typeface.createFromAsset(this.getAssets(),
						"fonts/robotnormal.ttf");
				TextView title_view = (TextView) view
						.findViewById(R.id.alert_title_view);
				RadioButton first=(RadioButton)view.findViewById(R.id.first);
				RadioButton second=(RadioButton)view.findViewById(R.id.second);
				RadioButton third=(RadioButton)view.findViewById(R.id.third);
				RadioButton fourth=(RadioButton)view.findViewById(R.id.fourth);
				RadioButton fifth=(RadioButton)view.findViewById(R.id.fifth_radio);
				title_view.setTypeface(fontMedium);
				
				first.setTypeface(fontNormal);
				second.setTypeface(fontNormal);
				third.setTypeface(fontNormal);
				fourth.setTypeface(fontNormal);
				fifth.setTypeface(fontNormal);
				
				
				TextView okButton = (TextView) view
						.findViewById(R.id.alert_ok_button);
				TextView cancelButton = (TextView) view
						.findViewById(R.id.alert_cancel_button);
				
				okButton.setTypeface(fontMedium);
				cancelButton.setTypeface(fontMedium);

				RadioGroup rg = (RadioGroup) view.findViewById(R.id.radioGenderGroup);
				RadioButton radioButton = null;


				// Maps the stored value to a radio position: 30 to child 0, 1 to child 1, 4 to
				// child 2, 8 to child 3 and 24 to child 4. For example, a stored "8" fails the
				// first test, reaches the third else-if and checks child 3. Any other value leaves
				// radioButton null, so nothing is pre-checked.
				if (Integer.valueOf(selectedInterval) == 30) {
					radioButton = (RadioButton) rg.getChildAt(0);
				} 
				if (Integer.valueOf(selectedInterval) == 1) {
					radioButton = (RadioButton) rg.getChildAt(1);
				} else if (Integer.valueOf(selectedInterval) == 4) {
					radioButton = (RadioButton) rg.getChildAt(2);
				} else if (Integer.valueOf(selectedInterval) == 8) {
					radioButton = (RadioButton) rg.getChildAt(3);
				} else if (Integer.valueOf(selectedInterval) == 24) {
					radioButton = (RadioButton) rg.getChildAt(4);
				}

				if (radioButton != null)
					radioButton.setChecked(true);

				builder.setView(view);


				// The dialog is created before the two listeners because each of them receives
				// this same instance.
				final AlertDialog	 alert = builder.create();

				// Handling of the chosen button is delegated: the confirm listener gets the
				// activity, the radio group and the dialog, and the cancel listener gets the
				// activity and the dialog.
				okButton.setOnClickListener(new SettingsRadioClickListener(this, rg, alert));
				cancelButton.setOnClickListener(new SettingsDialogDismissListener(this, alert));
				alert.show();

			} catch (Exception e) {

			}
			break;
		case R.id.device_low_ram_notify:
			// Each notification toggle follows the same steps: read the stored flag, write its
			// negation, then set the matching image so it agrees with the new value.
			if(notificationSettings.isLowRamNotify()){
				notificationSettings.setLowRamNotify(false);
				lowRamToggle.setImageResource(R.drawable.off_button);
			}else{
				notificationSettings.setLowRamNotify(true);
				lowRamToggle.setImageResource(R.drawable.on_button);
			}
			break;
		case R.id.network_no_sim_notification:
			if(notificationSettings.isNoSimNotify()){
				notificationSettings.setNoSimNotify(false);
				noSimToggle.setImageResource(R.drawable.off_button);
			}else{
				notificationSettings.setNoSimNotify(true);
				noSimToggle.setImageResource(R.drawable.on_button);
			}
			break;
		case R.id.network_airplane_mode_off_notification:
			if(notificationSettings.isAirplaneModeNotify()){
				notificationSettings.setAirplaneModeNotify(false);
				airplaneModeToggle.setImageResource(R.drawable.off_button);
			}else{
				notificationSettings.setAirplaneModeNotify(true);
				airplaneModeToggle.setImageResource(R.drawable.on_button);
			}
			break;


		// The internet toggles use the same read, negate and repaint steps, with
		// InternetSettingsPreferences holding the flags.
		case R.id.internet_data_romaing_off_notification_in_romaing:
			if(internetSettings.isInternetRoamingOffNotify()){
				internetSettings.setInternetRoamingOffNotify(false);
				roamingNotifyToggle.setImageResource(R.drawable.off_button);
			}else{
				internetSettings.setInternetRoamingOffNotify(true);
				roamingNotifyToggle.setImageResource(R.drawable.on_button);
			}
			break;
		case R.id.internet_auto_correct_mobile_data_in_romaing:
			if(internetSettings.isAutoCorrectMobileDataInRoaming()){
				internetSettings.setAutoCorrectMobileDataInRoaming(false);
				roamingAutoCorrectToggle.setImageResource(R.drawable.off_button);
			}else{
				internetSettings.setAutoCorrectMobileDataInRoaming(true);
				roamingAutoCorrectToggle.setImageResource(R.drawable.on_button);
			}
			break;
		case R.id.internet_mobile_data_off_notiication:
			if(internetSettings.isMobileDataOffNotify()){
				internetSettings.setMobileDataOffNotify(false);
				mobileDataOffToggle.setImageResource(R.drawable.off_button);
			}else{
				internetSettings.setMobileDataOffNotify(true);
				mobileDataOffToggle.setImageResource(R.drawable.on_button);
			}
			break;
		case R.id.internet_auto_correct_mobile_data:
			if(internetSettings.isAutoCorrectMobileData()){
				internetSettings.setAutoCorrectMobileData(false);
				autoCorrectDataToggle.setImageResource(R.drawable.off_button);
			}else{
				internetSettings.setAutoCorrectMobileData(true);
				autoCorrectDataToggle.setImageResource(R.drawable.on_button);
			}
			break;
		case R.id.internet_auto_mobile_data_on_when_using_internet_app:
			// Unlike the other internet toggles, this one also stops or starts the launch listener
			// together with the flag, so the listener's state follows the switch.
			if(internetSettings.isAutoMobileDataOnWhenUsingInternetApp()){
				internetSettings.setAutoMobileDataOnWhenUsingInternetApp(false);
				internetSettings.stopLaunchListener();
				appDataAutoOnToggle.setImageResource(R.drawable.off_button);
			}else{
				internetSettings.setAutoMobileDataOnWhenUsingInternetApp(true);
				internetSettings.startLaunchListenerIfNotRunning();
				appDataAutoOnToggle.setImageResource(R.drawable.on_button);
			}
			break;
		case R.id.internet_wrong_apn_notification:
			if(internetSettings.isWrongApnNotify()){
				internetSettings.setWrongApnNotify(false);
				wrongApnToggle.setImageResource(R.drawable.off_button);
			}else{
				internetSettings.setWrongApnNotify(true);
				wrongApnToggle.setImageResource(R.drawable.on_button);
			}
			break;			

		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since a window feature cannot be requested after
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Sets the layout before any findViewById below; without it every lookup would return
		// null.
		setContentView(R.layout.activity_all_singtelsetting);      

		activity = this;

		headingFont=Typeface.createFromAsset(this.getAssets(), "fonts/avenir_heavy.ttf");
		bookFont = Typeface.createFromAsset(this.getAssets(),"fonts/avenir_book.ttf");

		headerText=(TextView) findViewById(R.id.application_header_textview);
		headerText.setText(title);
		headerText.setTypeface(bookFont);


		// Created before the auto-diagnose toggle is painted, because the painting reads its flag.
		autoDiagnoseManager = new AutoDiagnoseScheduler(this);

		//Auto Diagnose
		((TextView)findViewById(R.id.second1_upper)).setTypeface(headingFont);
		((TextView)findViewById(R.id.second2_upper)).setTypeface(headingFont);
		((TextView)findViewById(R.id.second1_lower)).setTypeface(bookFont);
		((TextView)findViewById(R.id.second2_lower)).setTypeface(bookFont);

		autoDiagnoseToggle=(ImageView) findViewById(R.id.auto_start_auto_diagnose);
		autoDiagnoseToggle.setOnClickListener(this);

		// Paints the initial image from the stored flag so the screen opens showing the saved
		// state.
		if(autoDiagnoseManager.isAutoStartAutoDiagnose()){
			autoDiagnoseToggle.setImageResource(R.drawable.on_button);
		}else{
			autoDiagnoseToggle.setImageResource(R.drawable.off_button);
		}

		// The whole interval row is clickable and routes to the dialog case in onClick.
		intervalLayout=(LinearLayout) findViewById(R.id.auto_diagnose_interval);
		intervalLayout.setOnClickListener(this); 


		// Created before the three notification toggles are painted, since each one reads its flag
		// from this helper.
		notificationSettings=new NotificationPreferences(this);

		//notification manager
		((TextView)findViewById(R.id.third1_upper)).setTypeface(headingFont);
		((TextView)findViewById(R.id.fifth3_upper)).setTypeface(headingFont);
		((TextView)findViewById(R.id.fifth4_upper)).setTypeface(headingFont);
		((TextView)findViewById(R.id.third1_lower)).setTypeface(bookFont);
		((TextView)findViewById(R.id.fifth3_lower)).setTypeface(bookFont);
		((TextView)findViewById(R.id.fifth4_lower)).setTypeface(bookFont);

		lowRamToggle=(ImageView) findViewById(R.id.device_low_ram_notify);
		lowRamToggle.setOnClickListener(this);

		noSimToggle=(ImageView)findViewById(R.id.network_no_sim_notification);
		noSimToggle.setOnClickListener(this);

		airplaneModeToggle=(ImageView)findViewById(R.id.network_airplane_mode_off_notification);
		airplaneModeToggle.setOnClickListener(this);

		//lowRam
		if (notificationSettings.isLowRamNotify()) {
			lowRamToggle.setImageResource(R.drawable.on_button);
		} else {
			lowRamToggle.setImageResource(R.drawable.off_button);
		}

		//no sim
		if(notificationSettings.isNoSimNotify()){
			noSimToggle.setImageResource(R.drawable.on_button);
		}else{
			noSimToggle.setImageResource(R.drawable.off_button);
		}
		//airplanemode
		if(notificationSettings.isAirplaneModeNotify()){
			airplaneModeToggle.setImageResource(R.drawable.on_button);
		}else{
			airplaneModeToggle.setImageResource(R.drawable.off_button);
		}

		// Created before the six internet toggles are painted, since each one reads its flag from
		// this helper.
		internetSettings=new InternetSettingsPreferences(this);
		//internet manager
		((TextView)findViewById(R.id.fourth2_upper)).setTypeface(headingFont);
		((TextView)findViewById(R.id.fourth3_upper)).setTypeface(headingFont);
		((TextView)findViewById(R.id.fourth4_upper)).setTypeface(headingFont);
		((TextView)findViewById(R.id.fourth5_upper)).setTypeface(headingFont);
		((TextView)findViewById(R.id.fourth6_upper)).setTypeface(headingFont);
		((TextView)findViewById(R.id.fourth7_upper)).setTypeface(headingFont);
		((TextView)findViewById(R.id.fourth2_lower)).setTypeface(bookFont);
		((TextView)findViewById(R.id.fourth3_lower)).setTypeface(bookFont);
		((TextView)findViewById(R.id.fourth4_lower)).setTypeface(bookFont);
		((TextView)findViewById(R.id.fourth5_lower)).setTypeface(bookFont);
		((TextView)findViewById(R.id.fourth6_lower)).setTypeface(bookFont);
		((TextView)findViewById(R.id.fourth7_lower)).setTypeface(bookFont);

		roamingNotifyToggle=(ImageView) findViewById(R.id.internet_data_romaing_off_notification_in_romaing);
		roamingNotifyToggle.setOnClickListener(this);

		roamingAutoCorrectToggle=(ImageView) findViewById(R.id.internet_auto_correct_mobile_data_in_romaing);
		roamingAutoCorrectToggle.setOnClickListener(this);

		mobileDataOffToggle=(ImageView)findViewById(R.id.internet_mobile_data_off_notiication);
		mobileDataOffToggle.setOnClickListener(this);

		autoCorrectDataToggle=(ImageView)findViewById(R.id.internet_auto_correct_mobile_data);
		autoCorrectDataToggle.setOnClickListener(this);

		appDataAutoOnToggle=(ImageView)findViewById(R.id.internet_auto_mobile_data_on_when_using_internet_app);
		appDataAutoOnToggle.setOnClickListener(this);

		wrongApnToggle=(ImageView)findViewById(R.id.internet_wrong_apn_notification);
		wrongApnToggle.setOnClickListener(this);

		//roaming
		if(internetSettings.isInternetRoamingOffNotify()){
			roamingNotifyToggle.setImageResource(R.drawable.on_button);
		}else{
			roamingNotifyToggle.setImageResource(R.drawable.off_button);
		}
		//roaming auto correct
		if(internetSettings.isAutoCorrectMobileDataInRoaming()){
			roamingAutoCorrectToggle.setImageResource(R.drawable.on_button);
		}else{
			roamingAutoCorrectToggle.setImageResource(R.drawable.off_button);
		}
		//mobile data off
		if(internetSettings.isMobileDataOffNotify()){
			mobileDataOffToggle.setImageResource(R.drawable.on_button);
		}else{
			mobileDataOffToggle.setImageResource(R.drawable.off_button);
		}
		//auto correct mobile data
		if(internetSettings.isAutoCorrectMobileData()){
			autoCorrectDataToggle.setImageResource(R.drawable.on_button);
		}else{
			autoCorrectDataToggle.setImageResource(R.drawable.off_button);
		}
		//auto mobile data on
		if(internetSettings.isAutoMobileDataOnWhenUsingInternetApp()){
			appDataAutoOnToggle.setImageResource(R.drawable.on_button);
		}else{
			appDataAutoOnToggle.setImageResource(R.drawable.off_button);
		}
		//wrong APN
		if(internetSettings.isWrongApnNotify()){
			wrongApnToggle.setImageResource(R.drawable.on_button);
		}else{
			wrongApnToggle.setImageResource(R.drawable.off_button);
		}

		deviceCapabilities=new ServiceOnOffPreferences(this);


		// When isOnOffWork returns false, the rows for auto-correcting mobile data, both normally
		// and while roaming, are set to GONE so they take no space. This happens after their
		// toggles have been painted.
		if(!(deviceCapabilities.isOnOffWork())){
			View view=findViewById(R.id.view_auto_correct_mobiledata_romaing);
			view.setVisibility(View.GONE);
			View view1=findViewById(R.id.view_auto_correct_mobiledata);
			view1.setVisibility(View.GONE);
		}

		TextView tv=(TextView) findViewById(R.id.diagnose_button);
		tv.setTypeface(bookFont);

	}



	/**
	 * Replaces this screen with SplashScreen: the new activity is started, this one is finished,
	 * and the slide-from-right transition is set after finish so it applies to that change.
	 */
	public void onDiagnose(View view){
		Intent i=new Intent(this,SplashScreen.class);
		startActivity(i);
		finish();
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	@Override
	protected void onPause() {
		super.onPause();	
		 
	}
	@Override
	protected void onResume() {
		super.onResume();
		
		// The two exit checks run on every resume, including each return from another activity,
		// not only on the first showing.
		ExitHelper.finishIfAlertPending(this);
		ExitHelper.exitApp(this);
		
	}
	@Override
	protected void onStart()
	{
		super.onStart();

	}
	@Override
	protected void onStop()
	{
		super.onStop();
	}

}
