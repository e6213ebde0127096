/*
 * Dialog activity that goes through the items in the "items_unable_to_repair" extra one at a time,
 * showing a fixed question for each and acting on OK. pendingItems is a queue consumed from the
 * front by showCurrentMessage, which sets currentItem; onCreate, onClick and onKeyDown all advance
 * it. When WiFi is off, a wifiOffKey entry is inserted second if an airplane-mode item is present
 * and first otherwise. OK either acts directly or asks repairHelper to start a repair tracked by
 * the static repairTask.
 */
package com.briletia.singtel.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.briletia.android.diagnostic.SettingsIntentLauncher;
import com.briletia.android.diagnostic.TestCatalog;
import com.briletia.singtel.utility.BackgroundAppKiller;
import com.briletia.singtel.utility.BluetoothController;
import com.briletia.singtel.utility.LogUtil;
import com.briletia.singtel.utility.WifiHelper;
import com.evdeza.singtelassist.R;

import java.util.ArrayList;

@SuppressLint("NewApi") public class MyHiddenActivityAfterReapirAll extends Activity
		implements View.OnClickListener {

	/**
	 * Added by onCreate, not by the sender of the extra, to ask about turning WiFi on.
	 */
	private final String wifiOffKey = "wifi_is_off";

	private final String airplaneModeMessage = "Airplane mode is enabled. Would you like to disable it now?";
	private final String mobileDataMessage = "Mobile data is disabled. Would you like to enable it now? (Data charges may apply)";
	private final String apnMessage = "The APN on your mobile device is incorrect. Would you like to update it now?";
	private final String wifiNotConnectedMessage = "WiFi is enabled but you are not connected to a network. Would you like to connect to one now?";
	private final String wifiDisabledMessage = "WiFi is disabled. Would you like to enable it now?";
	private final String roamingMessage = "Data Roaming is disabled. Using mobile data while roaming may incur additional charges. Enable it now?";
	private final String memoryMessage = "Memory is running low. End background process?";
	
	private Activity activity;
	private String tag = MyHiddenActivityAfterReapirAll.class.getSimpleName();

	private TextView messageView;
	private TextView okButton;
	private TextView cancelButton;
	private String currentItem;
	private Typeface mediumFont;
	private Typeface normalFont;
	private SettingsIntentLauncher repairHelper;
	/**
	 * Set when showCurrentMessage finds the queue empty; onResume then finishes the activity.
	 */
	private boolean done = false;
	private ArrayList pendingItems = new ArrayList();
	/**
	 * Static, so one task is shared across instances and outlives the activity that started it.
	 */
	public static ServiceToastManager repairTask;
	boolean wifiEnabled;

	/**
	 * Pops the front item and sets its question; when the queue is empty it sets done and reuses
	 * the previous currentItem. Unmatched items leave the text as it was. Example: [wifiTest,
	 * memoryTest] with WiFi connected: wifiTest sets no text, memoryTest remains so the loop runs
	 * again and shows memoryMessage.
	 */
	private void showCurrentMessage() {

		while (true) {
			
			if(pendingItems.size() == 0) {
				this.done = true;
			} else {
				this.currentItem = (String)pendingItems.get(0);
            	pendingItems.remove(0);
			}
			
            if (this.currentItem.equals(wifiOffKey)) {
            	this.messageView.setText(wifiDisabledMessage);
                break;
            } else if (this.currentItem.equals(TestCatalog.mobileDataTest)) {
                this.messageView.setText(mobileDataMessage);
                break;
            } else if (this.currentItem.equals(TestCatalog.dataRoamingTest)) {
                this.messageView.setText(roamingMessage);
                break;
            } else if (this.currentItem.equals(TestCatalog.internetSettingsTest)) {
                this.messageView.setText(apnMessage);
                break;
            } else if (this.currentItem.equals(TestCatalog.wifiTest)) {
                if (!WifiHelper.isWifiConnected(this)) {
                    this.messageView.setText(wifiNotConnectedMessage);
                    break;
                }
            } else if (this.currentItem.equals(TestCatalog.airplaneModeTest)) {
                this.messageView.setText(airplaneModeMessage);
                break;
            } else if (this.currentItem.equals(TestCatalog.memoryTest)) {
            	this.messageView.setText(memoryMessage);
            	break;
            } else {
            	break;
            }
            // only a connected WiFi item moves on to the next pending item
            if(pendingItems.size() == 0) {
            	finish();
            	break;
            }
        }
	}
	
	
	private static void setRepairActive(boolean active) {
        if (repairTask != null) {
            repairTask.setActive(active);
        }
    }
	
	public void onBackPressed() {
	    super.onBackPressed();
	    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
	
	public void onClick(View v) {
		if (v.getId() == R.id.cancel_of_afterreapirall) {
			// Declining the WiFi-off question also drops the wifiTest item, so the user is not
			// then asked to connect to a network.
			if (currentItem.equals(wifiOffKey)) {
				pendingItems.remove(TestCatalog.wifiTest);
			}
			if(pendingItems.size() == 0) {
				finish();
			} else {
				showCurrentMessage();
			}
		} else if (v.getId() == R.id.ok_of_afterreapirall) {
			if (currentItem.equals(wifiOffKey)) {
				WifiHelper.enableWifi(getApplicationContext());
				if(pendingItems.size() == 0) {
					finish();
				}
			} else if(currentItem.equals(TestCatalog.bluetoothTest)) {
				BluetoothController.disableBluetooth();
				if(pendingItems.size() == 0) {
					finish();
				}
			} else if (currentItem.equals(TestCatalog.memoryTest)) {
				BackgroundAppKiller.killBackgroundApps(activity);
				if(pendingItems.size() == 0) {
					finish();
				}
			} else if (repairHelper.startTest(currentItem)) {
				try{
			        repairTask = new ServiceToastManager(activity, currentItem);
		            repairTask.start();
		        }catch(Exception e){
		        	LogUtil.logEnd();
		        }
			} else if (pendingItems.size() == 0) {
				finish();
			}
			// Runs after every OK, so the next question is already set when the user returns; an
			// empty queue sets done and onResume then finishes.
			showCurrentMessage();
		}
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.logStep();
		try{
			requestWindowFeature(Window.FEATURE_NO_TITLE);
	
			mediumFont = Typeface.createFromAsset(getAssets(),
					"fonts/robotmedium.ttf");
			normalFont = Typeface.createFromAsset(getAssets(),
					"fonts/robotnormal.ttf");
	
			setContentView(R.layout.activity_afterrepairall);
			activity = this;
			((TextView) findViewById(R.id.alert_title_view)).setTypeface(mediumFont);
			
			// Replaces the initial empty list with the sent one; a missing extra throws and the
			// catch skips the rest of onCreate.
			pendingItems = (ArrayList) getIntent().getExtras().get("items_unable_to_repair");
			messageView = (TextView) findViewById(R.id.textView1_afterreapirall);
			messageView.setTypeface(normalFont);
			okButton = (TextView) findViewById(R.id.ok_of_afterreapirall);
			okButton.setOnClickListener(this);
			okButton.setTypeface(mediumFont);
			cancelButton = (TextView) findViewById(R.id.cancel_of_afterreapirall);
			cancelButton.setOnClickListener(this);
			cancelButton.setTypeface(normalFont);
	
			wifiEnabled = WifiHelper.isWifiEnabled(this.getApplicationContext());
	
			if (!wifiEnabled) {
				if (pendingItems.contains(TestCatalog.airplaneModeTest)) {
					// Index 1 is valid here because contains proved the list is not empty; for
					// example [airplaneModeTest, mobileDataTest] becomes [airplaneModeTest,
					// wifi_is_off, mobileDataTest], so the airplane question comes first.
					pendingItems.add(1, wifiOffKey);
				} else {
					pendingItems.add(0, wifiOffKey);
				}
			}
			showCurrentMessage();
			repairHelper = new SettingsIntentLauncher(activity);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back advances to the next item, finishing when none remain, and skips the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(pendingItems.size() == 0) {
				finish();
			}
			else {
				showCurrentMessage();
			}			
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Active while the user is away, for example on a settings screen opened by a repair.
		setRepairActive(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		setRepairActive(false);
		if (done) {
			finish();
		}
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
