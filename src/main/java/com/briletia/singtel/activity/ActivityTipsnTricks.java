/*
 * Shows a five-row tips menu whose rows open either a tip detail screen or the accordion tips
 * screen. onCreate applies the fonts, sets the header and footer highlight, and makes this
 * activity the click listener for the rows and the back arrow. onClick sends rows 1, 3 and 4 to
 * ActivitySubTitleTips.startWithTip with indexes 0, 3 and 8, and rows 2 and 5 to openQuestionList
 * with positions 1 and 3. openQuestionList records the heading texts for the chosen group and
 * passes the position on to ActivityTipsnTrickNew.launchWithPosition.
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

import com.evdeza.singtelassist.R;
import com.briletia.singtel.utility.LogUtil;

public class ActivityTipsnTricks extends Activity implements View.OnClickListener{
	private LinearLayout broadbandLayout;
	private ImageView broadbandImageView;
	private TextView broadbandTextView;
	
	/**
	 * This same instance, used as the context for every launch in onClick and openQuestionList.
	 */
	private ActivityTipsnTricks activity;
	private TextView headerTextView;
	private ImageView headerBackView;
	private Typeface heavyTypeface;
	private Typeface bookTypeface;	
	private String headerTitle="Useful Tips";
	private String logTag=ActivityTipsnTricks.class.getSimpleName();
	
	private LinearLayout tip1Button;
	private LinearLayout tip2Button;
	private LinearLayout tip3Button;
	private LinearLayout tip4Button;
	private LinearLayout tip5Button;
	/**
	 * Heading texts for the group last opened through openQuestionList; each call replaces it with
	 * a new array.
	 */
	private String[] questions;
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Swaps the default exit animation for the slide-back pair the header back arrow also
		// uses.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	@Override
	public void onClick(View view) {
		// The row cases are not in row order; each id has a fixed target, for example tip_4_button
		// opens tip index 8.
		switch (view.getId()) {
		case R.id.tip_1_button:
			ActivitySubTitleTips.startWithTip(activity, 0);
			break;

		case R.id.tip_3_button:
			ActivitySubTitleTips.startWithTip(activity, 3);
			break;
			
		case R.id.tip_4_button:
			ActivitySubTitleTips.startWithTip(activity, 8);
			break;
		case R.id.tip_2_button:
			openQuestionList(1);
			break;
			
		case R.id.tip_5_button:
			openQuestionList(3);
			break;
			
		case R.id.header_back_view:
			activity.finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;

		// Unmatched ids go to the shared navigation with the "Broadband" label, after this
		// activity is finished when the carrier check returns true; errors are printed, not
		// rethrown.
		default: 
			if(CarrierChecker.isSingtelNetwork(activity)){
				activity.finish();
			}
		try {
			NavigationHelper.navigate(ActivityTipsnTricks.this, view.getId(), "Broadband");
			overridePendingTransition(0, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
			break;
		}
	}
	
	/**
	 * Handles positions 1, 2 and 3: each fills questions, starts the accordion screen with that
	 * same position, and then sets a slide-in transition; any other value does nothing. An
	 * exception in a branch is caught and only logs an end step, so the menu stays on screen.
	 * Example: openQuestionList(3) stores three headings, and launchWithPosition(activity, 3)
	 * makes the new screen show its third block.
	 */
	private void openQuestionList(int position){
		if(position == 1){
			try {
				questions=new String[2];
				
				questions[0]="What affects WiFi coverage and signal strength within my home?";
				questions[1]="Extend WiFi Signal Area with Better Placement of Router";
				
				ActivityTipsnTrickNew.launchWithPosition(activity,position);
				LogUtil.logStep();
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			} catch (Exception e) {
				LogUtil.logEnd();
			}
		}else if(position == 2){
			try {
				questions=new String[2];
				
				questions[0]="What is an Access Point?";
				questions[1]="How do I get an Access Point?";
				
				LogUtil.logStep();
				ActivityTipsnTrickNew.launchWithPosition(activity,position);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			} catch (Exception e) {
				LogUtil.logEnd();
			}
		}else if(position == 3){
			try {
				questions=new String[3];
				
				questions[0]="Slow WiFi speed? Your WiFi channel might be congested";
				questions[1]="What is WiFi channel congestion and how does it affect me?";
				questions[2]="How can I improve the WiFi channel condition?";
				
				LogUtil.logStep();
				ActivityTipsnTrickNew.launchWithPosition(activity,position);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			} catch (Exception e) {
				LogUtil.logEnd();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which the framework requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tips_trick_new);	
		activity=ActivityTipsnTricks.this;
		
		heavyTypeface=Typeface.createFromAsset(getAssets(), "fonts/avenir_heavy.ttf");
		bookTypeface=Typeface.createFromAsset(getAssets(), "fonts/avenir_book.ttf");
		
		((TextView)findViewById(R.id.tip_1_title)).setTypeface(heavyTypeface);
		((TextView)findViewById(R.id.tip_2_title)).setTypeface(heavyTypeface);
		((TextView)findViewById(R.id.tip_3_title)).setTypeface(heavyTypeface);
		((TextView)findViewById(R.id.tip_4_title)).setTypeface(heavyTypeface);
		((TextView)findViewById(R.id.tip_5_title)).setTypeface(heavyTypeface);
		
		((TextView)findViewById(R.id.step1_view)).setTypeface(bookTypeface);
		((TextView)findViewById(R.id.step2_view)).setTypeface(bookTypeface);
		((TextView)findViewById(R.id.step3_view)).setTypeface(bookTypeface);
		((TextView)findViewById(R.id.step4_view)).setTypeface(bookTypeface);
		((TextView)findViewById(R.id.step5_view)).setTypeface(bookTypeface);
		((TextView)findViewById(R.id.step6_view)).setTypeface(bookTypeface);
		((TextView)findViewById(R.id.step7_view)).setTypeface(bookTypeface);
		
		headerTextView=(TextView)findViewById(R.id.application_header_textview);
		headerTextView.setText(headerTitle);
		headerTextView.setTypeface(bookTypeface);
		
		tip1Button = (LinearLayout)findViewById(R.id.tip_1_button);
		tip2Button = (LinearLayout)findViewById(R.id.tip_2_button);
		tip3Button = (LinearLayout)findViewById(R.id.tip_3_button);
		tip4Button = (LinearLayout)findViewById(R.id.tip_4_button);
		tip5Button = (LinearLayout)findViewById(R.id.tip_5_button);
		
		tip1Button.setOnClickListener(this);
		tip2Button.setOnClickListener(this);
		tip3Button.setOnClickListener(this);
		tip4Button.setOnClickListener(this);
		tip5Button.setOnClickListener(this);
		
		headerBackView=(ImageView)findViewById(R.id.header_back_view);
		headerBackView.setOnClickListener(this);
		
		// Marks the broadband footer tab as current: unclickable, with the highlighted icon and
		// text colour.
		broadbandLayout=(LinearLayout)findViewById(R.id.broadband_layout);
		broadbandLayout.setClickable(false);
		
		broadbandImageView=(ImageView)findViewById(R.id.broadband_imageview);
		broadbandImageView.setImageResource(R.drawable.ic_footer_broadband_red);
		
		broadbandTextView=(TextView)findViewById(R.id.broadband_textview);
		broadbandTextView.setTextColor(Color.parseColor("#ED1A3D"));
	}
	
	@Override
	protected void onDestroy() {
		try {
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		// Logs a step on pause and on resume, then defers to the framework.
		LogUtil.logStep();
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		LogUtil.logStep();
		super.onResume();
	}
}
