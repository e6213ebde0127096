/*
 * Shows a screen with no title bar, headed "Operator Error". FinishActivityRunnable closes it
 * after three seconds, or a tap on the header back view closes it at once.
 */
package com.briletia.singtel.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.evdeza.singtelassist.R;

/**
 * Operator-error notice. It closes itself after a few seconds, or on the back arrow.
 */
public class Activity_OperatorError extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android refuses window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_operator_error);
		((TextView) findViewById(R.id.application_header_textview)).setText("Operator Error");
		findViewById(R.id.header_back_view).setOnClickListener(this);
		// The 3000 ms delay is counted from onCreate and runs on the main thread's looper.
		new Handler().postDelayed(new FinishActivityRunnable(this), 3000L);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
