/*
 * Shows a full-screen alert about the APN setting with two actions: switching this alert off, or
 * fixing the setting through a diagnostic test. onCreate fills the text views and creates the two
 * preference objects that disableMonitoring and openSetttings later write to, so both handlers
 * depend on onCreate having run. When openSetttings starts the test it may create a
 * ServiceToastManager. The lifecycle callbacks then switch it on while this screen is paused and
 * off when it resumes or is destroyed. Each way of leaving the screen applies the same
 * fade-in/fade-out transition.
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
import com.briletia.it.mobidoc.util.ApnManager;
import com.briletia.settings.ExitHelper;
import com.briletia.settings.InternetAlertPreferences;
import com.briletia.settings.InternetSettingsPreferences;
import com.briletia.singtel.activity.ServiceToastManager;
import com.briletia.singtel.utility.LogUtil;
import com.evdeza.singtelassist.R;

public class AlertScreen_APN extends Activity {
    private String TAG = AlertScreen_APN.class.getSimpleName();
    private Activity activity;
    private Typeface bookTypeface;
    private Typeface heavyTypeface;
    private TextView heading;
    private TextView notificationTextViewOne ;
    private TextView notificationTextViewTwo ;
    private TextView faq;
    private TextView faqAnswer;
    private String headingText = "Tap & Fix";
    private InternetAlertPreferences featureToggle;
    private InternetSettingsPreferences monitor;
    private SettingsIntentLauncher settingsHelper;
    private ServiceToastManager settingsLauncher;
    /**
     * The null check is needed because settingsLauncher is only assigned inside openSetttings
     * after startTest succeeds. Lifecycle calls that happen before that do nothing.
     */
    private void setSettingsEnabled(boolean enabled) {
    	if (settingsLauncher != null) {
    		settingsLauncher.setActive(enabled);
    	}
    }
    
    /**
     * Takes a View so it can be bound as a click handler. It clears the wrong-APN flag in both
     * preference stores, whereas openSetttings clears only the alert-side one, then closes the
     * screen.
     */
    public void disableMonitoring(View v) {
    	featureToggle.setWrongApnNotify(false);
        monitor.setWrongApnNotify(false);

    	this.finish();
    	// Must come right after finish() to replace the default exit animation with the fade pair.
    	overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
    /**
     * Overrides Activity.onBackPressed without the annotation. The default handling finishes the
     * activity first, then the fade is applied.
     */
    public void onBackPressed() {
    	super.onBackPressed();
	   	overridePendingTransition( R.anim.fade_in, R.anim.fade_out );
	}
    /** Called when the activity is first created. */
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // Window features must be requested before setContentView; requesting one after content is
	    // set makes Android throw.
	    requestWindowFeature(Window.FEATURE_NO_TITLE); // Hide the window title.
	    setContentView(R.layout.apn_alert_layout);
	    activity = this;
	    settingsHelper = new SettingsIntentLauncher(activity);
	    // createFromAsset throws a RuntimeException if the font file is not in assets, which would
	    // abort onCreate.
	    heavyTypeface = Typeface.createFromAsset(getAssets(), "fonts/avenir_heavy.ttf");
	    bookTypeface = Typeface.createFromAsset(getAssets(), "fonts/avenir_book.ttf");
        heading = (TextView) findViewById(R.id.application_header_textview);
        heading.setText(headingText);
        heading.setTypeface(bookTypeface);
        
        notificationTextViewTwo = (TextView)findViewById(R.id.notification_alert_text_view);
        // The layout id ending in 1 holds the first heading. Heading one and the FAQ title get the
        // heavy face; heading two and the answer get the book face.
        notificationTextViewOne = (TextView)findViewById(R.id.notification_alert_text_view1);
        faq = (TextView)findViewById(R.id.faq);
        faqAnswer = (TextView)findViewById(R.id.faq_answer);
       
        notificationTextViewOne.setTypeface(heavyTypeface);
        faq.setTypeface(heavyTypeface);
        
        notificationTextViewTwo.setTypeface(bookTypeface);
        faqAnswer.setTypeface(bookTypeface);
     
        
        notificationTextViewOne.setText(AlertScreen_APN.this.getResources().getString(R.string.notification_apn_heading_one));
        notificationTextViewTwo.setText(AlertScreen_APN.this.getResources().getString(R.string.notification_apn_heading_two));
        faq.setText(AlertScreen_APN.this.getResources().getString(R.string.notification_apn_faq));
        faqAnswer.setText(AlertScreen_APN.this.getResources().getString(R.string.notification_apn_faq_answer));        
        
        // Created last. disableMonitoring and openSetttings use both without null checks.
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
		// The launcher is active only while this screen is paused, for example while another
		// activity covers it.
		setSettingsEnabled(true);
	}
	@Override
	protected void onResume() {
		super.onResume();
		setSettingsEnabled(false);
		// Called on every return to the foreground, after the launcher has been switched off.
		ExitHelper.finishIfAlertPending(this);
	}
    public void openSetttings(View v)
    {
    	// Only the alert-side flag is cleared here; the monitor's wrong-APN flag keeps its value.
    	featureToggle.setWrongApnNotify(false);
    	// Runs before startTest, so the APN step takes place even when the test then fails to
    	// start.
    	ApnManager.getInstance(getApplicationContext())
    	.ensurePreferredApn(TestCatalog.internetSettingsTest);
    	// If startTest returns false, both the launcher and the transition are skipped. If the
    	// constructor succeeds but start() throws, settingsLauncher is already assigned, so the
    	// lifecycle callbacks still toggle it. The exception itself leads only to
    	// LogUtil.logEnd().
    	if (settingsHelper.startTest(TestCatalog.internetSettingsTest)) {
    		try {
	    		settingsLauncher = new ServiceToastManager(activity,TestCatalog.internetSettingsTest);
	    		settingsLauncher.start();
	    		overridePendingTransition( R.anim.fade_in, R.anim.fade_out );
			} catch (Exception e) {
				LogUtil.logEnd();
			}
    	}
    }
    
   

}
