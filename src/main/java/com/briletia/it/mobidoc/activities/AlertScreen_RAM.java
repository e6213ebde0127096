/*
 * Shows a RAM alert page with a fixed header, two fonts and four resource strings, and offers two
 * click callbacks. disableMonitoring clears the RAM flag in both preference stores and closes the
 * screen. openSetttings clears it in AlertPreferences only and, when
 * SettingsIntentLauncher.startTest accepts the memory test, builds and starts a
 * ServiceToastManager. Once that manager exists, the lifecycle drives it: onPause sets it active,
 * and onResume and onDestroy set it inactive. The preference stores are created at the end of
 * onCreate, so both click callbacks rely on onCreate having run first.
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
import com.briletia.settings.AlertPreferences;
import com.briletia.settings.DeviceSettingsPreferences;
import com.briletia.settings.ExitHelper;
import com.briletia.singtel.activity.ServiceToastManager;
import com.briletia.singtel.utility.LogUtil;
import com.evdeza.singtelassist.R;

public class AlertScreen_RAM extends Activity {

    private String tag = AlertScreen_RAM.class.getSimpleName();

    private Typeface heavyFont, bookFont;
    TextView alertTextOne, alertTextTwo, faqText, faqAnswerText;
    private Activity activity;
    private ServiceToastManager settingsLauncher;
    private TextView headerView;
    private String headerTitle = "Tap & Fix";
    private DeviceSettingsPreferences monitoring;
    private AlertPreferences featureToggle;
    SettingsIntentLauncher settingsChecker;

    // Passes the flag on to the started settings launcher, if there is one
    private void setServiceActive(boolean active) {
        // settingsLauncher is set only in openSetttings, after startTest returns true. Until then
        // the lifecycle calls below do nothing.
        if (settingsLauncher != null) {
            settingsLauncher.setActive(active);
        }
    }

    // Click callback: clears the RAM alert and closes the screen.
    public void disableMonitoring(View view) {
        // Both stores are cleared here, whereas openSetttings clears only featureToggle and leaves
        // the flag in monitoring set.
        featureToggle.clearRamNotify();
        monitoring.clearRamNotify();
        // The transition set just after finish applies to this closing, so the screen fades out.
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    // Applies the fade transition when going back.
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the platform throws once
        // content exists.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ram_alert_layout);

        // This reference is handed to both the SettingsIntentLauncher and any ServiceToastManager
        // built later.
        activity = this;

        settingsChecker = new SettingsIntentLauncher(activity);

        heavyFont = Typeface.createFromAsset(getAssets(), "fonts/avenir_heavy.ttf");
        bookFont = Typeface.createFromAsset(getAssets(), "fonts/avenir_book.ttf");

        headerView = (TextView) findViewById(R.id.application_header_textview);
        headerView.setText(headerTitle);
        headerView.setTypeface(bookFont);

        alertTextTwo = (TextView) findViewById(R.id.notification_alert_text_view);
        alertTextOne = (TextView) findViewById(R.id.notification_alert_text_view1);
        faqText = (TextView) findViewById(R.id.faq);
        faqAnswerText = (TextView) findViewById(R.id.faq_answer);

        alertTextOne.setTypeface(heavyFont);
        faqText.setTypeface(heavyFont);
        alertTextTwo.setTypeface(bookFont);
        faqAnswerText.setTypeface(bookFont);

        alertTextOne.setText(getResources().getString(R.string.notification_ram_heading_one));
        alertTextTwo.setText(getResources().getString(R.string.notification_ram_heading_two));
        faqText.setText(getResources().getString(R.string.notification_ram_faq));
        faqAnswerText.setText(getResources().getString(R.string.notification_ram_faq_answer));

        // These are built after the views and are first used by the click callbacks.
        monitoring = new DeviceSettingsPreferences(this);
        featureToggle = new AlertPreferences(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setServiceActive(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The launcher is active only while this screen is out of the foreground, and resuming
        // turns it off again.
        setServiceActive(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setServiceActive(false);

        // This runs on every return to the foreground, after the launcher has been deactivated.
        ExitHelper.finishIfAlertPending(AlertScreen_RAM.this);
    }

    // Click callback: clears the RAM alert and starts the memory settings launcher.
    public void openSetttings (View view){

        // The flag is cleared before the test is attempted, so it stays cleared even if startTest
        // returns false or start throws.
        featureToggle.clearRamNotify();

        // When startTest returns false, settingsLauncher keeps its previous value, and the
        // lifecycle calls keep doing nothing if it was null.
        if (settingsChecker.startTest(TestCatalog.memoryTest)) {
            try {
                settingsLauncher = new ServiceToastManager(activity, TestCatalog.memoryTest);
                settingsLauncher.start();
            } catch (Exception e) {
                // If start throws, settingsLauncher is already assigned, so later lifecycle calls
                // still reach it.
                LogUtil.logError();
            }
        }
        // Unlike disableMonitoring, this path does not finish the screen.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
