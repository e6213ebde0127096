/*
 * Shows mobile diagnostic results and drives repairs. onCreate loads results from ItemRegistry
 * into NetworkTestAdapter and starts a RepairTimerTask. While the screen is resumed,
 * BroadcastService runs and each UpdateUI broadcast triggers refreshResults, which reloads the
 * registry and shows the repair button while results are pending. Tapping a row whose entry is not
 * enabled starts a settings test and a ServiceToastManager. reapirALL applies airplane-mode,
 * mobile-data and APN changes, then runs DiagnosticRunner thirty seconds later.
 */
package com.briletia.singtel.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.briletia.android.connection.DiagnosticRunner;
import com.briletia.android.diagnostic.SettingsIntentLauncher;
import com.briletia.android.enterprise.EnterpriseDeviceController;
import com.briletia.android.enterprise.SamsungDeviceSupport;
import com.briletia.it.mobidoc.util.ApnManager;
import com.briletia.it.mobidoc.util.DiagnoseEntry;
import com.briletia.settings.ExitHelper;
import com.briletia.singtel.adapter.NetworkTestAdapter;
import com.briletia.singtel.async.BroadcastService;
import com.briletia.singtel.async.DocItemList;
import com.briletia.singtel.async.ItemRegistry;
import com.briletia.singtel.device_settings.Activity_SingtelSettings;
import com.briletia.singtel.utility.LogUtil;
import com.briletia.singtel.utility.MobileDataToggler;
import com.briletia.singtel.utility.ApnCreator;
import com.evdeza.singtelassist.R;

import java.util.ArrayList;
import java.util.Hashtable;

public class ActivityDiagnoseResult extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private String tag = ActivityDiagnoseResult.class.getSimpleName();

	/* for passing intent */
	public static String launchSettingsKey = "istolauch_singtelsettings";

	/**
	 * Assigned together with current in onCreate and never cleared in this class, so it keeps
	 * pointing at this screen after destruction until another one is created.
	 */
	public static ActivityDiagnoseResult instance;

	private final String title = "Mobile Diagnostics";

	private ListView listView;
	private ImageView diagnoseImageView;
	private TextView headerTextView, diagnoseTextView;
	private LinearLayout diagnoseLayout;

	private Button repairButton;
	private LinearLayout buttonLayout;

	ItemRegistry serviceManager;
	DocItemList result;
	ArrayList resultList = new ArrayList<>();
	/**
	 * Static context used for ItemRegistry, DiagnosticRunner and the timer tasks, and finished
	 * from onClick; because it is static, it refers to the latest created screen, not necessarily
	 * the one handling the call.
	 */
	static ActivityDiagnoseResult current;
	private RepairTimerTask testRunner;
	private ServiceToastManager repairTask;

	private NetworkTestAdapter resultAdapter;
	private SettingsIntentLauncher settingsLauncher;
	private Intent serviceIntent;
	/**
	 * Request code for the settings screen opened in onClick and checked in onActivityResult.
	 */
	private final int settingsRequest = 1;
	/**
	 * Request code that onActivityResult matches to stop the static repair task held by
	 * MyHiddenActivityAfterReapirAll.
	 */
	private final int repairRequest = 10;

	/**
	 * Refreshes only while resumed is true, a flag set in onResume and cleared in onPause.
	 */
	private class DiagnoseResultReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (resumed) {
				refreshResults();
			}

		}

	}

	/**
	 * Seeded in onCreate with passKey and repairKey both mapped to false.
	 */
	Hashtable<String, Boolean> states = new Hashtable<String, Boolean>();

	/**
	 * Does nothing until onItemClick has created a repair task; otherwise it passes the flag
	 * straight to setActive.
	 */
	private void setRepairPaused(boolean paused) {
		if (repairTask != null) {
			repairTask.setActive(paused);
		}
	}

	/**
	 * Reload all test results
	 */
	public final void refreshResults() {
		// notifyDataSetChanged redraws from the list object the adapter received in onCreate;
		// reassigning result here does not change the adapter's reference.
		serviceManager.load(current);
		result = serviceManager.getItems();
		resultAdapter.notifyDataSetChanged();
		String message = "..." + result.toString();
		LogUtil.debug();
		if (!result.hasPending()) {
			// all tests are complete, hide repair button
			buttonLayout.setVisibility(View.GONE);
			repairButton.setVisibility(View.GONE);
		} else {
			// The container and the button are toggled together, so neither is left showing on its
			// own.
			buttonLayout.setVisibility(View.VISIBLE);
			repairButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A settings screen returning RESULT_OK with is_to_exit true closes this screen too; data
		// is read without a null check, so an OK result must carry extras.
		if (requestCode == settingsRequest) {
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				if (bundle.getBoolean("is_to_exit")) {
					finish();
				}
			}
		} else if (requestCode == repairRequest) {
			// Any failure while stopping the task, including the static task not being set, is
			// swallowed.
			try {
				MyHiddenActivityAfterReapirAll.repairTask.stop();
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

	}

	public void onClick(View v) {
		// The header image opens the settings screen for a result; every other view id is treated
		// as footer navigation.
		if (v.getId() == R.id.application_header_imageview) {

			startActivityForResult(new Intent(getApplicationContext(), Activity_SingtelSettings.class), settingsRequest);
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

		} else {
			// Finishes the static current screen, which is this one unless a newer one was
			// created, before navigating under "Diagnose".
			current.finish();
			try {
				NavigationHelper.navigate(this, v.getId(), "Diagnose");
				overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			} catch (Exception e) {
				LogUtil.error();
			}
		}
	}

	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hide the title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Setup after the no-title request runs in one silent try block; a failure partway leaves
		// later fields such as resultAdapter or buttonLayout unset.
		try {

			serviceIntent = new Intent(this, BroadcastService.class);
			setContentView(R.layout.activity_diagnose_result);

			// The overlay check exists only from API 23. When the permission is missing, the
			// system page for this package opens and setup continues without waiting for the
			// answer.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
				if (!Settings.canDrawOverlays(this)) {
					Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
					startActivity(intent);
				}

			}

			current = this;
			instance = this;

			// Applying fonts
			Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/avenir_book.ttf");
			// Header title
			headerTextView = (TextView) findViewById(R.id.application_header_textview);
			headerTextView.setText(title);
			headerTextView.setTypeface(typeface);

			// Applying fonts in bottom bar
			Typeface typeface1 = Typeface.createFromAsset(current.getAssets(), "fonts/avenir_book.ttf");
			((TextView) findViewById(R.id.dianose_textview)).setTypeface(typeface1);
			((TextView) findViewById(R.id.broadband_textview)).setTypeface(typeface1);
			((TextView) findViewById(R.id.howto_textview)).setTypeface(typeface1);
			((TextView) findViewById(R.id.about_textview)).setTypeface(typeface1);

			// Footer menu
			diagnoseLayout = (LinearLayout) findViewById(R.id.dianose_layout);
			diagnoseLayout.setClickable(false);
			diagnoseImageView = (ImageView) findViewById(R.id.dianose_imageview);
			diagnoseImageView.setImageResource(R.drawable.ic_footer_device_red);
			diagnoseTextView = (TextView) findViewById(R.id.dianose_textview);
			diagnoseTextView.setTextColor(Color.parseColor("#ED1A3D"));

			serviceManager = ItemRegistry.getInstance(current);
			settingsLauncher = new SettingsIntentLauncher(this);
			states.put(passKey, false);
			states.put(repairKey, false);

			// Results are loaded before the adapter is built so the first list draw already has
			// data.
			serviceManager.load(current);
			result = serviceManager.getItems();
			testRunner = new RepairTimerTask(current, 0);
			testRunner.scheduleCheck();

			listView = (ListView) findViewById(R.id.listView);

			resultAdapter = new NetworkTestAdapter(getApplicationContext(), result);
			listView.setAdapter(resultAdapter);
			listView.setOnItemClickListener(this);

			buttonLayout = (LinearLayout) findViewById(R.id.button_layout);
			repairButton = (Button) findViewById(R.id.repair_button);

			Typeface typeface2 = Typeface.createFromAsset(current.getAssets(), "fonts/avenir_book.ttf");

			repairButton.setTypeface(typeface2);
		} catch (Exception e) {
		}

	}

	/**
	 * Each system change below has its own try block, so a failed airplane-mode write does not
	 * stop the mobile-data or APN steps. The runner is given a copy of result taken before any of
	 * them.
	 */
	public void reapirALL(View v) {

		DiagnosticRunner runner = new DiagnosticRunner(current);
		runner.setSingTelCallback(result.copy());
		
		//turn off airplane mode
		Context context = this.getApplicationContext();
        try 
        {
            if (Build.VERSION.SDK_INT < 17) {
                // Below 17
            	Settings.System.putInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON,0); 
            } else {  
                	 Settings.System.putInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON,0); 
            }  
                      
            // The broadcast with state false announces the airplane-mode change after the setting
            // is written.
            Intent intent = new Intent("android.intent.action.AIRPLANE_MODE");  
            intent.putExtra("state", false);  
            context.sendBroadcast(intent); 
        }
        catch (Exception e){
        	
        }
		
		//turn on the mobile data
		try 
		{
			// Mobile data is switched on only when not roaming.
			if(!CarrierChecker.isRoaming(context)) 
			{
				MobileDataToggler.setMobileDataEnabled(true, context);			
			}
		}
		catch (Exception e){
        	
        }
		
		//create apn
		try{    	    
    	    // When device admin is reported enabled, the enterprise controller creates the APN;
    	    // otherwise ApnCreator does, with its last two arguments empty.
    	    if(SamsungDeviceSupport.isSamsungAdminEnabled(context))
    	    {   	    	
    	    	EnterpriseDeviceController samsungMdmController=new EnterpriseDeviceController(context);
    	    	samsungMdmController.createApn("SingTel", "e-ideas");
    	    }
    	    else
    	    {
    	    	ApnCreator.getInstance(context).createApn("SingTel", "e-ideas", "", "");
    	    }
		}
		catch (Exception e){
        	
        }
		
		
		Handler handler = new Handler();	
		// 30000 ms delays the run by thirty seconds after the changes above. The Handler posts to
		// the looper of the thread calling this method.
		handler.postDelayed(new DiagnoseRunnable(this, runner), 30000);
		
		// start test
		testRunner = new RepairTimerTask(this, 1);
		testRunner.scheduleCheck();
		resultAdapter.notifyDataSetChanged();

	}

	private String className = ActivityDiagnoseResult.class.getSimpleName();
	private final String passKey = "all_test_case_pass";
	private final String repairKey = "after_repair_all";
	boolean resumed = false;

	/**
	 * Mirrors onResume in reverse. The receiver must have been registered there, or
	 * unregisterReceiver throws IllegalArgumentException.
	 */
	protected void onPause() {
		
		LogUtil.debug();
		
		super.onPause();
		resumed = false;
		setRepairPaused(true);
		unregisterReceiver(updateReceiver);
		stopService(serviceIntent);

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passes false to the repair task's setActive when the screen is destroyed, if a task
		// exists.
		setRepairPaused(false);
	}

	protected void onResume() {
		super.onResume();
		// resumed is set before the receiver is registered, so the first broadcast delivered
		// already refreshes the list.
		resumed = true;
		startService(serviceIntent);
		registerReceiver(updateReceiver, new IntentFilter("com.evdeza.singtelassist.UpdateUI"));
		setRepairPaused(false);

		// Runs after the service and receiver are started; if ExitHelper closes the screen here,
		// onPause still undoes both.
		ExitHelper.finishIfAlertPending(this);
		ExitHelper.exitApp(this);
	}

	protected void onStart() {
		super.onStart();
	}

	protected void onStop() {
		super.onStop();
	}

	/**
	 * Created once with the activity, so the same receiver object is registered and unregistered
	 * on every resume and pause.
	 */
	private BroadcastReceiver updateReceiver = new DiagnoseResultReceiver();

	
	public void onItemClick(AdapterView<?> list, View view, int position, long id) {
		// Position indexes result directly, which matches the rows only while result and the
		// adapter hold the same list.
		DiagnoseEntry e = result.get(position);
		// Only entries that are not enabled start a test; tapping an enabled row does nothing.
		if (!e.isEnabled()) {

			final String title = e.getTitle();			
			// The entry title is used for the preferred-APN step and also picks which test
			// SettingsIntentLauncher starts.
			ApnManager.getInstance(getApplicationContext()).ensurePreferredApn(title);
			
			// A repair task is created only when startTest returns true; it replaces the reference
			// held in repairTask.
			if (settingsLauncher.startTest(title))
				try {
					/* for repair task */
					
					repairTask = new ServiceToastManager(current, title);
					repairTask.start();
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

				} catch (Exception ex) {
					LogUtil.error();
				}

		}
	}
}
