/*
 * Shows a smaller diagnostic settings screen with one on/off image for automatic diagnosis, a row
 * that opens a five-choice interval dialog, and a header back image. onCreate finds the views,
 * paints the toggle from AutoDiagnoseScheduler and registers this activity as listener on the
 * toggle, the interval row and the back image. onClick then dispatches on view id. All setup sits
 * inside one try, so an exception part-way leaves the later views without listeners and only calls
 * LogUtil.logEnd.
 */
package com.briletia.singtel.device_settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.briletia.settings.AutoDiagnoseScheduler;
import com.briletia.settings.ExitHelper;
import com.briletia.singtel.utility.LogUtil;
import com.evdeza.singtelassist.R;

public class Activity_Auto_Diagnose extends Activity implements OnClickListener {

	private String tag = Activity_Auto_Diagnose.class.getSimpleName();

	private final String title="Diagnostic Settings";
	private TextView headerText;
	private ImageView toggleButton;
	private LinearLayout intervalLayout;

	/**
	 * Static, so it holds the most recently created instance.
	 */
	private static Activity_Auto_Diagnose instance;
	private ImageView backButton;
	private String selectedInterval;
	AutoDiagnoseScheduler autoDiagnoseManager;


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}


	@Override
	public void onClick(View v) {
		AlertDialog alert = null;
		// The toggle on this screen is registered under the radio_button id and is handled in the
		// last branch.
		if(v.getId()==R.id.auto_start_auto_diagnose){

		}else if(v.getId()==R.id.auto_diagnose_interval){   
			try{
				// As on the general settings screen, a null or non-numeric stored value makes
				// Integer.valueOf throw, and the catch ends the handler without a dialog.
				selectedInterval = autoDiagnoseManager.getDiagnoseInterval();
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				LayoutInflater inflater = getLayoutInflater();
				View view = inflater.inflate(R.layout.radiobutton,null);
				Typeface fontMedium=Typeface.createFromAsset(this.getAssets(), "fonts/robotmedium.ttf");
				Typeface fontNormal = Typeface.createFromAsset(this.getAssets(),
						"fonts/robotnormal.ttf");
				TextView title_view = (TextView) view
						.findViewById(R.id.alert_title_view);
				RadioButton first=(RadioButton)view.findViewById(R.id.first);
				RadioButton second=(RadioButton)view.findViewById(R.id.second);
				RadioButton third=(RadioButton)view.findViewById(R.id.third);
				RadioButton fourth=(RadioButton)view.findViewById(R.id.fourth);
				RadioButton fifth=(RadioButton)view.findViewById(R.id.fifth_radio);
				title_view.setTypeface(fontMedium);
				
				first.setTypeface(fontNormal);
				second.setTypeface(fontNormal);
				third.setTypeface(fontNormal);
				fourth.setTypeface(fontNormal);
				fifth.setTypeface(fontNormal);
				
				
				TextView okButton = (TextView) view
						.findViewById(R.id.alert_ok_button);
				TextView cancelButton = (TextView) view
						.findViewById(R.id.alert_cancel_button);
				
				okButton.setTypeface(fontMedium);
				cancelButton.setTypeface(fontMedium);

				RadioGroup rg = (RadioGroup) view.findViewById(R.id.radioGenderGroup);
				RadioButton radioButton = null;
				// Same table from stored value to radio position as the general settings screen;
				// for example, "24" checks child 4 and an unlisted value checks none.
				if (Integer.valueOf(selectedInterval) == 30) {
					radioButton = (RadioButton) rg.getChildAt(0);
				} 
				if (Integer.valueOf(selectedInterval) == 1) {
					radioButton = (RadioButton) rg.getChildAt(1);
				} else if (Integer.valueOf(selectedInterval) == 4) {
					radioButton = (RadioButton) rg.getChildAt(2);
				} else if (Integer.valueOf(selectedInterval) == 8) {
					radioButton = (RadioButton) rg.getChildAt(3);
				} else if (Integer.valueOf(selectedInterval) == 24) {
					radioButton = (RadioButton) rg.getChildAt(4);
				}

				if (radioButton != null)
					radioButton.setChecked(true);

				builder.setView(view);


				alert = builder.create();

				// Uses this screen's own listener classes, each given the dialog created just
				// above.
				okButton.setOnClickListener(new AutoDiagnoseRadioClickListener(this, rg, alert));
				cancelButton.setOnClickListener(new AutoDiagnoseDismissListener(this, alert));
				alert.show();
			}catch(Exception ex){

			}

		}else if(v.getId()==R.id.header_back_view){
			// The back image closes the screen with the same slide-back animation as the system
			// back key.
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		}else if(v.getId()==R.id.radio_button){


			// The flag is written before the scheduler is stopped or scheduled, and the image is
			// changed last to show the new flag.
			if(autoDiagnoseManager.isAutoStartAutoDiagnose()){
				autoDiagnoseManager.setAutoStartAutoDiagnose(false);
				autoDiagnoseManager.stopAutoDiagnose();
				toggleButton.setImageResource(R.drawable.off_button);
			}else{
				autoDiagnoseManager.setAutoStartAutoDiagnose(true);
				autoDiagnoseManager.scheduleAutoDiagnose();
				toggleButton.setImageResource(R.drawable.on_button);			
			}
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try{
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_auto_diagnose);   

			instance = this;
			Typeface fontHeavy = Typeface.createFromAsset(this.getAssets(),	"fonts/avenir_heavy.ttf");
			Typeface fontBook = Typeface.createFromAsset(this.getAssets(), "fonts/avenir_book.ttf");


			headerText=(TextView) findViewById(R.id.application_header_textview);
			headerText.setText(title);
			headerText.setTypeface(fontBook);

			autoDiagnoseManager = new AutoDiagnoseScheduler(this);


			((TextView)findViewById(R.id.second1_upper)).setTypeface(fontHeavy);
			((TextView)findViewById(R.id.second2_upper)).setTypeface(fontHeavy);
			((TextView)findViewById(R.id.second1_lower)).setTypeface(fontBook);
			((TextView)findViewById(R.id.second2_lower)).setTypeface(fontBook);

			// The toggle and back images are found here, but their listeners are set only after
			// the interval row's, near the end of the try.
			toggleButton=(ImageView) findViewById(R.id.radio_button);
			backButton=(ImageView) findViewById(R.id.header_back_view);

			if(autoDiagnoseManager.isAutoStartAutoDiagnose()){
				toggleButton.setImageResource(R.drawable.on_button);
			}else{
				toggleButton.setImageResource(R.drawable.off_button);
			}

			intervalLayout=(LinearLayout) findViewById(R.id.auto_diagnose_interval);
			intervalLayout.setOnClickListener(this);   
			toggleButton.setOnClickListener(this);
			backButton.setOnClickListener(this);

		}catch (Exception e) {

			// Reached on any setup exception; views handled before the failing step keep their
			// state and listeners, and the rest stay unwired.
			LogUtil.logEnd();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The exit checks run on every resume of this screen, as on the general settings screen.
		ExitHelper.finishIfAlertPending(this);
		ExitHelper.exitApp(this);
		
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
