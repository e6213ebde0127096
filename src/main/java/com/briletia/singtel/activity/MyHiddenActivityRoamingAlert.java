/*
 * A dialog-style screen that, when OK is tapped, asks SettingsIntentLauncher to start the operator
 * selection test and, if it agrees, starts a ServiceToastManager for that test on this activity.
 * onCreate must run first, because it stores the activity in the static hostActivity and builds
 * settingsHelper, and onClick needs both. Either button ends with the activity finishing under a
 * fade transition.
 */
package com.briletia.singtel.activity;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.briletia.android.diagnostic.SettingsIntentLauncher;
import com.briletia.android.diagnostic.TestCatalog;
import com.briletia.settings.ExitHelper;
import com.briletia.singtel.utility.LogUtil;
import com.evdeza.singtelassist.R;

public class MyHiddenActivityRoamingAlert extends Activity implements OnClickListener {
	
    private TextView okButton;
    private TextView cancelButton;

    private String TAG = MyHiddenActivityRoamingAlert.class.getSimpleName();

    private ServiceToastManager connectTask;
    private SettingsIntentLauncher settingsHelper;
    
    /**
     * Static, so it holds the instance whose onCreate ran most recently; onCreate assigns it
     * before settingsHelper is built from it.
     */
    private static Activity hostActivity;
    
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.fade_in,	R.anim.fade_out);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.ok_button: {
			
			// The manager is started only when startTest returns true; any exception while
			// creating or starting it is logged and otherwise ignored.
			if(settingsHelper.startTest(TestCatalog.operatorSelectionTest))
			{
				try
				{
					connectTask = new ServiceToastManager(hostActivity,TestCatalog.operatorSelectionTest);
					connectTask.setActive(true);
					connectTask.start();
					
				}
				catch(Exception ex)
				{
					LogUtil.logEnd();
				}
			}
			
		}
		// The OK case has no break, so it falls through to here and the dialog closes after OK as
		// well as after Cancel.
		default:
			finish();
			overridePendingTransition(R.anim.fade_in,	R.anim.fade_out);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		hostActivity=MyHiddenActivityRoamingAlert.this;
		setContentView(R.layout.myhiddenactivity_roamingalert);
		
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/robotmedium.ttf");
		Typeface font1 = Typeface.createFromAsset(getAssets(), "fonts/robotnormal.ttf");
		
		TextView titleView = (TextView) findViewById(R.id.alert_title_view);
		titleView.setTypeface(font);
		
		TextView messageView = (TextView) findViewById(R.id.textView1_hiddenactivity);
		messageView.setTypeface(font1);
		
		TextView okView = (TextView) findViewById(R.id.ok_button);
		okView.setTypeface(font);
		
		TextView cancelView = (TextView) findViewById(R.id.cancel_button);
		cancelView.setTypeface(font1);
		
		settingsHelper=new SettingsIntentLauncher(hostActivity);
		
		okButton = (TextView) findViewById(R.id.ok_button);
		okButton.setOnClickListener(this);
		cancelButton = (TextView) findViewById(R.id.cancel_button);
		cancelButton.setOnClickListener(this);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Hands this activity to ExitHelper each time it comes back to the foreground, not only
		// when it is first shown.
		ExitHelper.finishIfAlertPending(this);
	}
}
