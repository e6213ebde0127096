/*
 * Shows a single mobile-data toggle and switches mobile data through reflective calls into the
 * platform telephony or connectivity service. updateToggleState sets the toggle image and the
 * dataEnabled flag from RoamingStatusChecker.isMobileDataEnabled; onCreate calls it once, and it
 * reads the state on only one call in five. A click on the toggle calls setMobileDataEnabled with
 * the opposite of the flag and updates the image at once. While resumed, the activity runs
 * BroadcastService and listens for the "com.evdeza.singtelassist.UpdateUI" broadcast through a
 * RequestCodeReceiver; onPause undoes both.
 */
package com.briletia.singtel.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.briletia.singtel.async.BroadcastService;
import com.briletia.singtel.utility.LogUtil;
import com.evdeza.singtelassist.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class DeviceSettingsScreenActivity extends Activity{
	
	private Typeface boldTypeface, bookTypeface;
	private Intent serviceIntent;
	
	/**
	 * Cycles from 0 to 4 and decides which calls to updateToggleState read the real state.
	 */
	private int refreshCount = 0;
	private ImageView toggleImage;
	
	private static String tag = DeviceSettingsScreenActivity.class.getSimpleName();

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		// Initialize the Roaming Status Checker object
		dataConnectionManager = new RoamingStatusChecker(
				getApplicationContext());
		
		serviceIntent = new Intent(this, BroadcastService.class);

		setContentView(R.layout.activity_device_settings_screen);
		
		boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/avenir_heavy.ttf");
		bookTypeface = Typeface.createFromAsset(getAssets(), "fonts/avenir_book.ttf");
		
		((TextView)findViewById(R.id.application_header_textview)).setTypeface(bookTypeface);
		((TextView)findViewById(R.id.mobileDataSettingName)).setTypeface(boldTypeface);
		((TextView)findViewById(R.id.mobileDataSettingDescription)).setTypeface(bookTypeface);
		((TextView)findViewById(R.id.application_header_textview)).setText("Settings");
		
		toggleImage = (ImageView)findViewById(R.id.mobileDataChkBox);
		// Needs toggleImage and dataConnectionManager assigned first, which the lines above do.
		updateToggleState();
	}
	
	/**
	 * Toggle the mobile data
	 * @return true if the change was applied without an exception
	 */
	private static boolean setMobileDataEnabled(boolean enabled , Context context)
	{
		boolean result = false;
		// Get the build version of the api
		int apiVersion = android.os.Build.VERSION.SDK_INT;
		try {
			// Only FROYO goes through the hidden getITelephony method; every other level reaches
			// setMobileDataEnabled on the private mService field of ConnectivityManager.
			if (apiVersion == android.os.Build.VERSION_CODES.FROYO) {
	            TelephonyManager telephonyService;
	            telephonyService = (TelephonyManager) context
	                    .getSystemService(Context.TELEPHONY_SERVICE);
	            Method getITelephonyMethod = Class
	                    .forName(telephonyService.getClass().getName())
	                    .getDeclaredMethod("getITelephony");
	            getITelephonyMethod.setAccessible(true);
	            Object ITelephonyInstance = getITelephonyMethod
	                    .invoke(telephonyService);

	            Class ITelephonyClass = Class.forName(ITelephonyInstance
	                    .getClass().getName());

	            Method enableDataConnectivityMethod;

	            if (enabled) {
	                enableDataConnectivityMethod = ITelephonyClass
	                        .getDeclaredMethod("enableDataConnectivity");
	            } else {
	                enableDataConnectivityMethod = ITelephonyClass
	                        .getDeclaredMethod("disableDataConnectivity");
	            }

	            enableDataConnectivityMethod.setAccessible(true);
	            enableDataConnectivityMethod.invoke(ITelephonyInstance);
	        } else {
	            final ConnectivityManager conectivityManager = (ConnectivityManager) context
	                    .getSystemService(Context.CONNECTIVITY_SERVICE);
	            final Class conmanClass = Class.forName(conectivityManager
	                    .getClass().getName());
	            final Field iConnectivityManagerField = conmanClass
	                    .getDeclaredField("mService");
	            iConnectivityManagerField.setAccessible(true);
	            final Object iConnectivityManager = iConnectivityManagerField
	                    .get(conectivityManager);
	            final Class iConnectivityManagerClass = Class
	                    .forName(iConnectivityManager.getClass().getName());
	            final Method setMobileDataEnabledMethod = iConnectivityManagerClass
	                    .getDeclaredMethod("setMobileDataEnabled",
	                            Boolean.TYPE);
	            setMobileDataEnabledMethod.setAccessible(true);
	            setMobileDataEnabledMethod.invoke(iConnectivityManager, enabled);
	        }
	        // Reached only if the reflective lookups and calls did not throw.
	        result = true;
		} catch (Exception ex) {
			Log.d(tag, "Exception.." + ex);
			result = false;
		}
		return result;
	}


	
	/**
	 * Last state drawn on the toggle; onClick switches to the opposite of it.
	 */
	private boolean dataEnabled = false;

	
	public final void updateToggleState()
	{
		LogUtil.logStep(tag);
		// Refresh the toggle only on every fifth call.
		if (refreshCount == 0) {
			boolean isEnabled = this.dataConnectionManager.isMobileDataEnabled();

			// If data is enabled, set the checkbox to ON, else leave it OFF
			if (isEnabled) {
				toggleImage.setImageResource(R.drawable.on_button);
				dataEnabled = true;
			} else {
				toggleImage.setImageResource(R.drawable.off_button);
				dataEnabled = false;
			}
		}
		refreshCount++;
		if (refreshCount > 4) {
			refreshCount = 0;
		}
	}
	
	private RoamingStatusChecker dataConnectionManager;
	
	public void onClick(View v) {
    	if (v.getId() == R.id.mobileDataChkBox) {
    		if(!dataEnabled)
    		{
    			// The image and flag flip whatever setMobileDataEnabled returns; only a later
    			// refresh shows the real state.
    			setMobileDataEnabled(true, getApplicationContext());	
    			toggleImage.setImageResource(R.drawable.on_button);
    			dataEnabled = true;
    		}
    		else
    		{
    			setMobileDataEnabled(false, getApplicationContext());
    			toggleImage.setImageResource(R.drawable.off_button);
    			dataEnabled = false;
    		}
			
		}

    }
	
	// Receiver For Data Enabled/Disabled
	private BroadcastReceiver uiUpdateReceiver = new RequestCodeReceiver(this);
	
	
	// Register Receiver when activity is resumed
	@Override
	protected void onResume()
	{
		super.onResume();
	
		// Started here and stopped in onPause, so the service runs only while the screen is in
		// front.
		startService(serviceIntent);
		registerReceiver(uiUpdateReceiver, new IntentFilter(
				"com.evdeza.singtelassist.UpdateUI"));
	}
	
	// Unregister Receiver when activity goes to pause
	@Override
	protected void onPause()
	{
		super.onPause();
		// The receiver registered in onResume is removed here, keeping each register paired with
		// one unregister.
		unregisterReceiver(uiUpdateReceiver);
		stopService(serviceIntent);
	}
}
