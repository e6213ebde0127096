/*
 * Shows a full-screen alert about data roaming with two choices: turn off this alert, or run the
 * data-roaming settings test. onCreate creates the texts, fonts and the two preference objects
 * that both click handlers modify. When startTest succeeds, openSetttings creates a
 * ServiceToastManager. The lifecycle callbacks then enable it while this screen is paused and
 * disable it on resume and destroy. All exits use the fade-in/fade-out pair.
 */
package com.briletia.it.mobidoc.activities;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.briletia.android.diagnostic.SettingsIntentLauncher;
import com.briletia.android.diagnostic.TestCatalog;
import com.briletia.settings.ExitHelper;
import com.briletia.settings.InternetAlertPreferences;
import com.briletia.settings.InternetSettingsPreferences;
import com.briletia.singtel.activity.ServiceToastManager;
import com.briletia.singtel.utility.LogUtil;
import com.evdeza.singtelassist.R;

public class AlertScreen_DataRoaming extends Activity {
    private String TAG = AlertScreen_DataRoaming.class.getSimpleName();
    private Activity activity;
    private String headingText = "Tap & Fix";
    private InternetAlertPreferences featureToggle;
    private InternetSettingsPreferences monitor;
    private SettingsIntentLauncher settingsHelper;
    private ServiceToastManager settingsLauncher;
    private Typeface heavyTypeface;
    private Typeface bookTypeface;
    private TextView headerView;
    private TextView headingTwoView ;
    private TextView headingOneView;
    private TextView faqView;
    private TextView faqAnswerView;
    /**
     * Null-guarded because settingsLauncher exists only after openSetttings has started the test
     * successfully.
     */
    private void setSettingsEnabled(boolean enabled) {
    	if (settingsLauncher != null) {
    		settingsLauncher.setActive(enabled);
    	}
    }
    
    /**
     * Clears the roaming flag on both stores; each store names its setter differently. The screen
     * closes afterwards.
     */
    public void disableMonitoring(View v) {
    	featureToggle.setDataRoamingOffNotify(false);
        monitor.setInternetRoamingOffNotify(false);

    	this.finish();
    	// Has to follow finish() to swap in the fade for the default exit animation.
    	overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
    /**
     * Overrides Activity.onBackPressed without the annotation; the fade is applied after the
     * default back handling.
     */
    public void onBackPressed() {
    	super.onBackPressed();
	   	overridePendingTransition( R.anim.fade_in, R.anim.fade_out );
	}
    /** Called when the activity is first created. */
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // Must precede setContentView, since Android refuses window features once content is
	    // present.
	    requestWindowFeature(Window.FEATURE_NO_TITLE); // Hide the window title.
	    setContentView(R.layout.dataroaming_alert_layout);
	    activity = this;
	    settingsHelper = new SettingsIntentLauncher(activity);
	    // createFromAsset throws a RuntimeException if the font file is missing, which stops
	    // onCreate.
	    heavyTypeface = Typeface.createFromAsset(getAssets(), "fonts/avenir_heavy.ttf");
	    bookTypeface = Typeface.createFromAsset(getAssets(), "fonts/avenir_book.ttf");
        headerView = (TextView) findViewById(R.id.application_header_textview);
        headerView.setText(headingText);
        headerView.setTypeface(bookTypeface);
        
        headingTwoView = (TextView)findViewById(R.id.notification_alert_text_view);
        // The id ending in 1 is heading one. It and the FAQ title use the heavy face; heading two
        // and the answer use the book face.
        headingOneView = (TextView)findViewById(R.id.notification_alert_text_view1);
        faqView = (TextView)findViewById(R.id.faq);
        faqAnswerView = (TextView)findViewById(R.id.faq_answer);
       
        headingOneView.setTypeface(heavyTypeface);
        faqView.setTypeface(heavyTypeface);
        
        headingTwoView.setTypeface(bookTypeface);
        faqAnswerView.setTypeface(bookTypeface);
     
        headingOneView.setText(getResources().getString(R.string.notification_data_romaing_heading_one));
        headingTwoView.setText(getResources().getString(R.string.notification_data_romaing_heading_two));
        faqView.setText(getResources().getString(R.string.notification_data_romaing_faq));
        faqAnswerView.setText(getResources().getString(R.string.notification_data_romaing_faq_answer));        
      
        // Last in onCreate; the handlers dereference both without checks.
        monitor = new InternetSettingsPreferences(this);
		featureToggle = new InternetAlertPreferences(this);
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		setSettingsEnabled(false);
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Enabled only for as long as this screen stays paused.
		setSettingsEnabled(true);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Disables the launcher before handing the activity to ExitHelper on each resume.
		setSettingsEnabled(false);
		ExitHelper.finishIfAlertPending(this);
	}
    public void openSetttings(View v)
    {
    	// Only the alert-side roaming flag is cleared here; the monitor's flag is untouched.
    	featureToggle.setDataRoamingOffNotify(false);
    	// A false result skips the launcher and the transition. If start() throws after
    	// construction, the field remains set and the lifecycle still toggles it. In this class
    	// the catch calls LogUtil.logStep() rather than logEnd().
    	if (settingsHelper.startTest(TestCatalog.dataRoamingTest)) {
    		try {
	    		settingsLauncher = new ServiceToastManager(activity,TestCatalog.dataRoamingTest);
	    		settingsLauncher.start();
	    		overridePendingTransition( R.anim.fade_in, R.anim.fade_out );
			} catch (Exception e) {
				LogUtil.logStep();
			}
    	}
    }

}
