/*
 * Runs a WiFi broadband diagnostic screen. Tapping a run button checks that WiFi is enabled
 * through WifiManagerHelper, switches the panels to the in-progress state, registers a local
 * broadcast receiver, starts BroadbandService and steps the dot rows on a 300 ms Timer. Cancelling
 * undoes those steps in reverse. If WiFi is off, the screen launches MyHiddenWifiActivity instead
 * and picks up its answer in onActivityResult. onCreate must run first, because it binds every
 * view, builds the receiver and sets the static currentActivity and view fields that the click
 * handler, getCurrentNetworkName and the lifecycle callbacks all depend on.
 */
package com.briletia.singtel.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briletia.broadband.db.WifiLogManager;
import com.briletia.settings.ExitHelper;
import com.briletia.singtel.async.BroadbandService;
import com.briletia.singtel.utility.LogUtil;
import com.evdeza.prefs.CancelPressPreferences;
import com.evdeza.library.wifihelper.DeviceStateHelper;
import com.evdeza.library.wifihelper.NetworkUtils;
import com.evdeza.library.wifihelper.WifiManagerHelper;
import com.evdeza.singtelassist.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class ActivityBroadband extends Activity implements View.OnClickListener {

	String tag = ActivityBroadband.class.getSimpleName();
	/**
	 * Static, so it outlives any one instance; notifyStatusListener checks it for null before each
	 * call, so leaving it unset is harmless.
	 */
	private static ServiceToastManager statusListener = null;
	private final String pageTitle = "Broadband Diagnostics";

	/**
	 * Assigned in onCreate and used as the Context for every intent, service and broadcast call,
	 * including those in the static getCurrentNetworkName, so nothing that uses it may run before
	 * onCreate.
	 */
	public static ActivityBroadband currentActivity;
	/**
	 * Set true in onCreate, onResume, on focus gain and when a test starts; set false by the
	 * cancel button and by onDestroy when no cancel was pressed.
	 */
	public static boolean pageActive = false;
	public static boolean resultPending = false;
	/**
	 * Set true only by the cancel button and reset to false in onCreate; onDestroy reads it to
	 * decide whether pageActive stays true.
	 */
	private static boolean cancelled = false;

	/**
	 * Persists the cancel flag outside this instance; the result screen's run button reads it back
	 * to decide whether to set pageActive.
	 */
	private CancelPressPreferences cancelPrefs;

	private LinearLayout broadbandLayout;
	private ImageView broadbandIcon;
	private TextView broadbandLabel;

	/**
	 * Toggle state for the two expandable sections; each click flips the flag and sets the
	 * section's visibility and arrow icon to match.
	 */
	private boolean qualityExpanded = false;
	private boolean tipsExpanded = false;
	
	private ImageView qualityArrow,tipsArrow;
	private LinearLayout qualityDetailsLayout,tipsDetailsLayout;
	
	private View signalDot1,signalDot2,signalDot3,signalDot4,signalDot5;
	private View speedDot1,speedDot2,speedDot3,speedDot4,speedDot5;
	
	/**
	 * Both arrays stay null until onCreate fills each one with its five dot views, so the loops
	 * that clear the dots depend on onCreate having completed.
	 */
	View[] signalDots = null;
	View[] speedDots = null;
	
	LinearLayout qualityButtonLayout,tipsButtonLayout;
	private Button resultRunTestButton,resultCancelTestButton;
	
	private TextView obstaclesLink,enclosedLink,channelLink,interferenceLink,troubleshootingLink,basisLink;
	TextView titleView,tipsDemoView,signalTextView,speedTextView,resultDisplayView,progressMessageView;
	LinearLayout runTestLayout,cancelTestLayout,buttonLayout,idleLayout,resultLayout;
	TextView tip1TextView,tip3TextView;
	LinearLayout tip2Layout,tip4Layout,tip5Layout,tip6Layout;
	
	LinearLayout signalTipsLayout,speedTipsLayout,speedDownTipsLayout,bothPoorTipsLayout;
	
	View cancelView;
	private TextView headerView;
	
	/**
	 * Drawable ids assigned in onCreate; the signal row and the speed row get the same green and
	 * light-green circles.
	 */
	int signalGreenRes,speedGreenRes,signalLightGreenRes,speedLightGreenRes;
	int forwardDot,forwardTrailDot;
	
	/**
	 * Replaced on every start call; stopAnimation cancels only the Timer currently held here, so a
	 * Timer that is overwritten without being stopped keeps firing.
	 */
	private TimerTask animationTask;
	private Timer animationTimer;
	/**
	 * Created while the activity is being constructed, so it is bound to the main thread's Looper
	 * and can post UI work from background threads.
	 */
	final Handler uiHandler = new Handler();
	
	/**
	 * Created once in onCreate, registered each time a test starts, and unregistered on cancel and
	 * in onDestroy.
	 */
	private BroadbandReceiver resultReceiver;

	private LinearLayout tipsAndTricksLayout,historyLayout;

	LinearLayout internetFailLayout,internetSuccessLayout;

	WifiLogManager wifiLogManager;

	private Typeface heavyTypeface,bookTypeface;
	
	/**
	 * Public statics assigned in onCreate, so code outside this class can change the SSID label
	 * and the test buttons while the screen exists.
	 */
	public static TextView currentSsidView;
	static TextView changeWifiView;
	public static Button runTestButton;
	public static Button cancelTestButton;
	/**
	 * Set true just before MyHiddenWifiActivity is launched for WiFi to be turned on.
	 */
	public static boolean wifiSelectionNeeded;

	/**
	 * Builds a new SimpleDateFormat on each call, so no unsynchronized formatter is shared between
	 * threads; it uses the default locale and time zone, e.g. 0 in UTC gives "01/01/1970
	 * 00:00:00".
	 */
	static String formatDisplayDate(long time) {
		return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date(time));
	}

	/**
	 * Same per-call formatter approach as formatDisplayDate, but with milliseconds, e.g. 0 in UTC
	 * gives "1970-01-01 00:00:00.000".
	 */
	static String formatLogTimestamp(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(time));
	}

	// Shows the tip sections that match the measured signal and speed quality levels.
	void showTips(int signalQuality, int speedQuality) {
		LogUtil.logStep();
		LogUtil.logStep();
		// The quality levels are 0, 1 or 2. Any pair outside that range matches no branch and
		// leaves every visibility as it was. Both at 2 hides the whole tips section and its
		// divider.
		if (signalQuality == 2 && speedQuality == 2) {
			tipsButtonLayout.setVisibility(View.GONE);
			signalTipsLayout.setVisibility(View.GONE);
			speedTipsLayout.setVisibility(View.GONE);
			speedDownTipsLayout.setVisibility(View.GONE);
			bothPoorTipsLayout.setVisibility(View.GONE);
			LogUtil.logStep();
			findViewById(R.id.show_hide_divider).setVisibility(View.GONE);
		} else if (signalQuality == 2 && speedQuality == 1) {
			tipsDemoView.setVisibility(View.VISIBLE);
			tipsDemoView.setText("Here are some possibilities that could have affected the results:");
			tipsButtonLayout.setVisibility(View.VISIBLE);
			LogUtil.logStep();
			signalTipsLayout.setVisibility(View.GONE);
			speedTipsLayout.setVisibility(View.VISIBLE);
			speedDownTipsLayout.setVisibility(View.GONE);
			bothPoorTipsLayout.setVisibility(View.GONE);
		} else if (signalQuality == 2 && speedQuality == 0) {
			tipsDemoView.setText("Here are some possibilities that could have affected the results:");
			LogUtil.logStep();
			tipsDemoView.setVisibility(View.GONE);
			tipsButtonLayout.setVisibility(View.VISIBLE);
			signalTipsLayout.setVisibility(View.GONE);
			speedTipsLayout.setVisibility(View.VISIBLE);
			speedDownTipsLayout.setVisibility(View.GONE);
			bothPoorTipsLayout.setVisibility(View.GONE);
		} else if (signalQuality == 1 && speedQuality == 2) {
			tipsDemoView.setText("Here are some things you can do to help improve your connection");
			tipsDemoView.setVisibility(View.VISIBLE);
			tipsButtonLayout.setVisibility(View.VISIBLE);
			signalTipsLayout.setVisibility(View.VISIBLE);
			speedTipsLayout.setVisibility(View.GONE);
			speedDownTipsLayout.setVisibility(View.GONE);
			bothPoorTipsLayout.setVisibility(View.GONE);
			tip1TextView.setVisibility(View.VISIBLE);
			tip2Layout.setVisibility(View.VISIBLE);
			tip3TextView.setVisibility(View.VISIBLE);
			tip4Layout.setVisibility(View.VISIBLE);
			tip5Layout.setVisibility(View.VISIBLE);
			tip6Layout.setVisibility(View.VISIBLE);
		} else if (signalQuality == 1 && speedQuality == 1) {
			tipsDemoView.setText("Here are some things you can do to help improve your connection");
			tipsDemoView.setVisibility(View.VISIBLE);
			tipsButtonLayout.setVisibility(View.VISIBLE);
			signalTipsLayout.setVisibility(View.VISIBLE);
			speedTipsLayout.setVisibility(View.GONE);
			speedDownTipsLayout.setVisibility(View.GONE);
			bothPoorTipsLayout.setVisibility(View.GONE);
			tip1TextView.setVisibility(View.VISIBLE);
			tip2Layout.setVisibility(View.VISIBLE);
			tip3TextView.setVisibility(View.VISIBLE);
			tip4Layout.setVisibility(View.VISIBLE);
			tip5Layout.setVisibility(View.VISIBLE);
			tip6Layout.setVisibility(View.VISIBLE);
		} else if (signalQuality == 1 && speedQuality == 0) {
			tipsDemoView.setText("Here are some things you can do to help improve your connection");
			tipsDemoView.setVisibility(View.GONE);
			tipsButtonLayout.setVisibility(View.VISIBLE);
			signalTipsLayout.setVisibility(View.VISIBLE);
			speedTipsLayout.setVisibility(View.GONE);
			speedDownTipsLayout.setVisibility(View.GONE);
			bothPoorTipsLayout.setVisibility(View.GONE);
			tip1TextView.setVisibility(View.VISIBLE);
			tip2Layout.setVisibility(View.VISIBLE);
			tip3TextView.setVisibility(View.VISIBLE);
			tip4Layout.setVisibility(View.VISIBLE);
			tip5Layout.setVisibility(View.VISIBLE);
			tip6Layout.setVisibility(View.VISIBLE);
		} else if (signalQuality == 0 && speedQuality == 2) {
			tipsDemoView.setVisibility(View.VISIBLE);
			tipsDemoView.setText("Here are some things you can do to help improve your connection");
			tipsButtonLayout.setVisibility(View.VISIBLE);
			signalTipsLayout.setVisibility(View.VISIBLE);
			speedTipsLayout.setVisibility(View.GONE);
			speedDownTipsLayout.setVisibility(View.GONE);
			bothPoorTipsLayout.setVisibility(View.GONE);
			tip1TextView.setVisibility(View.VISIBLE);
			tip2Layout.setVisibility(View.VISIBLE);
			tip3TextView.setVisibility(View.VISIBLE);
			tip4Layout.setVisibility(View.VISIBLE);
			tip5Layout.setVisibility(View.VISIBLE);
			tip6Layout.setVisibility(View.VISIBLE);
		} else if (signalQuality == 0 && speedQuality == 1) {
			tipsDemoView.setText("Here are some things you can do to help improve your connection");
			tipsDemoView.setVisibility(View.VISIBLE);
			tipsButtonLayout.setVisibility(View.VISIBLE);
			signalTipsLayout.setVisibility(View.VISIBLE);
			speedTipsLayout.setVisibility(View.GONE);
			speedDownTipsLayout.setVisibility(View.GONE);
			bothPoorTipsLayout.setVisibility(View.GONE);
			tip1TextView.setVisibility(View.VISIBLE);
			tip2Layout.setVisibility(View.VISIBLE);
			tip3TextView.setVisibility(View.VISIBLE);
			tip4Layout.setVisibility(View.VISIBLE);
			tip5Layout.setVisibility(View.VISIBLE);
			tip6Layout.setVisibility(View.VISIBLE);
		} else if (signalQuality == 0 && speedQuality == 0) {
			tipsDemoView.setVisibility(View.GONE);
			tipsButtonLayout.setVisibility(View.VISIBLE);
			signalTipsLayout.setVisibility(View.GONE);
			speedTipsLayout.setVisibility(View.GONE);
			speedDownTipsLayout.setVisibility(View.GONE);
			bothPoorTipsLayout.setVisibility(View.VISIBLE);
		}
	}

	private static void notifyStatusListener(boolean active) {
		if (statusListener != null)
			statusListener.setActive(active);
	}

	/**
	 * Checks mobile data before WiFi, so if both report connected the result is "Mobile Data". It
	 * also relabels changeWifiView as a side effect, so changeWifiView must already be bound; a
	 * WiFi connection returns the connected SSID from WifiManagerHelper.
	 */
	public static String getCurrentNetworkName() {
		String networkName;
		if (NetworkUtils.isMobileConnected(currentActivity)) {
			changeWifiView.setText("Select WiFi Network");
			networkName = "Mobile Data";
		} else if (NetworkUtils.isWifiConnected(currentActivity)) {
			changeWifiView.setText("Change WiFi Network");
			WifiManagerHelper wmh = new WifiManagerHelper(currentActivity);
			networkName = wmh.getConnectedSsid();
		} else {
			changeWifiView.setText("Select WiFi Network");
			networkName = "None";
		}
		return networkName;
	}

	/**
	 * Called on each test start, before the service is started, so broadcasts the service sends
	 * early on can already reach resultReceiver.
	 */
	private void registerResultReceiver() {
		LocalBroadcastManager lbm = LocalBroadcastManager
				.getInstance(currentActivity);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ACTION_RUN_TEST");
		intentFilter.addAction("ACTION_CHECK_TEST");

		// the following intents come from the test service
		intentFilter.addAction("ACTION_FINISH_TEST_FAIL");
		intentFilter.addAction("ACTION_FINISH_TEST_SUCCESS");

		lbm.registerReceiver(resultReceiver, intentFilter);
	}

	/**
	 * Pairs with registerResultReceiver and uses the same currentActivity context to look up the
	 * LocalBroadcastManager instance.
	 */
	public final void unregisterResultReceiver() {
		LocalBroadcastManager lbm = LocalBroadcastManager
				.getInstance(currentActivity);
		lbm.unregisterReceiver(resultReceiver);
	}

	/**
	 * Creates a fresh Timer whose task first fires after 300 ms and then every 300 ms on the
	 * Timer's own background thread; callers run stopAnimation first because the old Timer would
	 * otherwise keep ticking unreferenced.
	 */
	public final void startForwardAnimation() {
		animationTimer = new Timer();
		animationTask = new ForwardAnimationTimerTask(this);
		animationTimer.schedule(animationTask, 300, 300);
	}

	/**
	 * Cancelling an already cancelled Timer has no effect, so repeated stop calls from cancel,
	 * restart and onDestroy do no harm; the field itself is not cleared.
	 */
	public final void stopAnimation() {
		if (animationTimer != null) {
			animationTimer.cancel();
		}
	}

	/**
	 * Same 300 ms cadence as startForwardAnimation but runs the reverse animation. It likewise
	 * overwrites animationTimer, so stop the animation before calling it.
	 */
	public final void startReverseAnimation() {
		animationTimer = new Timer();
		animationTask = new ReverseAnimationTimerTask(this);
		animationTimer.schedule(animationTask, 300, 300);
	}
	
	/**
	 * testState is -1 while idle and set to 0 when a test starts; reverseDot starts at 4, the last
	 * index of the five-element dot arrays.
	 */
	int reverseLitDot = 0,reverseDot = 4,testState = -1;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.logStep();
		LogUtil.logStep();
		if (requestCode == 26
				&& resultCode == Activity.RESULT_OK && data!=null) {
			try {
				int ifwifiEnable = data.getIntExtra("ENABLE", 0);
				LogUtil.logStep();
				if (ifwifiEnable == 1) {
					LogUtil.logStep();
					new WifiRetryTask(this).execute("");
				}
			} catch (Exception ex) {
				LogUtil.logEnd();
			}
			
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	String noWifiMessage = "You are currently not connected to a WiFi network you will " +
			"need to select a WiFi Network before you can run the test.";
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		notifyStatusListener(false);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; every listener in this screen points here, so new
		// clickable views need a case or they fall into default navigation.
		switch (v.getId()) {
		// Collapses the tips section first, so a new run always starts with it closed.
		case R.id.run_test_button: {
			tipsExpanded = false;
			tipsDetailsLayout.setVisibility(View.GONE);
			tipsArrow.setImageResource(R.drawable.ic_down_arrow);
			
			LogUtil.logStep();
			// Behaviour follows the button's current label. "Run Test" starts a test, "Select WiFi
			// Network" opens WiFi selection, and any other label just breaks out.
			if (runTestButton.getText().toString().equals("Run Test")) {
				// A test is not started again while BroadbandService reports that it is running.
				if (!BroadbandService.running) {
					LogUtil.logStep();
					pageActive = true;
					WifiManagerHelper wmh = new WifiManagerHelper(currentActivity);
					if (wmh.isWifiEnabled()) {
						// Records the start time, then swaps the idle and run panels for the
						// cancel panel before anything starts.
						testStartTime = System.currentTimeMillis();
						runTestLayout.setVisibility(View.GONE);
						idleLayout.setVisibility(View.GONE);
						cancelTestLayout.setVisibility(View.VISIBLE);
						buttonLayout.setVisibility(View.VISIBLE);
						resultLayout.setVisibility(View.GONE);
						runTestButton.setVisibility(View.GONE);
						cancelTestButton.setVisibility(View.VISIBLE);
						cancelView.setVisibility(View.VISIBLE);

						registerResultReceiver();

						currentActivity.startService(new Intent(
								currentActivity, BroadbandService.class));

						titleView.setText("Testing your connection");
						
						// Stops any earlier Timer before starting a new one, so two animation
						// Timers never run at once.
						stopAnimation();
						testState = 0;
						startForwardAnimation();
						
						return;
					} else if (!wmh.isWifiEnabled()) {
						wifiSelectionNeeded = true;
						startActivityForResult(new Intent(currentActivity,
								MyHiddenWifiActivity.class), 26);
						return;
					} else if (!wmh.isConnected()) {
						changeWifiView
								.setText("Select WiFi Network");
					}
				} else {
					LogUtil.logEnd();
				}
			} else if (runTestButton.getText().toString().equals("Select WiFi Network")) {
				// Flags of 0 clear any launch flags on the intent; cancelView is hidden while the
				// selection screen takes over.
				Intent intent = new Intent(currentActivity, ActivityWifiSelection.class);
				intent.setFlags(0);
				startActivity(intent);
				
				cancelView.setVisibility(View.GONE);
				overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				return;
			}
			
			break;
		}
		case R.id.cancel_test_button: {
			// Stores the cancel both in the static field and in preferences, so onDestroy and a
			// later result-screen run can both see it.
			cancelled = true;
			cancelPrefs.setCancelPressed(cancelled);
			stopAnimation();

			testState = -1;

			// Resets all ten dots to transparent, so the next run starts from an empty display.
			for (int i = 0; i < signalDots.length; i++) {
				signalDots[i].setBackground(currentActivity
						.getResources().getDrawable(
								R.drawable.circletransparent));
			}
			for (int i = 0; i < speedDots.length; i++) {
				speedDots[i].setBackground(currentActivity
						.getResources().getDrawable(
								R.drawable.circletransparent));
			}
			runTestLayout.setVisibility(View.VISIBLE);
			idleLayout.setVisibility(View.VISIBLE);
			cancelTestButton.setVisibility(View.GONE);
			cancelView.setVisibility(View.GONE);
			cancelTestLayout.setVisibility(View.GONE);
			runTestButton.setVisibility(View.VISIBLE);
			buttonLayout.setVisibility(View.VISIBLE);
			resultLayout.setVisibility(View.GONE);
			
			// The receiver is removed before the service is stopped, so no result broadcast sent
			// during shutdown reaches this screen.
			unregisterResultReceiver();
			currentActivity.stopService(new Intent(currentActivity,
					BroadbandService.class));

			titleView.setText("WiFi Broadband Test");
			pageActive = false;
			break;
		}
		case R.id.broadband_quality_button:{
			if(qualityExpanded){
				qualityExpanded = false;
				qualityDetailsLayout.setVisibility(View.GONE);
				qualityArrow.setImageResource(R.drawable.ic_down_arrow);
			}else{
				qualityExpanded = true;
				qualityDetailsLayout.setVisibility(View.VISIBLE);
				qualityArrow.setImageResource(R.drawable.ic_up_arrow);
			}
			break;
		}
		// Expanding the tips hides cancelView and collapsing shows it again, so the two never
		// appear together.
		case R.id.broadband_tips_button:{
			if(tipsExpanded){
				tipsExpanded = false;
				tipsDetailsLayout.setVisibility(View.GONE);
				tipsArrow.setImageResource(R.drawable.ic_down_arrow);
				cancelView.setVisibility(View.VISIBLE);
			}else{
				tipsExpanded = true;
				tipsDetailsLayout.setVisibility(View.VISIBLE);
				tipsArrow.setImageResource(R.drawable.ic_up_arrow);
				cancelView.setVisibility(View.GONE);
			}
			break;
		}
		// Works like the main run button but skips the label and service-running checks, and it
		// clears the dots first because a finished result leaves them coloured.
		case R.id.result_run_test_button:{
			tipsExpanded = false;
			tipsDetailsLayout.setVisibility(View.GONE);
			tipsArrow.setImageResource(R.drawable.ic_down_arrow);
			
			// pageActive is forced true only when a cancel was persisted; otherwise it keeps its
			// current value.
			if(cancelPrefs.isCancelPressed()){
				pageActive = true;
			}
			WifiManagerHelper wmh = new WifiManagerHelper(currentActivity);
			if (wmh.isWifiEnabled()) {
				testStartTime = System.currentTimeMillis();
				runTestLayout.setVisibility(View.GONE);
				idleLayout.setVisibility(View.GONE);
				cancelTestLayout.setVisibility(View.VISIBLE);
				buttonLayout.setVisibility(View.VISIBLE);
				resultLayout.setVisibility(View.GONE);
				cancelTestButton.setVisibility(View.VISIBLE);
				cancelView.setVisibility(View.VISIBLE);
				runTestButton.setVisibility(View.GONE);

				registerResultReceiver();

				currentActivity.startService(new Intent(
						currentActivity, BroadbandService.class));

				titleView.setText("Testing your connection");
				
				stopAnimation();
				for (int i = 0; i < signalDots.length; i++) {
					signalDots[i].setBackground(currentActivity
							.getResources().getDrawable(
									R.drawable.circletransparent));
				}
				for (int i = 0; i < speedDots.length; i++) {
					speedDots[i].setBackground(currentActivity
							.getResources().getDrawable(
									R.drawable.circletransparent));
				}
				testState = 0;
				startForwardAnimation();
				
				return;
			} else if (!wmh.isWifiEnabled()) {
				wifiSelectionNeeded = true;
				startActivityForResult(new Intent(currentActivity,
						MyHiddenWifiActivity.class), 26);
				
				return;
			} else if (!wmh.isConnected()) {
				changeWifiView
						.setText("Select WiFi Network");
			}
			break;
		}
		case R.id.result_cancel_test_button:{
			// Resets only the animation, dots and panels; cancelled and the stored preference stay
			// unchanged, so onDestroy treats this as no cancel.
			stopAnimation();
			
			for (int i = 0; i < signalDots.length; i++) {
				signalDots[i].setBackground(currentActivity
						.getResources().getDrawable(
								R.drawable.circletransparent));
			}
			for (int i = 0; i < speedDots.length; i++) {
				speedDots[i].setBackground(currentActivity
						.getResources().getDrawable(
								R.drawable.circletransparent));
			}
			testState = -1;
			
			runTestLayout.setVisibility(View.VISIBLE);
			idleLayout.setVisibility(View.VISIBLE);
			cancelTestLayout.setVisibility(View.GONE);
			buttonLayout.setVisibility(View.VISIBLE);
			resultLayout.setVisibility(View.GONE);
			
			cancelTestButton.setVisibility(View.GONE);
			cancelView.setVisibility(View.GONE);
			runTestButton.setVisibility(View.VISIBLE);
			
			titleView.setText("WiFi Broadband Test");
			
			break;
		}
		case R.id.change_wifi_button:{
			Intent intent = new Intent(currentActivity, ActivityWifiSelection.class);
			intent.setFlags(0);
			startActivity(intent);
			
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			break;
		}
		case R.id.broadbandHistoryLayout:{
			startActivity(new Intent(currentActivity, ActivityBroadbandHistory.class));
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			break;
		}
		case R.id.tipntrickLayout:{
			startActivity(new Intent(currentActivity, ActivityTipsnTricks.class));
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			break;
		}
		// Both links open ActivitySubTitleTips at the same index; each case below passes its own
		// fixed index to startWithTip.
		case R.id.tip2_obstacles_link:
		case R.id.tip4_enclosed_link:{
			ActivitySubTitleTips.startWithTip(currentActivity, 2);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		}
		case R.id.tip5_channel_condition:{
			ActivitySubTitleTips.startWithTip(currentActivity, 7);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		}
		case R.id.tip6_basis_troubleshooting:
		case R.id.troubleshooting_link:{
			ActivitySubTitleTips.startWithTip(currentActivity, 0);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		}
		case R.id.speed_interference_link:{
			ActivitySubTitleTips.startWithTip(currentActivity, 5);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		}
		default: {
			// Any other id is a navigation target. The activity finishes first if
			// CarrierChecker.isSingtelNetwork returns true, then the id goes to
			// NavigationHelper.navigate with the "Broadband" label; a thrown exception is caught
			// and only logged.
			if(CarrierChecker.isSingtelNetwork(currentActivity)){
				currentActivity.finish();
			}
			
			try {
				NavigationHelper.navigate(this, v.getId(), "Broadband");
				overridePendingTransition(R.anim.fade_in,
						R.anim.fade_out);
			} catch (final Exception e) {
				LogUtil.logEnd();
			}
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to be called before setContentView, and setContentView before
		// any findViewById below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_broadband);
		
		// One try block covers the whole setup, so a single exception, such as a missing view or
		// font asset, skips every binding after it.
		try {
			LogUtil.logStep();
			// Assigned before everything else because the following calls use it as their Context.
			currentActivity = this;
			pageActive = true;
			// Each new instance starts uncancelled, both in memory and in the stored preference.
			cancelled = false;
			
			cancelPrefs =  new CancelPressPreferences(currentActivity);
			cancelPrefs.setCancelPressed(cancelled);
			
			signalGreenRes = R.drawable.circlegreen;
			signalLightGreenRes = R.drawable.circle_light_green;

			speedGreenRes = R.drawable.circlegreen;
			speedLightGreenRes = R.drawable.circle_light_green;
			
			// Both fonts are loaded from the APK assets; each text view below is styled as either
			// heavy or book.
			heavyTypeface = Typeface.createFromAsset(getAssets(),
					"fonts/avenir_heavy.ttf");
			bookTypeface = Typeface.createFromAsset(getAssets(),
					"fonts/avenir_book.ttf");
			((TextView) findViewById(R.id.display_tips_text_view1)).setTypeface(heavyTypeface);
			((TextView) findViewById(R.id.display_tips_text_view2)).setTypeface(heavyTypeface);
			((TextView) findViewById(R.id.display_tips_text_view)).setTypeface(bookTypeface);
			((TextView) findViewById(R.id.tip_for_speed_view)).setTypeface(bookTypeface);
			((TextView) findViewById(R.id.tip_for_speed_view1)).setTypeface(bookTypeface);
			((TextView) findViewById(R.id.speed_interference_link)).setTypeface(bookTypeface);
			((TextView) findViewById(R.id.tip_for_speed_view2)).setTypeface(bookTypeface);
			((TextView) findViewById(R.id.tip_for_speed_view3)).setTypeface(bookTypeface);
			((TextView) findViewById(R.id.tip_for_speed_view4)).setTypeface(bookTypeface);
			((TextView) findViewById(R.id.troubleshooting_link)).setTypeface(bookTypeface);
			((TextView) findViewById(R.id.tip_for_down_view1)).setTypeface(bookTypeface);
			((TextView) findViewById(R.id.tip_both_poor_text_view)).setTypeface(bookTypeface);
			((TextView) findViewById(R.id.tip1_text_view)).setTypeface(bookTypeface);
			((TextView) findViewById(R.id.tip2_text_view)).setTypeface(bookTypeface);
			((TextView) findViewById(R.id.tip3_text_view)).setTypeface(bookTypeface);
			((TextView) findViewById(R.id.tip4_text_view)).setTypeface(bookTypeface);
			((TextView) findViewById(R.id.tip5_text_view)).setTypeface(bookTypeface);
			
			((TextView) findViewById(R.id.tip2_obstacles_link)).setTypeface(bookTypeface);
			((TextView) findViewById(R.id.tip4_enclosed_link)).setTypeface(bookTypeface);
			((TextView) findViewById(R.id.tip5_channel_condition)).setTypeface(bookTypeface);
			((TextView) findViewById(R.id.tip6_basis_troubleshooting)).setTypeface(bookTypeface);
			
			((TextView) findViewById(R.id.broadband_button_text_view)).setTypeface(heavyTypeface);
			((TextView) findViewById(R.id.broadband_wifi_text_view)).setTypeface(bookTypeface);
			((TextView) findViewById(R.id.broadband_internet_text_view)).setTypeface(bookTypeface);
			((TextView) findViewById(R.id.dummy_text1)).setTypeface(bookTypeface);
			((TextView) findViewById(R.id.signal_text_view1)).setTypeface(bookTypeface);
			((TextView) findViewById(R.id.speed_text_view1)).setTypeface(bookTypeface);
			((TextView) findViewById(R.id.stream_hd_text_view1)).setTypeface(bookTypeface);
			((TextView) findViewById(R.id.stream_tv_text_view1)).setTypeface(bookTypeface);
			((TextView) findViewById(R.id.stream_video_text_view1)).setTypeface(bookTypeface);
			((TextView) findViewById(R.id.stream_music_text_view1)).setTypeface(bookTypeface);
			((TextView) findViewById(R.id.stream_email_text_view1)).setTypeface(bookTypeface);
			
			((TextView) findViewById(R.id.broadband_quality_text_view)).setTypeface(heavyTypeface);
			((TextView) findViewById(R.id.broadband_quality_demo_view)).setTypeface(bookTypeface);
			((TextView) findViewById(R.id.broadband_tips_text_view)).setTypeface(heavyTypeface);
			((TextView) findViewById(R.id.broadband_tips_demo_view)).setTypeface(bookTypeface);
			((TextView) findViewById(R.id.result_cancel_test_button)).setTypeface(bookTypeface);
			((TextView) findViewById(R.id.result_run_test_button)).setTypeface(bookTypeface);
			((TextView) findViewById(R.id.display_tips_text_view)).setTypeface(bookTypeface);
			
			((TextView) findViewById(R.id.test_in_progress_message)).setTypeface(bookTypeface);
			((TextView) findViewById(R.id.signal_text_view)).setTypeface(heavyTypeface);
			((TextView) findViewById(R.id.speed_text_view)).setTypeface(heavyTypeface);
			((TextView) findViewById(R.id.stream_hd_text_view)).setTypeface(heavyTypeface);
			((TextView) findViewById(R.id.stream_tv_text_view)).setTypeface(heavyTypeface);
			((TextView) findViewById(R.id.stream_video_text_view)).setTypeface(heavyTypeface);
			((TextView) findViewById(R.id.stream_music_text_view)).setTypeface(heavyTypeface);
			((TextView) findViewById(R.id.stream_email_text_view)).setTypeface(heavyTypeface);
			((TextView) findViewById(R.id.result_display)).setTypeface(bookTypeface);

			// Views that later code changes are cached in fields; the typeface calls above only
			// style views and keep no reference to them.
			cancelView = findViewById(R.id.cancel_view);
			titleView = ((TextView) findViewById(R.id.title_broadband_textView));
			tipsDemoView = ((TextView) findViewById(R.id.broadband_tips_demo_view));
			
			signalTextView = ((TextView) findViewById(R.id.signal_text_view));
			speedTextView = ((TextView) findViewById(R.id.speed_text_view));
			
			resultDisplayView = ((TextView) findViewById(R.id.result_display));
			progressMessageView = ((TextView) findViewById(R.id.test_in_progress_message));
			
			
			runTestLayout = (LinearLayout) findViewById(R.id.broadband_run_test_view);
			idleLayout = (LinearLayout) findViewById(R.id.broadband_run_test_view1);
			resultLayout = (LinearLayout) findViewById(R.id.broadband_result_test_view);
			cancelTestLayout = (LinearLayout) findViewById(R.id.broadband_cancel_test_view);
			buttonLayout = (LinearLayout) findViewById(R.id.broadband_button_layoout);
			
			headerView = (TextView) findViewById(R.id.application_header_textview);
            headerView.setText(pageTitle);
            headerView.setTypeface(bookTypeface);
			
			// Built once here, so every register and unregister call works on this one receiver
			// object.
			resultReceiver = new BroadbandReceiver(this);

			((TextView) findViewById(R.id.title_broadband_textView))
					.setTypeface(heavyTypeface);
			((TextView) findViewById(R.id.current_connected_dummy))
					.setTypeface(bookTypeface);
			((TextView) findViewById(R.id.current_connected_ssid))
					.setTypeface(heavyTypeface);
			((TextView) findViewById(R.id.change_wifi_button))
					.setTypeface(bookTypeface);
			((TextView) findViewById(R.id.dummy_text)).setTypeface(bookTypeface);
			((TextView) findViewById(R.id.run_test_button))
					.setTypeface(bookTypeface);
			((TextView) findViewById(R.id.tips_trick_text)).setTypeface(heavyTypeface);
			((TextView) findViewById(R.id.broadband_text_history)).setTypeface(heavyTypeface);

			// The statics are assigned here, and changeWifiView must be bound before
			// getCurrentNetworkName runs below because it sets that view's text.
			currentSsidView = (TextView) findViewById(R.id.current_connected_ssid);
			changeWifiView = (TextView) findViewById(R.id.change_wifi_button);
			runTestButton = (Button) findViewById(R.id.run_test_button);
			cancelTestButton = (Button) findViewById(R.id.cancel_test_button);

			runTestButton.setOnClickListener(this);
			cancelTestButton.setOnClickListener(this);

			tipsAndTricksLayout = (LinearLayout) findViewById(R.id.tipntrickLayout);
			historyLayout = (LinearLayout) findViewById(R.id.broadbandHistoryLayout);
			internetFailLayout = (LinearLayout) findViewById(R.id.broadband_internet_fail_layout);
			internetSuccessLayout = (LinearLayout) findViewById(R.id.broadband_internet_success_layout);
			
			// Shows the network at creation; onResume repeats this so that changes made in other
			// screens show up.
			currentSsidView.setText(getCurrentNetworkName());
			
			qualityButtonLayout= (LinearLayout) findViewById(R.id.broadband_quality_button);
			tipsButtonLayout= (LinearLayout) findViewById(R.id.broadband_tips_button);
			
			resultRunTestButton=  (Button) findViewById(R.id.result_run_test_button);
			resultCancelTestButton=  (Button) findViewById(R.id.result_cancel_test_button);
			
			qualityDetailsLayout= (LinearLayout) findViewById(R.id.broadband_quality_show_hide_View);
			tipsDetailsLayout= (LinearLayout) findViewById(R.id.broadband_tips_show_hide_View);
			qualityArrow = (ImageView) findViewById(R.id.broadband_quality_arrow_view);
			tipsArrow = (ImageView) findViewById(R.id.broadband_tips_arrow_view);
			
			resultRunTestButton.setOnClickListener(this);
			resultCancelTestButton.setOnClickListener(this);
			
			qualityButtonLayout.setOnClickListener(this);
			tipsButtonLayout.setOnClickListener(this);
			
			// view1 to view5 are the signal row and view6 to view10 the speed row, each grouped
			// into its array just below.
			signalDot1 = findViewById(R.id.view1);
			signalDot2 = findViewById(R.id.view2);
			signalDot3 = findViewById(R.id.view3);
			signalDot4 = findViewById(R.id.view4);
			signalDot5 = findViewById(R.id.view5);
			speedDot1 = findViewById(R.id.view6);
			speedDot2 = findViewById(R.id.view7);
			speedDot3 = findViewById(R.id.view8);
			speedDot4 = findViewById(R.id.view9);
			speedDot5 = findViewById(R.id.view10);
			
			signalDots = new View[] { signalDot1, signalDot2, signalDot3,
					signalDot4, signalDot5 };
			speedDots = new View[] { speedDot1, speedDot2, speedDot3, speedDot4,
					speedDot5 };
			
			tip1TextView = (TextView) findViewById(R.id.tip1_text_view);
			
			tip2Layout = (LinearLayout) findViewById(R.id.tip2LinearLayout);
			tip3TextView = (TextView) findViewById(R.id.tip3_text_view);
			tip4Layout = (LinearLayout) findViewById(R.id.tip4LinearLayout);
			tip5Layout = (LinearLayout) findViewById(R.id.tip5LinearLayout);
			tip6Layout = (LinearLayout) findViewById(R.id.tip6LinearLayout);
			
			obstaclesLink = (TextView) findViewById(R.id.tip2_obstacles_link);
			enclosedLink = (TextView) findViewById(R.id.tip4_enclosed_link);
			channelLink = (TextView) findViewById(R.id.tip5_channel_condition);
			interferenceLink = (TextView) findViewById(R.id.speed_interference_link);
			troubleshootingLink = (TextView) findViewById(R.id.troubleshooting_link);
			basisLink = (TextView) findViewById(R.id.tip6_basis_troubleshooting);
			
			// basisLink takes interferenceLink's current paint flags plus underline, and
			// interferenceLink gets its own flags plus underline.
			basisLink.setPaintFlags(interferenceLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			interferenceLink.setPaintFlags(interferenceLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			
			// Html.fromHtml renders the font colour span, so only the trailing phrase of each tip
			// appears in the accent colour.
			obstaclesLink.setText(Html.fromHtml("2. Ensure WiFi router is not <font color=\"#0096B3\">blocked by obstacles</font>"));
			enclosedLink.setText(Html.fromHtml("4. Ensure WiFi router is not placed in an <font color=\"#0096B3\">enclosed area</font>"));
			channelLink.setText(Html.fromHtml("5. Improve WiFi <font color=\"#0096B3\">channel condition</font>"));
			
			signalTipsLayout = (LinearLayout) findViewById(R.id.tips_for_signal);
			speedTipsLayout = (LinearLayout) findViewById(R.id.tips_for_speed);
			speedDownTipsLayout = (LinearLayout) findViewById(R.id.tips_for_speed_down);
			bothPoorTipsLayout = (LinearLayout) findViewById(R.id.tips_for_both_poor);
			
			((TextView)findViewById(R.id.dianose_textview)).setTypeface(bookTypeface);
			((TextView)findViewById(R.id.broadband_textview)).setTypeface(bookTypeface);
			((TextView)findViewById(R.id.howto_textview)).setTypeface(bookTypeface);
			((TextView)findViewById(R.id.about_textview)).setTypeface(bookTypeface);
			
			// Highlights this screen's footer entry in red and makes it unclickable, since this
			// screen is already showing.
			broadbandLayout = (LinearLayout) findViewById(R.id.broadband_layout);
			broadbandLayout.setClickable(false);
			broadbandIcon = (ImageView) findViewById(R.id.broadband_imageview);
			broadbandIcon.setImageResource(R.drawable.ic_footer_broadband_red);
			broadbandLabel = (TextView) findViewById(R.id.broadband_textview);
			broadbandLabel.setTextColor(Color.parseColor("#ED1A3D"));
			
			// When a test is already running, the run button is disabled so a second run cannot be
			// started.
			if(BroadbandService.running){
				runTestButton.setClickable(false);
				runTestButton.setEnabled(false);
			}
			
			
			obstaclesLink.setOnClickListener(this);
			enclosedLink.setOnClickListener(this);
			channelLink.setOnClickListener(this);
			interferenceLink.setOnClickListener(this);
			troubleshootingLink.setOnClickListener(this);
			basisLink.setOnClickListener(this);
			changeWifiView.setOnClickListener(this);
			historyLayout.setOnClickListener(this);
			tipsAndTricksLayout.setOnClickListener(this);
			
			
			// Fetched through the static getInstance accessor using the activity as its Context.
			wifiLogManager = WifiLogManager.getInstance(currentActivity);
			
			// If WiFi is off at launch, the same request-26 flow as the run button starts at once.
			DeviceStateHelper deviceState = new DeviceStateHelper(currentActivity);
			if (!deviceState.isWifiEnabled()) {
				wifiSelectionNeeded = true;
				startActivityForResult(new Intent(currentActivity,
						MyHiddenWifiActivity.class), 26);
			}
		} catch (final Exception e) {
			LogUtil.logEnd();
			e.printStackTrace();
		}
	}

	/**
	 * Set to System.currentTimeMillis() by both run buttons just before the service starts.
	 */
	long testStartTime;

	@Override
	protected void onDestroy() {
		LogUtil.logStep();
		LogUtil.logStep();
		LogUtil.logStep();
		
		if(!cancelled){
			pageActive = false;
			cancelPrefs.setCancelPressed(false);
		}else{
			pageActive = true;
			LogUtil.logStep();
		}

		stopAnimation();
		unregisterResultReceiver();
		currentActivity
				.stopService(new Intent(currentActivity, BroadbandService.class));
		
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		LogUtil.logStep();
		
		super.onPause();
		notifyStatusListener(true);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.logStep();
		pageActive = true;
		notifyStatusListener(false);
		currentSsidView.setText(getCurrentNetworkName());

		if (ActivityWifiSelection.connectionFailed) {
			new BroadbandConnectTimeoutTask(this).execute("");
		}

		// ExitHelper.exitApp runs on every resume and again on every focus gain, so both paths
		// reach it each time the screen returns.
		ExitHelper.exitApp(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		LogUtil.logTrace();
		if (hasFocus) {
			pageActive = true;
			notifyStatusListener(false);
			if (!BroadbandService.running) {
				new BroadbandConnectTask(this).execute("");
			}

			ExitHelper.exitApp(this);
		}
		super.onWindowFocusChanged(hasFocus);
	}

}
