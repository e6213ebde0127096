/*
 * Shows a dialog-style screen when the device is not on the Singtel mobile network, telling the
 * user a Singtel SIM is needed. onCreate builds the screen from a shared layout and two asset
 * fonts, and sets the title and message text in code. Both buttons are routed to onClick, which
 * closes the screen with a fade, as the back key does. The remaining lifecycle overrides only call
 * super.
 */
package com.briletia.singtel.activity;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.briletia.singtel.utility.LogUtil;
import com.evdeza.singtelassist.R;

public class NonSingtelActivity extends Activity implements OnClickListener
{
	private String tag = MyHiddenActivityAfterReapirAll.class.getSimpleName();
	private TextView messageView, okButton, cancelButton, titleView;
	private Typeface boldTypeface, normalTypeface;

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.cancel_of_afterreapirall:

			break;

		default:
			break;
		}
		// Every click, on either button or any other view, reaches this finish. The cancel case
		// adds nothing of its own.
		finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		LogUtil.logStep();
		// Any exception while building the screen is caught and ignored, so the activity stays
		// open with whatever views were set up before it.
		try
		{
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			
			this.setContentView(R.layout.myhiddenactivity_connmanager);
			this.boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/"
					+ "robotmedium.ttf");
			this.normalTypeface = Typeface.createFromAsset(getAssets(), "fonts/"
					+ "robotnormal.ttf");

			// The same title view is looked up twice: once for the bold font and once into the
			// field for its text.
			TextView titleview = (TextView) findViewById(R.id.alert_title_view);
			titleview.setTypeface(boldTypeface);

			titleView = (TextView) findViewById(R.id.alert_title_view);
			titleView.setText("Non-Singtel Service");

			messageView = (TextView) findViewById(R.id.conn_message_text_view);
			messageView.setTypeface(normalTypeface);
			
			okButton = (TextView) findViewById(R.id.conn_ok_button);
			okButton.setOnClickListener(this);
			okButton.setTypeface(boldTypeface);

			cancelButton = (TextView) findViewById(R.id.conn_cancel_button);
			cancelButton.setOnClickListener(this);
			cancelButton.setTypeface(normalTypeface);
			
			// The message is set after the buttons are wired, so if a button lookup fails the
			// message keeps the layout's own text.
			messageView.setText("Tap & Fix works on the Singtel mobile network only. Make sure you have inserted a valid Singtel SIM Card.");
		}
		catch (Exception e)
		{

		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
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
