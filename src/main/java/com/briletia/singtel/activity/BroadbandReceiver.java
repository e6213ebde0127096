/*
 * Drives the broadband test screen from broadcasts sent while a WiFi test runs, writing straight
 * into ActivityBroadband's views and fields and into its static currentActivity and buttons.
 * ACTION_CHECK_TEST carries one progress step per broadcast. ACTION_RUN_TEST carries the final
 * readings, which are classified, shown, stored as a WifiLogEntry with send status 0 and then
 * handed to a new BroadbandLogTask for upload. The two finish actions stop the animation and leave
 * testState at -1. The colour resources are shared state: the signal colour picked on a
 * congestion_status step is what a later connection_speed step paints onto the signal dots.
 */
package com.briletia.singtel.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.briletia.broadband.db.WifiLogEntry;
import com.briletia.broadband.db.WifiLogManager;
import com.briletia.singtel.utility.LogUtil;
import com.evdeza.prefs.BroadbandPreferences;
import com.evdeza.singtelassist.R;

import java.util.Set;

final class BroadbandReceiver extends BroadcastReceiver {
	final ActivityBroadband broadband;
	BroadbandReceiver(ActivityBroadband broadband){
		this.broadband=broadband;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		// The intent must carry an action. Only the four names below are handled, and any other
		// action is ignored.
		String actionString=intent.getAction().toString();
		LogUtil.info();
		if(actionString.equals("ACTION_CHECK_TEST")){
			Bundle extras = intent.getExtras();
			if(extras!=null){
				Set<String> keys=extras.keySet();
				for(String key:keys){
					LogUtil.info();
				}
				// The keys are tested in order, so a bundle holding several of them is handled
				// only by the first match: signal_strength, then congestion_status, then
				// connection_speed.
				if(extras.containsKey("signal_strength")){
					String msg=extras.getString("signal_strength");
					
					LogUtil.info();
					
					this.broadband.progressMessageView.setText(msg);
					// A signal_strength step resets all four colour fields to green, so the signal
					// colour starts from green until a congestion step recolours it.
					broadband.signalGreenRes=R.drawable.circlegreen;
					broadband.speedGreenRes=R.drawable.circlegreen;
					this.broadband.signalLightGreenRes=R.drawable.circle_light_green;
					this.broadband.speedLightGreenRes=R.drawable.circle_light_green;
				}
				else if(extras.containsKey("congestion_status")){
					
					String msg=extras.getString("congestion_status");
					
					LogUtil.info();
					
					
					this.broadband.progressMessageView.setText(msg);
					
					try{
						// A missing signal_strength_dbm reads as 0, which matches none of the
						// ranges below and leaves the colours unchanged.
						int ss = extras.getInt("signal_strength_dbm");
						BroadbandPreferences prefs = new BroadbandPreferences(context);
						
						LogUtil.debug();
						LogUtil.debug();
						LogUtil.debug();
						
						// Readings are bucketed by the saved thresholds: at or below poor is red,
						// above poor up to good is yellow, and above good but below 0 is green.
						// With, say, poor -80 and good -60, a reading of -70 gives yellow and -50
						// gives green.
						if (ss <= prefs.getPoorSignal()){
							this.broadband.signalGreenRes=R.drawable.circlered;
							this.broadband.signalLightGreenRes=R.drawable.circle_light_red;
						}
						else if (ss > prefs.getPoorSignal() && ss <= prefs.getGoodSignal()){
							this.broadband.signalGreenRes=R.drawable.circleyellow;
							this.broadband.signalLightGreenRes=R.drawable.circle_light_yellow;
						}
						else if (ss > prefs.getGoodSignal() && ss < 0){
							this.broadband.signalGreenRes=R.drawable.circlegreen;
							this.broadband.signalLightGreenRes=R.drawable.circle_light_green;
						}
					} catch(Resources.NotFoundException e){
						LogUtil.debug();
					}
					
				}
				else if(extras.containsKey("connection_speed")){
					
					// testState changes between the stop and the start, so the restarted animation
					// runs with state 1.
					this.broadband.stopAnimation();
					this.broadband.testState=1;
					this.broadband.startForwardAnimation();
					
					String msg=extras.getString("connection_speed");
					
					LogUtil.info();
					
					
					this.broadband.progressMessageView.setText(msg);
					
					try{
						// congestionStatus must be present, since only NotFoundException is caught
						// here. Every branch paints all the signal dots with the colour chosen in
						// the congestion step.
						String congestion=extras.getString("congestionStatus");
						
						if(congestion.equals("Excellent")){
							for(int i=0;i<this.broadband.signalDots.length;i++){
								this.broadband.signalDots[i].setBackground(ActivityBroadband.currentActivity.getResources().getDrawable(broadband.signalGreenRes));
							}
							
						}else if(congestion.equals("Moderate")){
							for(int i=0;i<this.broadband.signalDots.length;i++){
								this.broadband.signalDots[i].setBackground(ActivityBroadband.currentActivity.getResources().getDrawable(broadband.signalGreenRes));
							}
							
						}else{
							for(int i=0;i<this.broadband.signalDots.length;i++){
								this.broadband.signalDots[i].setBackground(ActivityBroadband.currentActivity.getResources().getDrawable(broadband.signalGreenRes));
							}
							
						}
						
					}catch(Resources.NotFoundException e){
						e.printStackTrace();
					}
					
				}

			}
		}else if(actionString.equals("ACTION_RUN_TEST")){
			
			// The title changes even when the intent has no extras.
			this.broadband.titleView.setText("Testing Completed! ");
			Bundle extras = intent.getExtras();
			if(extras!=null){
				int wifiNotConnected=extras.getInt("wifi_not_connected");
				
				this.broadband.runTestLayout.setVisibility(RelativeLayout.GONE);
				this.broadband.idleLayout.setVisibility(RelativeLayout.GONE);
				this.broadband.cancelTestLayout.setVisibility(RelativeLayout.GONE);
				this.broadband.buttonLayout.setVisibility(RelativeLayout.GONE);
				this.broadband.resultLayout.setVisibility(RelativeLayout.VISIBLE);
				this.broadband.internetFailLayout.setVisibility(RelativeLayout.GONE);
				this.broadband.internetSuccessLayout.setVisibility(RelativeLayout.VISIBLE);
				
				// When WiFi was not connected, only the layout switch above applies, and no
				// reading is shown or stored.
				if(wifiNotConnected==1){
					
				}else{

					String ssid=extras.getString("ssid");
					
					LogUtil.info();
					
					int channel=extras.getInt("channel");
					int connected_count_devices=extras.getInt("connected_count_devices");
					int ss = extras.getInt("signal_strength_dbm");
					
					int signalStatus = 0;
					
					BroadbandPreferences prefs = new BroadbandPreferences(context);
					WifiLogEntry logEntry = new WifiLogEntry();
					logEntry.setSignalDbm(ss);
					
					// These are the same thresholds as the congestion step. A reading of 0 or
					// above leaves signalStatus at 0, the text unchanged and no signal status on
					// the log entry.
					if (ss <= prefs.getPoorSignal()){
						this.broadband.signalTextView.setText("poor");
						signalStatus = 0;
						logEntry.setSignalStatus("Poor");
					} else if (ss > prefs.getPoorSignal() && ss <= prefs.getGoodSignal()){
						this.broadband.signalTextView.setText("average");
						signalStatus = 1;
						logEntry.setSignalStatus("Average");
					} else if (ss > prefs.getGoodSignal() && ss < 0){
						this.broadband.signalTextView.setText("good");
						signalStatus = 2;
						logEntry.setSignalStatus("Good");
					}
					
					float speed=extras.getFloat("latency");
					
					int speedStatus = 0;
					// The latency is stored truncated to an int, so 35.7 is logged as 35.
					logEntry.setSpeed((int)speed);
					
					LogUtil.info();
					// 1010101 marks a disconnected test
					if(speed==1.010101E06F || speed == 0){
						
						// With a good or average signal, the failure branch shows the speed-down
						// tips and sets both statuses to -1, so showTips receives (-1, -1). With a
						// poor signal the statuses stay as set above. The five dot writes below
						// expect speedDots to hold at least five views.
						if(signalStatus == 2 || signalStatus == 1){
							this.broadband.tipsDemoView.setVisibility(RelativeLayout.GONE);
							
							this.broadband.internetFailLayout.setVisibility(RelativeLayout.VISIBLE);
							this.broadband.internetSuccessLayout.setVisibility(RelativeLayout.VISIBLE);
							
							this.broadband.qualityButtonLayout.setVisibility(RelativeLayout.GONE);
							this.broadband.signalTipsLayout.setVisibility(RelativeLayout.GONE);
							this.broadband.speedTipsLayout.setVisibility(RelativeLayout.GONE);
							
							this.broadband.speedDownTipsLayout.setVisibility(RelativeLayout.VISIBLE);
							this.broadband.tipsButtonLayout.setVisibility(RelativeLayout.VISIBLE);
							speedStatus = -1;
							signalStatus = -1;
						}
						
						this.broadband.speedTextView.setText("poor");
						this.broadband.speedGreenRes=R.drawable.circlered;
						this.broadband.speedLightGreenRes=R.drawable.circle_light_red;
						logEntry.setInternetStatus("Poor");
						this.broadband.speedDots[0].setBackground(ActivityBroadband.currentActivity.getResources().getDrawable(broadband.speedGreenRes));
						this.broadband.speedDots[1].setBackground(ActivityBroadband.currentActivity.getResources().getDrawable(broadband.speedGreenRes));
						this.broadband.speedDots[2].setBackground(ActivityBroadband.currentActivity.getResources().getDrawable(R.drawable.ic_broadband_failed));
						this.broadband.speedDots[3].setBackground(ActivityBroadband.currentActivity.getResources().getDrawable(R.drawable.circletransparent));
						this.broadband.speedDots[4].setBackground(ActivityBroadband.currentActivity.getResources().getDrawable(R.drawable.circletransparent));
						
					}
					else if(speed<=prefs.getGoodInternet()){
						this.broadband.speedTextView.setText("good");
						this.broadband.speedGreenRes=R.drawable.circlegreen;
						this.broadband.speedLightGreenRes=R.drawable.circle_light_green;
						speedStatus = 2;
						logEntry.setInternetStatus("Good");
						for(int i=0;i<this.broadband.speedDots.length;i++){
							this.broadband.speedDots[i].setBackground(ActivityBroadband.currentActivity.getResources().getDrawable(broadband.speedGreenRes));
						}
						
					}else{
						this.broadband.speedTextView.setText("average");
						this.broadband.speedGreenRes=R.drawable.circleyellow;
						this.broadband.speedLightGreenRes=R.drawable.circle_light_yellow;
						speedStatus = 1;
						logEntry.setInternetStatus("Average");
						for(int i=0;i<this.broadband.speedDots.length;i++){
							this.broadband.speedDots[i].setBackground(ActivityBroadband.currentActivity.getResources().getDrawable(broadband.speedGreenRes));
						}
					}
					
					// The display-formatted time doubles as the log entry's time, which
					// BroadbandLogTask uses to update the send status. The separate log timestamp
					// is what gets uploaded as loggingDate.
					String time=this.broadband.formatDisplayDate(broadband.testStartTime);
					
					logEntry.setLoggingTime(this.broadband.formatLogTimestamp(broadband.testStartTime));
					logEntry.setSsid(ssid);
					logEntry.setTime(time);
					
					this.broadband.resultDisplayView.setText("Tested on: "+ssid+" at "+time+"\nChannel : "+channel+" (Total "+connected_count_devices+" SSIDs on this channel)");
					this.broadband.showTips(signalStatus, speedStatus);
					
					LogUtil.debug();
					LogUtil.debug();
					LogUtil.debug();
					LogUtil.debug();
					
					// The entry is inserted with status 0 before the upload task starts, so that
					// task finds it together with any earlier unsent entries.
					logEntry.setLogSendStatus(0);

					this.broadband.wifiLogManager = WifiLogManager.getInstance(context);
					this.broadband.wifiLogManager.insertLog(logEntry);
					
					broadband.cancelView.setVisibility(View.VISIBLE);
					
					BroadbandLogTask logTask = new BroadbandLogTask(this.broadband, context);
					logTask.execute(new String[] {""});
				}
			}
		}else if(actionString.equals("ACTION_FINISH_TEST_SUCCESS")){
			this.broadband.stopAnimation();
			this.broadband.testState=-1;
			this.broadband.cancelView.setVisibility(View.GONE);
		}else if(actionString.equals("ACTION_FINISH_TEST_FAIL")){
			// A failed finish forces the signal colour to red before painting: two red dots, the
			// failed icon, then two transparent dots. It also clears every speed dot.
			this.broadband.signalGreenRes=R.drawable.circlered;
			this.broadband.signalLightGreenRes=R.drawable.circle_light_red;
			// testState is 0 while stopAnimation runs and -1 after it, the same end state as a
			// successful finish.
			this.broadband.testState=0;
			this.broadband.stopAnimation();
			this.broadband.testState=-1;
			
			this.broadband.signalDots[0].setBackground(ActivityBroadband.currentActivity.getResources().getDrawable(broadband.signalGreenRes));
			this.broadband.signalDots[1].setBackground(ActivityBroadband.currentActivity.getResources().getDrawable(broadband.signalGreenRes));
			this.broadband.signalDots[2].setBackground(ActivityBroadband.currentActivity.getResources().getDrawable(R.drawable.ic_broadband_failed));
			this.broadband.signalDots[3].setBackground(ActivityBroadband.currentActivity.getResources().getDrawable(R.drawable.circletransparent));
			this.broadband.signalDots[4].setBackground(ActivityBroadband.currentActivity.getResources().getDrawable(R.drawable.circletransparent));
			for(int i=0;i<this.broadband.speedDots.length;i++){
				this.broadband.speedDots[i].setBackground(ActivityBroadband.currentActivity.getResources().getDrawable(R.drawable.circletransparent));
			}
			
			this.broadband.progressMessageView.setText(this.broadband.noWifiMessage);
			
			// Swapping the buttons back and relabelling the run button returns the screen to its
			// idle state for choosing a network.
			ActivityBroadband.runTestButton.setVisibility(View.VISIBLE);
			ActivityBroadband.cancelTestButton.setVisibility(View.GONE);
			
			ActivityBroadband.runTestButton.setText("Select WiFi Network");
			
			this.broadband.cancelView.setVisibility(View.VISIBLE);
			
			this.broadband.idleLayout.setVisibility(RelativeLayout.VISIBLE);
		}
	}

}
