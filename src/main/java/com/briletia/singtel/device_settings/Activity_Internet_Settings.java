/*
 * Presents the internet settings screen, where six image toggles each mirror one boolean stored
 * through InternetSettingsPreferences. Tapping a toggle flips the stored value and swaps its image
 * between the on and off drawables. onCreate builds the preference object before any toggle is
 * drawn, so every image starts from the saved state. Only after that does it create the
 * ServiceOnOffPreferences used to hide two rows. The toggle for turning mobile data on while using
 * internet apps also starts or stops the launch listener along with its flag.
 */
package com.briletia.singtel.device_settings;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.briletia.settings.ExitHelper;
import com.briletia.settings.InternetSettingsPreferences;
import com.briletia.settings.ServiceOnOffPreferences;
import com.evdeza.singtelassist.R;

public class Activity_Internet_Settings extends Activity implements OnClickListener{
	
	/**
	 * Created in onCreate before any toggle is drawn; every onClick branch reads and then writes
	 * through it.
	 */
	private InternetSettingsPreferences dataSettings;
	private ImageView roamingNotificationToggle;
	private ImageView autoCorrectRoamingToggle;
	private ImageView mobileDataNotificationToggle;
	private ImageView autoCorrectMobileDataToggle;
	private ImageView autoMobileDataToggle;
	private ImageView wrongApnToggle;
	/**
	 * Read only by hideIfUnavailable, and assigned near the end of onCreate, so it is null until
	 * then.
	 */
	private ServiceOnOffPreferences networkStatus;

	private ImageView backButton;

	private TextView headerTitle;
	
	private final String title = "Internet Settings";
	
	/**
	 * Sets the given row to GONE, which keeps no space for it, when isOnOffWork is false, and
	 * leaves it as laid out otherwise. It dereferences networkStatus, so it may only be called
	 * after that field is set.
	 */
	private void hideIfUnavailable(View view){
		if(!networkStatus.isOnOffWork()){
			view.setVisibility(View.GONE);
		}
	}
	/**
	 * After the default back handling finishes the activity, applies the same left slide that the
	 * header back view uses.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	/**
	 * Each toggle branch follows one pattern: read the current flag, store its inverse, then show
	 * the drawable that matches the new value. For example, if wrong APN notification is stored as
	 * true, a tap stores false and shows off_button. The image follows the stored value, not the
	 * image shown before the tap.
	 */
	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		
		case R.id.internet_data_romaing_off_notification_in_romaing :
			if (dataSettings.isInternetRoamingOffNotify()) {
				dataSettings.setInternetRoamingOffNotify(false);
				roamingNotificationToggle.setImageResource(R.drawable.off_button);
			} else {
				dataSettings.setInternetRoamingOffNotify(true);
				roamingNotificationToggle.setImageResource(R.drawable.on_button);
			}
			break;
		case R.id.internet_auto_correct_mobile_data_in_romaing :
			if (dataSettings.isAutoCorrectMobileDataInRoaming()) {
				dataSettings.setAutoCorrectMobileDataInRoaming(false);
				autoCorrectRoamingToggle.setImageResource(R.drawable.off_button);
			} else {
				dataSettings.setAutoCorrectMobileDataInRoaming(true);
				autoCorrectRoamingToggle.setImageResource(R.drawable.on_button);
			}
			break;
		case R.id.internet_mobile_data_off_notiication :
			if(dataSettings.isMobileDataOffNotify()) {
				dataSettings.setMobileDataOffNotify(false);
				mobileDataNotificationToggle.setImageResource(R.drawable.off_button);
			} else {
				dataSettings.setMobileDataOffNotify(true);
				mobileDataNotificationToggle.setImageResource(R.drawable.on_button);
			}
			break;
		case R.id.internet_auto_correct_mobile_data :
			if(dataSettings.isAutoCorrectMobileData()) {
				dataSettings.setAutoCorrectMobileData(false);
				autoCorrectMobileDataToggle.setImageResource(R.drawable.off_button);
			} else {
				dataSettings.setAutoCorrectMobileData(true);
				autoCorrectMobileDataToggle.setImageResource(R.drawable.on_button);
			}
			break;
			
		// Besides the flag, this branch keeps the launch listener in step with it: turning the
		// option off stops the listener, and turning it on calls startLaunchListenerIfNotRunning.
		case R.id.internet_auto_mobile_data_on_when_using_internet_app :
			if(dataSettings.isAutoMobileDataOnWhenUsingInternetApp()) {
				dataSettings.setAutoMobileDataOnWhenUsingInternetApp(false);
				dataSettings.stopLaunchListener();
				autoMobileDataToggle.setImageResource(R.drawable.off_button);
			} else {
				dataSettings.setAutoMobileDataOnWhenUsingInternetApp(true);
				dataSettings.startLaunchListenerIfNotRunning();
				autoMobileDataToggle.setImageResource(R.drawable.on_button);
			}
			break;
		case R.id.internet_wrong_apn_notification :
			if (dataSettings.isWrongApnNotify()) {
				dataSettings.setWrongApnNotify(false);
				wrongApnToggle.setImageResource(R.drawable.off_button);
			} else {
				dataSettings.setWrongApnNotify(true);
				wrongApnToggle.setImageResource(R.drawable.on_button);
			}
			break;
		// Being the last case, it needs no break; it finishes with the same animation as the
		// system back key.
		case R.id.header_back_view :
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The no-title feature has to be requested before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_internet_settings);
		// Both typefaces are loaded from app assets; the heavy one styles the upper text of each
		// row, and the book one styles the header and the lower texts.
		Typeface heavyFont = Typeface.createFromAsset(this.getAssets(), "fonts/avenir_heavy.ttf");
		Typeface bookFont = Typeface.createFromAsset(this.getAssets(), "fonts/avenir_book.ttf");
		headerTitle = (TextView)  findViewById(R.id.application_header_textview);
		headerTitle.setText(title);
		headerTitle.setTypeface(bookFont);
		backButton = (ImageView) findViewById(R.id.header_back_view);
		backButton.setOnClickListener(this);
		// Created before the six toggles are looked up and drawn, since every on/off image below
		// reads from it.
		dataSettings = new InternetSettingsPreferences(this);
		((TextView) findViewById(R.id.fourth2_upper)).setTypeface(heavyFont );
		((TextView) findViewById(R.id.fourth3_upper)).setTypeface(heavyFont );
		((TextView) findViewById(R.id.fourth4_upper)).setTypeface(heavyFont );
		((TextView) findViewById(R.id.fourth5_upper)).setTypeface(heavyFont );
		((TextView) findViewById(R.id.fourth6_upper)).setTypeface(heavyFont );
		((TextView) findViewById(R.id.fourth7_upper)).setTypeface(heavyFont );
		((TextView) findViewById(R.id.fourth2_lower)).setTypeface(bookFont );
		((TextView) findViewById(R.id.fourth3_lower)).setTypeface(bookFont );
		((TextView) findViewById(R.id.fourth4_lower)).setTypeface(bookFont );
		((TextView) findViewById(R.id.fourth5_lower)).setTypeface(bookFont );
		((TextView) findViewById(R.id.fourth6_lower)).setTypeface(bookFont );
		((TextView) findViewById(R.id.fourth7_lower)).setTypeface(bookFont );
		roamingNotificationToggle  = (ImageView) findViewById(R.id.internet_data_romaing_off_notification_in_romaing);
		roamingNotificationToggle.setOnClickListener(this);
		
		autoCorrectRoamingToggle  = (ImageView) findViewById(R.id.internet_auto_correct_mobile_data_in_romaing);
		autoCorrectRoamingToggle.setOnClickListener(this);
		
		mobileDataNotificationToggle  = (ImageView) findViewById(R.id.internet_mobile_data_off_notiication);
		mobileDataNotificationToggle.setOnClickListener(this);
		
		autoCorrectMobileDataToggle  = (ImageView) findViewById(R.id.internet_auto_correct_mobile_data);
		autoCorrectMobileDataToggle.setOnClickListener(this);
		
		autoMobileDataToggle  = (ImageView) findViewById(R.id.internet_auto_mobile_data_on_when_using_internet_app);
		autoMobileDataToggle.setOnClickListener(this);
		
		wrongApnToggle  = (ImageView) findViewById(R.id.internet_wrong_apn_notification);
		wrongApnToggle.setOnClickListener(this);
		// Draws each toggle from its stored flag, using the same true-to-on_button mapping that
		// onClick applies after a tap.
		if(dataSettings.isInternetRoamingOffNotify()) {
			roamingNotificationToggle.setImageResource(R.drawable.on_button);
		} else {
			roamingNotificationToggle.setImageResource(R.drawable.off_button);
		}
		
		if(dataSettings.isAutoCorrectMobileDataInRoaming()) {
			autoCorrectRoamingToggle.setImageResource(R.drawable.on_button);
		} else {
			autoCorrectRoamingToggle.setImageResource(R.drawable.off_button);
		}
		
		if(dataSettings.isMobileDataOffNotify()) {
			mobileDataNotificationToggle.setImageResource(R.drawable.on_button);
		} else {
			mobileDataNotificationToggle.setImageResource(R.drawable.off_button);
		}
		
		if(dataSettings.isAutoCorrectMobileData()) {
			autoCorrectMobileDataToggle.setImageResource(R.drawable.on_button);
		} else {
			autoCorrectMobileDataToggle.setImageResource(R.drawable.off_button);
		}
		
		if(dataSettings.isAutoMobileDataOnWhenUsingInternetApp()) {
			autoMobileDataToggle.setImageResource(R.drawable.on_button);
		} else {
			autoMobileDataToggle.setImageResource(R.drawable.off_button);
		}
		if(dataSettings.isWrongApnNotify()) {
			wrongApnToggle.setImageResource(R.drawable.on_button);
		} else {
			wrongApnToggle.setImageResource(R.drawable.off_button);
		}
		// Created here, before the two hideIfUnavailable calls that dereference it; the rows it
		// may hide are the auto-correct mobile data rows, for roaming and otherwise.
		networkStatus = new ServiceOnOffPreferences(this);
		hideIfUnavailable(findViewById(R.id.view_auto_correct_mobiledata_romaing));
		hideIfUnavailable(findViewById(R.id.view_auto_correct_mobiledata));
		
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	/**
	 * Each time the screen comes to the foreground, including a return from another screen, the
	 * activity passes itself first to ExitHelper.finishIfAlertPending and then to
	 * ExitHelper.exitApp.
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
