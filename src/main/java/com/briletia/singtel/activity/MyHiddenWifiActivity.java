/*
 * A yes/no dialog about turning Wi-Fi on, whose answer goes back to the activity that started it
 * for a result. Yes switches Wi-Fi on through WifiManagerHelper and returns RESULT_OK with an
 * ENABLE extra of 1. No clears ActivityWifiSelection.wifiDisabledPrompt and returns
 * RESULT_CANCELED with ENABLE set to 0. Either choice then finishes the dialog with a fade.
 */
package com.briletia.singtel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.evdeza.library.wifihelper.WifiManagerHelper;
import com.evdeza.singtelassist.R;

public class MyHiddenWifiActivity extends Activity implements OnClickListener {
	
    private TextView enableYesButton;
    private TextView enableNoButton;
    /**
     * Set to this activity in onCreate, before any click can reach onClick, which builds the
     * helper from it.
     */
    private Context context;
    
	@Override
	public void onBackPressed() {
		// Back finishes without calling setResult, so the caller gets RESULT_CANCELED without the
		// ENABLE extra, unlike the No button.
		super.onBackPressed();
		overridePendingTransition(R.anim.fade_in,	R.anim.fade_out);
	}

	@Override
	public void onClick(View arg0) {
		Intent returnIntent=null;
		switch (arg0.getId()) {
		case R.id.enable_data_yes: {
			WifiManagerHelper wifiHelper=new WifiManagerHelper(context);
			wifiHelper.setWifiEnabled(true);
			returnIntent = new Intent();
			returnIntent.putExtra("ENABLE", 1);
			setResult(RESULT_OK, returnIntent);
			break;
		}
		case R.id.enable_data_no: {
			ActivityWifiSelection.wifiDisabledPrompt=false;
			returnIntent = new Intent();
			returnIntent.putExtra("ENABLE", 0);
			setResult(RESULT_CANCELED, returnIntent);   
			break;
		}
		// Any other view sets no result, but the finish below still runs, so the caller receives
		// the default RESULT_CANCELED with no data.
		default:
			break;
		}
		finish();
		overridePendingTransition(R.anim.fade_in,	R.anim.fade_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_wifi_enable);
		
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/robotmedium.ttf");
		Typeface font1 = Typeface.createFromAsset(getAssets(), "fonts/robotnormal.ttf");
		
		TextView titleView = (TextView) findViewById(R.id.alert_title_view);
		titleView.setTypeface(font);
		
		TextView messageView = (TextView) findViewById(R.id.textView1_hiddenactivity);
		messageView.setTypeface(font1);
		
		TextView noView = (TextView) findViewById(R.id.enable_data_no);
		noView.setTypeface(font);
		
		TextView yesView = (TextView) findViewById(R.id.enable_data_yes);
		yesView.setTypeface(font1);
		
		context=this;
		enableYesButton = (TextView) findViewById(R.id.enable_data_yes);
		enableNoButton=(TextView)findViewById(R.id.enable_data_no);
		enableYesButton.setOnClickListener(this);
		enableNoButton.setOnClickListener(this);
	}
}
