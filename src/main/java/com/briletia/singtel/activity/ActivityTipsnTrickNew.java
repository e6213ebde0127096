/*
 * Shows the tips screen as an accordion of seven tip rows, each of which opens or closes its own
 * detail section, plus one of three position blocks chosen by the caller. launchWithPosition
 * stores the caller's position in a static field and then starts the activity. onCreate reads that
 * field to pick the block, applies the fonts, binds the arrow, section and button views, and
 * registers this activity as their click listener. onClick keeps the sections, arrow icons and
 * expanded flags in step, so opening one tip closes every other. Header back and system back both
 * finish with a slide-back animation, and any other id goes to the shared footer navigation.
 */
package com.briletia.singtel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

/**
 * Its view fields are filled only in onCreate; onClick relies on that, because the listeners are
 * registered there after the views are bound.
 */
public class ActivityTipsnTrickNew extends Activity implements View.OnClickListener{
	private LinearLayout broadbandLayout;
	private ImageView broadbandImageView;
	private TextView broadbandTextView;
	
	/**
	 * Points to this same instance and is set in onCreate; the click handler finishes the screen
	 * through it.
	 */
	private ActivityTipsnTrickNew activity;
	private TextView headerTextView;
	private ImageView headerBackView;
	private Typeface heavyTypeface;
	private Typeface bookTypeface;	
	
	/**
	 * Detail sections, one per tip: tip 1 shows wifiSignalLayout, 2 extendedWifiLayout, 3
	 * accessPointLayout, 4 getAccessPointLayout, 5 slowInternetLayout, 6 channelCongestionLayout
	 * and 7 channelConditionLayout.
	 */
	private LinearLayout channelConditionLayout;
	private LinearLayout channelCongestionLayout;
	private LinearLayout slowInternetLayout;
	private LinearLayout getAccessPointLayout;
	private LinearLayout accessPointLayout;
	private LinearLayout wifiSignalLayout;
	private LinearLayout extendedWifiLayout;
	
	/**
	 * Clickable header rows for the seven tips; their view ids select the case in onClick.
	 */
	private LinearLayout tip1Button;
	private LinearLayout tip2Button;
	private LinearLayout tip3Button;
	private LinearLayout tip4Button;
	private LinearLayout tip5Button;
	private LinearLayout tip6Button;
	private LinearLayout tip7Button;
	
	/**
	 * Arrow icons beside each tip header: up while that tip's section is open, down otherwise.
	 */
	private ImageView tip1ArrowView;
	private ImageView tip2ArrowView;
	private ImageView tip3ArrowView;
	private ImageView tip4ArrowView;
	private ImageView tip5ArrowView;
	private ImageView tip6ArrowView;
	private ImageView tip7ArrowView;	
	
	/**
	 * Alternative content blocks; onCreate shows the one matching selectedPosition 1, 2 or 3.
	 */
	private LinearLayout position1Layout;
	private LinearLayout position2Layout;
	private LinearLayout position3Layout;
	
	/**
	 * Static header text, set on the title view in onCreate.
	 */
	private static String headerTitle="Useful Tips";
	
	private String logTag=ActivityTipsnTrickNew.class.getSimpleName();
	
	/**
	 * Open state of each tip, all closed at start; onClick keeps at most one of them true and
	 * pairs it with the visible section and the up arrow.
	 */
	private boolean tip1Expanded = false;
	private boolean tip2Expanded = false;
	private boolean tip3Expanded = false;
	private boolean tip4Expanded = false;
	private boolean tip5Expanded = false;
	private boolean tip6Expanded = false;
	private boolean tip7Expanded = false;
	
	/**
	 * Lives on the class, not the instance: launchWithPosition writes it and the started
	 * activity's onCreate reads it. It keeps its last value and starts at 0, so a launch that
	 * bypasses launchWithPosition sees whatever an earlier call left.
	 */
	private static int selectedPosition;
	
	/**
	 * Stores the position before calling startActivity, so it is already set when the new
	 * instance's onCreate runs; for example, launchWithPosition(ctx, 3) leaves only the third
	 * block visible.
	 */
	public static void launchWithPosition(Context context, int selectedItemPosition){
		Intent intent=new Intent(context,ActivityTipsnTrickNew.class);
		selectedPosition=selectedItemPosition;
		context.startActivity(intent);
	}
	
	/**
	 * Lets the framework finish the activity, then replaces the default transition with the same
	 * slide-back pair the header back arrow uses.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	@Override
	public void onClick(View view) {
		// Dispatches on the clicked view's id; each tip case is an open/close toggle for its own
		// section.
		switch (view.getId()) {
		
		case R.id.header_back_view:
			activity.finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;
			
		// Opening tip 1 hides the six other sections, turns every other arrow down and clears the
		// other flags; tapping it while it is open hides only its own section. Example: with tip 3
		// open, a tap on tip 1 shows wifiSignalLayout, hides accessPointLayout, turns arrow 3 down
		// and arrow 1 up, and leaves only tip1Expanded true.
		case R.id.tip_1_button:
			if(!tip1Expanded){
				wifiSignalLayout.setVisibility(View.VISIBLE);
				extendedWifiLayout.setVisibility(View.GONE);
				accessPointLayout.setVisibility(View.GONE);
				getAccessPointLayout.setVisibility(View.GONE);
				slowInternetLayout.setVisibility(View.GONE);
				channelCongestionLayout.setVisibility(View.GONE);
				channelConditionLayout.setVisibility(View.GONE);
				
				tip1ArrowView.setImageResource(R.drawable.ic_up_arrow1);
				tip2ArrowView.setImageResource(R.drawable.ic_down_arrow1);
				tip3ArrowView.setImageResource(R.drawable.ic_down_arrow1);
				tip4ArrowView.setImageResource(R.drawable.ic_down_arrow1);
				tip5ArrowView.setImageResource(R.drawable.ic_down_arrow1);
				tip6ArrowView.setImageResource(R.drawable.ic_down_arrow1);
				tip7ArrowView.setImageResource(R.drawable.ic_down_arrow1);
				
				tip1Expanded = true;
				tip2Expanded = false;
				tip3Expanded = false;
				tip4Expanded = false;
				tip5Expanded = false;
				tip6Expanded = false;
				tip7Expanded = false;
			}else {
				wifiSignalLayout.setVisibility(View.GONE);
				tip1ArrowView.setImageResource(R.drawable.ic_down_arrow1);
				tip1Expanded = false;
			}
			break;
			
		// Same toggle for tip 2 and extendedWifiLayout.
		case R.id.tip_2_button:
			if(!tip2Expanded){
				extendedWifiLayout.setVisibility(View.VISIBLE);
				wifiSignalLayout.setVisibility(View.GONE);
				accessPointLayout.setVisibility(View.GONE);
				getAccessPointLayout.setVisibility(View.GONE);
				slowInternetLayout.setVisibility(View.GONE);
				channelCongestionLayout.setVisibility(View.GONE);
				channelConditionLayout.setVisibility(View.GONE);
				
				tip1ArrowView.setImageResource(R.drawable.ic_down_arrow1);
				tip2ArrowView.setImageResource(R.drawable.ic_up_arrow1);
				tip3ArrowView.setImageResource(R.drawable.ic_down_arrow1);
				tip4ArrowView.setImageResource(R.drawable.ic_down_arrow1);
				tip5ArrowView.setImageResource(R.drawable.ic_down_arrow1);
				tip6ArrowView.setImageResource(R.drawable.ic_down_arrow1);
				tip7ArrowView.setImageResource(R.drawable.ic_down_arrow1);
				
				tip2Expanded = true;
				tip1Expanded = false;
				tip3Expanded = false;
				tip4Expanded = false;
				tip5Expanded = false;
				tip6Expanded = false;
				tip7Expanded = false;
			}else {
				extendedWifiLayout.setVisibility(View.GONE);
				tip2ArrowView.setImageResource(R.drawable.ic_down_arrow1);
				tip2Expanded = false;
			}
			break;
			
		// Same toggle for tip 3 and accessPointLayout.
		case R.id.tip_3_button:
			if(!tip3Expanded){
				accessPointLayout.setVisibility(View.VISIBLE);
				wifiSignalLayout.setVisibility(View.GONE);
				extendedWifiLayout.setVisibility(View.GONE);
				getAccessPointLayout.setVisibility(View.GONE);
				slowInternetLayout.setVisibility(View.GONE);
				channelCongestionLayout.setVisibility(View.GONE);
				channelConditionLayout.setVisibility(View.GONE);
				
				tip1ArrowView.setImageResource(R.drawable.ic_down_arrow1);
				tip2ArrowView.setImageResource(R.drawable.ic_down_arrow1);
				tip3ArrowView.setImageResource(R.drawable.ic_up_arrow1);
				tip4ArrowView.setImageResource(R.drawable.ic_down_arrow1);
				tip5ArrowView.setImageResource(R.drawable.ic_down_arrow1);
				tip6ArrowView.setImageResource(R.drawable.ic_down_arrow1);
				tip7ArrowView.setImageResource(R.drawable.ic_down_arrow1);
				
				tip3Expanded = true;
				tip1Expanded = false;
				tip2Expanded = false;
				tip4Expanded = false;
				tip5Expanded = false;
				tip6Expanded = false;
				tip7Expanded = false;
			}else {
				accessPointLayout.setVisibility(View.GONE);
				tip3ArrowView.setImageResource(R.drawable.ic_down_arrow1);
				tip3Expanded = false;
			}
			break;
			
		// Tip 5 toggles slowInternetLayout; this case sits before tip 4, and case order has no
		// effect on a switch.
		case R.id.tip_5_button:
			if(!tip5Expanded){
				slowInternetLayout.setVisibility(View.VISIBLE);
				wifiSignalLayout.setVisibility(View.GONE);
				extendedWifiLayout.setVisibility(View.GONE);
				accessPointLayout.setVisibility(View.GONE);
				getAccessPointLayout.setVisibility(View.GONE);
				channelCongestionLayout.setVisibility(View.GONE);
				channelConditionLayout.setVisibility(View.GONE);
				
				tip1ArrowView.setImageResource(R.drawable.ic_down_arrow1);
				tip2ArrowView.setImageResource(R.drawable.ic_down_arrow1);
				tip3ArrowView.setImageResource(R.drawable.ic_down_arrow1);
				tip4ArrowView.setImageResource(R.drawable.ic_down_arrow1);
				tip5ArrowView.setImageResource(R.drawable.ic_up_arrow1);
				tip6ArrowView.setImageResource(R.drawable.ic_down_arrow1);
				tip7ArrowView.setImageResource(R.drawable.ic_down_arrow1);
				
				tip5Expanded = true;
				tip1Expanded = false;
				tip2Expanded = false;
				tip3Expanded = false;
				tip4Expanded = false;
				tip6Expanded = false;
				tip7Expanded = false;
			}else {
				slowInternetLayout.setVisibility(View.GONE);
				tip5ArrowView.setImageResource(R.drawable.ic_down_arrow1);
				tip5Expanded = false;
			}
			break;
			
		// Tip 4 toggles getAccessPointLayout. onCreate hides this row, and a GONE view gets no
		// taps, so taps reach this case only while the row is shown.
		case R.id.tip_4_button:
			if(!tip4Expanded){
				getAccessPointLayout.setVisibility(View.VISIBLE);
				wifiSignalLayout.setVisibility(View.GONE);
				extendedWifiLayout.setVisibility(View.GONE);
				accessPointLayout.setVisibility(View.GONE);
				slowInternetLayout.setVisibility(View.GONE);
				channelCongestionLayout.setVisibility(View.GONE);
				channelConditionLayout.setVisibility(View.GONE);
				
				tip1ArrowView.setImageResource(R.drawable.ic_down_arrow1);
				tip2ArrowView.setImageResource(R.drawable.ic_down_arrow1);
				tip3ArrowView.setImageResource(R.drawable.ic_down_arrow1);
				tip4ArrowView.setImageResource(R.drawable.ic_up_arrow1);
				tip5ArrowView.setImageResource(R.drawable.ic_down_arrow1);
				tip6ArrowView.setImageResource(R.drawable.ic_down_arrow1);
				tip7ArrowView.setImageResource(R.drawable.ic_down_arrow1);
				
				tip4Expanded = true;
				tip1Expanded = false;
				tip2Expanded = false;
				tip3Expanded = false;
				tip5Expanded = false;
				tip6Expanded = false;
				tip7Expanded = false;
			}else {
				getAccessPointLayout.setVisibility(View.GONE);
				tip4ArrowView.setImageResource(R.drawable.ic_down_arrow1);
				tip4Expanded = false;
			}
			break;
			
		// Tip 6 toggles channelCongestionLayout; like tip 4, its row is hidden in onCreate.
		case R.id.tip_6_button:
			if(!tip6Expanded){
				channelCongestionLayout.setVisibility(View.VISIBLE);
				wifiSignalLayout.setVisibility(View.GONE);
				extendedWifiLayout.setVisibility(View.GONE);
				accessPointLayout.setVisibility(View.GONE);
				getAccessPointLayout.setVisibility(View.GONE);
				slowInternetLayout.setVisibility(View.GONE);
				channelConditionLayout.setVisibility(View.GONE);
				
				tip1ArrowView.setImageResource(R.drawable.ic_down_arrow1);
				tip2ArrowView.setImageResource(R.drawable.ic_down_arrow1);
				tip3ArrowView.setImageResource(R.drawable.ic_down_arrow1);
				tip4ArrowView.setImageResource(R.drawable.ic_down_arrow1);
				tip5ArrowView.setImageResource(R.drawable.ic_down_arrow1);
				tip6ArrowView.setImageResource(R.drawable.ic_up_arrow1);
				tip7ArrowView.setImageResource(R.drawable.ic_down_arrow1);
				
				tip6Expanded = true;
				tip1Expanded = false;
				tip2Expanded = false;
				tip3Expanded = false;
				tip4Expanded = false;
				tip5Expanded = false;
				tip7Expanded = false;
			}else {
				channelCongestionLayout.setVisibility(View.GONE);
				tip6ArrowView.setImageResource(R.drawable.ic_down_arrow1);
				tip6Expanded = false;
			}
			break;
			
		// Tip 7 toggles channelConditionLayout.
		case R.id.tip_7_button:
			if(!tip7Expanded){
				channelConditionLayout.setVisibility(View.VISIBLE);
				wifiSignalLayout.setVisibility(View.GONE);
				extendedWifiLayout.setVisibility(View.GONE);
				accessPointLayout.setVisibility(View.GONE);
				getAccessPointLayout.setVisibility(View.GONE);
				slowInternetLayout.setVisibility(View.GONE);
				channelCongestionLayout.setVisibility(View.GONE);
				
				tip1ArrowView.setImageResource(R.drawable.ic_down_arrow1);
				tip2ArrowView.setImageResource(R.drawable.ic_down_arrow1);
				tip3ArrowView.setImageResource(R.drawable.ic_down_arrow1);
				tip4ArrowView.setImageResource(R.drawable.ic_down_arrow1);
				tip5ArrowView.setImageResource(R.drawable.ic_down_arrow1);
				tip6ArrowView.setImageResource(R.drawable.ic_down_arrow1);
				tip7ArrowView.setImageResource(R.drawable.ic_up_arrow1);
				
				tip7Expanded = true;
				tip1Expanded = false;
				tip2Expanded = false;
				tip3Expanded = false;
				tip4Expanded = false;
				tip5Expanded = false;
				tip6Expanded = false;
			}else {
				channelConditionLayout.setVisibility(View.GONE);
				tip7ArrowView.setImageResource(R.drawable.ic_down_arrow1);
				tip7Expanded = false;
			}
			break;
			
		// Any other id goes to the shared navigation with the "Broadband" label. When
		// CarrierChecker's network check returns true, this activity is finished first; the
		// navigation call still follows, because there is no break before it.
		default:
			if(CarrierChecker.isSingtelNetwork(activity)){
				activity.finish();
			}
		// An exception from navigation or from the transition change is printed and not rethrown.
		// On success, passing zero resources turns off the window animation.
		try {
			NavigationHelper.navigate(ActivityTipsnTrickNew.this, view.getId(), "Broadband");
			overridePendingTransition(0, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because the framework rejects window features once
		// content is set; every findViewById below depends on the layout set on the next line.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tips_tricks);	

		activity=ActivityTipsnTrickNew.this;
		
		// Both fonts are loaded from the app's assets. The heavy face goes to the titles and two
		// of the step texts; the book face goes to the other steps and the header.
		heavyTypeface=Typeface.createFromAsset(getAssets(), "fonts/avenir_heavy.ttf");
		bookTypeface=Typeface.createFromAsset(getAssets(), "fonts/avenir_book.ttf");
		
		((TextView)findViewById(R.id.tip_1_title)).setTypeface(heavyTypeface);
		((TextView)findViewById(R.id.tip_2_title)).setTypeface(heavyTypeface);
		((TextView)findViewById(R.id.tip_3_title)).setTypeface(heavyTypeface);
		((TextView)findViewById(R.id.tip_4_title)).setTypeface(heavyTypeface);
		((TextView)findViewById(R.id.tip_5_title)).setTypeface(heavyTypeface);
		((TextView)findViewById(R.id.tip_6_title)).setTypeface(heavyTypeface);
		((TextView)findViewById(R.id.tip_7_title)).setTypeface(heavyTypeface);
		
		((TextView)findViewById(R.id.step8_view)).setTypeface(bookTypeface);
		((TextView)findViewById(R.id.step9_view)).setTypeface(bookTypeface);
		((TextView)findViewById(R.id.step10_view)).setTypeface(bookTypeface);
		((TextView)findViewById(R.id.step11_view)).setTypeface(bookTypeface);
		((TextView)findViewById(R.id.step12_view)).setTypeface(heavyTypeface);
		((TextView)findViewById(R.id.step13_view)).setTypeface(bookTypeface);
		((TextView)findViewById(R.id.step14_view)).setTypeface(bookTypeface);
		((TextView)findViewById(R.id.step14_view1)).setTypeface(bookTypeface);
		((TextView)findViewById(R.id.step15_view)).setTypeface(bookTypeface);
		((TextView)findViewById(R.id.step16_view)).setTypeface(bookTypeface);
		((TextView)findViewById(R.id.step17_view)).setTypeface(bookTypeface);
		((TextView)findViewById(R.id.step18_view)).setTypeface(bookTypeface);
		((TextView)findViewById(R.id.step19_view)).setTypeface(bookTypeface);
		((TextView)findViewById(R.id.step19_view1)).setTypeface(bookTypeface);
		((TextView)findViewById(R.id.step20_view)).setTypeface(heavyTypeface);
		
		headerTextView=(TextView)findViewById(R.id.application_header_textview);
		headerTextView.setText(headerTitle);
		headerTextView.setTypeface(bookTypeface);
		
		position1Layout=(LinearLayout)findViewById(R.id.postion1Layout);
		position2Layout=(LinearLayout)findViewById(R.id.postion2Layout);
		position3Layout=(LinearLayout)findViewById(R.id.postion3Layout);
		
		// Shows exactly one block for positions 1 to 3. The third check is a separate if, but 1
		// and 2 cannot also equal 3, so the outcome matches an else-if chain. Any other value,
		// such as 0, runs no branch and leaves the visibility set in the layout.
		if(selectedPosition == 1){
			position1Layout.setVisibility(View.VISIBLE);
			position2Layout.setVisibility(View.GONE);
			position3Layout.setVisibility(View.GONE);
		}else if(selectedPosition == 2){
			position1Layout.setVisibility(View.GONE);
			position2Layout.setVisibility(View.VISIBLE);
			position3Layout.setVisibility(View.GONE);
		}
		if(selectedPosition == 3){
			position1Layout.setVisibility(View.GONE);
			position2Layout.setVisibility(View.GONE);
			position3Layout.setVisibility(View.VISIBLE);
		}
		
		// Arrow views are bound here, before any listener is set below, so they are assigned
		// before a click can reach onClick.
		tip1ArrowView = (ImageView)findViewById(R.id.list_down_arrow);
		tip2ArrowView = (ImageView)findViewById(R.id.list_down_arrow1);
		tip3ArrowView = (ImageView)findViewById(R.id.list_down_arrow2);
		tip4ArrowView = (ImageView)findViewById(R.id.list_down_arrow3);
		tip5ArrowView = (ImageView)findViewById(R.id.list_down_arrow4);
		tip6ArrowView = (ImageView)findViewById(R.id.list_down_arrow5);
		tip7ArrowView = (ImageView)findViewById(R.id.list_down_arrow6);
		
		channelConditionLayout = (LinearLayout)findViewById(R.id.tip_channel_condition_layout);
		channelCongestionLayout = (LinearLayout)findViewById(R.id.tip_channel_congestion_layout);
		slowInternetLayout = (LinearLayout)findViewById(R.id.tip_slow_internet_layout);
		getAccessPointLayout = (LinearLayout)findViewById(R.id.tip_get_access_point_layout);
		accessPointLayout = (LinearLayout)findViewById(R.id.tip_access_point_layout);
		wifiSignalLayout = (LinearLayout)findViewById(R.id.tip_wifi_signal_related_layout);
		extendedWifiLayout = (LinearLayout)findViewById(R.id.tip_extended_wifi_layout);
		
		tip1Button = (LinearLayout)findViewById(R.id.tip_1_button);
		tip2Button = (LinearLayout)findViewById(R.id.tip_2_button);
		tip3Button = (LinearLayout)findViewById(R.id.tip_3_button);
		tip4Button = (LinearLayout)findViewById(R.id.tip_4_button);
		tip5Button = (LinearLayout)findViewById(R.id.tip_5_button);
		tip6Button = (LinearLayout)findViewById(R.id.tip_6_button);
		tip7Button = (LinearLayout)findViewById(R.id.tip_7_button);
		
		// Hides the rows for tips 4 and 6; their sections and click cases stay bound.
		tip4Button.setVisibility(View.GONE);
		tip6Button.setVisibility(View.GONE);
		
		// The back arrow shares this listener and is handled by the header_back_view case.
		headerBackView=(ImageView)findViewById(R.id.header_back_view);
		headerBackView.setOnClickListener(this);	
		
		tip1Button.setOnClickListener(this);
		tip2Button.setOnClickListener(this);
		tip3Button.setOnClickListener(this);
		tip4Button.setOnClickListener(this);
		tip5Button.setOnClickListener(this);
		tip6Button.setOnClickListener(this);
		tip7Button.setOnClickListener(this);
		
		// Marks the broadband footer tab as the current one: it is made unclickable and given the
		// highlighted icon and text colour.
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
		// Logs a step on pause and on resume before handing the event to the framework.
		LogUtil.logStep();
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		LogUtil.logStep();
		super.onResume();
	}
}
