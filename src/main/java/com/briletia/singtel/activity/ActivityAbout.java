/*
 * Shows a static about screen. onCreate inflates the layout, applies two asset typefaces to the
 * header, body and bottom-bar labels, and marks the footer's more tab as the current one. Footer
 * taps reach onClick, which passes the tapped view id to NavigationHelper with the section label
 * "More". The header back arrow closes through CloseClickListener, and onResume lets ExitHelper
 * close the screen when it reports a pending alert.
 */
package com.briletia.singtel.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briletia.settings.ExitHelper;
import com.evdeza.singtelassist.R;

public class ActivityAbout extends Activity {

	private final String title = "Tap & Fix";
	/**
	 * Set in onCreate to the most recently created about screen and never cleared in this class,
	 * so it can still refer to a screen that has been destroyed.
	 */
	public static ActivityAbout instance;
	private LinearLayout aboutLayout;
	private TextView aboutTextView;
	private ImageView backView, aboutImageView;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Called right after the back press so the reverse slide replaces the default exit
		// animation.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	/**
	 * When the carrier check returns true, the screen is finished first; navigation runs in both
	 * cases, and any exception from it is swallowed, leaving the user where they were.
	 */
	public void onClick(View v) {
		
		if(CarrierChecker.isSingtelNetwork(getApplicationContext()))
			finish();
		
		try {
			NavigationHelper.navigate(this, v.getId(), "More");
			// Zero for both animation ids switches screens with no transition.
			overridePendingTransition(0, 0);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// All setup shares one silent try block, so a missing view or font stops setup at that
		// step and leaves the later labels unstyled.
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_about);
			instance = ActivityAbout.this;
			// Create fonts
			final Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/avenir_book.ttf");
			final Typeface typeface2 = Typeface.createFromAsset(getAssets(), "fonts/avenir_heavy.ttf");
			// Application header
			TextView textView = (TextView) findViewById(R.id.application_header_textview);
			textView.setText(title);
			textView.setTypeface(typeface);
			backView = (ImageView) findViewById(R.id.header_back_view);
			((TextView) findViewById(R.id.about_tap_text_view)).setTypeface(typeface2);
			((TextView) findViewById(R.id.about_text_view)).setTypeface(typeface);
			((TextView) findViewById(R.id.about_text_view2)).setTypeface(typeface);
			((TextView) findViewById(R.id.about_text_view4)).setTypeface(typeface);
			((TextView) findViewById(R.id.about_text_view6)).setTypeface(typeface);
			((TextView) findViewById(R.id.about_text_view7)).setTypeface(typeface2);
			((TextView) findViewById(R.id.about_text_view8)).setTypeface(typeface);
			((TextView) findViewById(R.id.about_text_view9)).setTypeface(typeface);
			((TextView) findViewById(R.id.about_text_view10)).setTypeface(typeface);

			// Bottom bar
			Typeface typeface1 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/avenir_book.ttf");
			((TextView) findViewById(R.id.dianose_textview)).setTypeface(typeface1);
			((TextView) findViewById(R.id.broadband_textview)).setTypeface(typeface1);
			((TextView) findViewById(R.id.howto_textview)).setTypeface(typeface1);
			((TextView) findViewById(R.id.about_textview)).setTypeface(typeface1);

			// FooterBar
			aboutLayout = (LinearLayout) findViewById(R.id.about_layout);
			// Disabling clicks on the current tab keeps a tap on it from navigating to the screen
			// already shown; the icon and colour below mark it as selected.
			aboutLayout.setClickable(false);
			aboutImageView = (ImageView) findViewById(R.id.about_imageview);
			aboutImageView.setImageResource(R.drawable.ic_footer_more_red);
			aboutTextView = (TextView) findViewById(R.id.about_textview);
			aboutTextView.setTextColor(Color.parseColor("#ED1A3D"));

			// Back button
			backView.setOnClickListener(new CloseClickListener(ActivityAbout.this));

		} catch (Exception e) {
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		ExitHelper.finishIfAlertPending(this);
	}
}
