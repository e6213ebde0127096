/*
 * Builds a dialog layout with no title bar and sets fonts from the app's assets on its title,
 * message and OK button. The screen closes with a fade after either a tap on OK or the back key.
 */
package com.briletia.singtel.activity;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.evdeza.singtelassist.R;

/**
 * Dialog-style screen telling that all tests passed. OK closes it.
 */
public class MyHiddenActivity_Ok extends Activity implements OnClickListener {

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super.onBackPressed has finished the activity, so the fade replaces the
		// default exit animation.
		overridePendingTransition(R.anim.fade_in,	R.anim.fade_out);
	}

	@Override
	public void onClick(View arg0) {
		finish();
		overridePendingTransition(R.anim.fade_in,	R.anim.fade_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.myhiddenactivity_ok);

		// The medium face goes to the title and the button, the normal face to the message; both
		// are loaded from assets each time the screen is created.
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/robotmedium.ttf");
		Typeface font1 = Typeface.createFromAsset(getAssets(), "fonts/robotnormal.ttf");

		TextView titleView = (TextView) findViewById(R.id.alert_title_view);
		titleView.setTypeface(font);

		TextView messageView = (TextView) findViewById(R.id.textView1_hiddenactivity);
		messageView.setTypeface(font1);

		TextView okButton = (TextView) findViewById(R.id.ok_button);
		okButton.setTypeface(font);
		okButton.setOnClickListener(this);
	}
}
