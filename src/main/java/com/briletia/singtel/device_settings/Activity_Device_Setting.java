/*
 * Screen with three on/off switches for notification preferences: low RAM, no SIM and airplane
 * mode. onCreate applies the fonts, binds each toggle and sets its image from the stored
 * NotificationPreferences value. A tap inverts that value and swaps the image between on and off.
 * The header back view and the hardware back button both close the screen with a slide animation,
 * and onResume passes the screen to ExitHelper each time it is shown.
 */
package com.briletia.singtel.device_settings;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.briletia.settings.ExitHelper;
import com.briletia.settings.NotificationPreferences;
import com.evdeza.singtelassist.R;

public class Activity_Device_Setting extends Activity implements View.OnClickListener {

    private final String title = "Device Settings";
    private TextView headerTitle;
    private ImageView lowRamToggle;
    private ImageView backButton;
    private NotificationPreferences settings;
    private ImageView noSimToggle;
    private ImageView airplaneToggle;

    /**
     * Uses the same slide-out animation as the header back view.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Handle onclick event here.
     */
    @Override
    public void onClick(View v) {
        // Each toggle reads its stored value, writes the inverse and shows the matching image, so
        // after a tap the image matches the saved preference.
        switch (v.getId()) {
            case R.id.device_low_ram_notify:
                if (settings.isLowRamNotify()) {
                    settings.setLowRamNotify(false);
                    lowRamToggle.setImageResource(R.drawable.off_button);
                } else {
                    settings.setLowRamNotify(true);
                    lowRamToggle.setImageResource(R.drawable.on_button);
                }
                break;

            case R.id.network_no_sim_notification:
                if (settings.isNoSimNotify()) {
                    settings.setNoSimNotify(false);
                    noSimToggle.setImageResource(R.drawable.off_button);
                } else {
                    settings.setNoSimNotify(true);
                    noSimToggle.setImageResource(R.drawable.on_button);
                }
                break;
            case R.id.network_airplane_mode_off_notification:
                if (settings.isAirplaneModeNotify()) {
                    settings.setAirplaneModeNotify(false);
                    airplaneToggle.setImageResource(R.drawable.off_button);
                } else {
                    settings.setAirplaneModeNotify(true);
                    airplaneToggle.setImageResource(R.drawable.on_button);
                }
                break;

            case R.id.header_back_view:
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            // Taps on any other view do nothing.
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Uses the activity_network_settings layout; every view id looked up below must exist in
        // it.
        setContentView(R.layout.activity_network_settings);
        Typeface heavyFont = Typeface.createFromAsset(getAssets(), "fonts/avenir_heavy.ttf");
        Typeface bookFont = Typeface.createFromAsset(getAssets(), "fonts/avenir_book.ttf");
        headerTitle = (TextView) findViewById(R.id.application_header_textview);
        headerTitle.setText(title);
        headerTitle.setTypeface(bookFont);
        backButton = (ImageView) findViewById(R.id.header_back_view);
        backButton.setOnClickListener(this);
        settings = new NotificationPreferences(this);

        TextView lowRAMClear = (TextView) findViewById(R.id.third1_upper);
        lowRAMClear.setTypeface(heavyFont);

        TextView airPlaneMode = (TextView) findViewById(R.id.fifth3_upper);
        airPlaneMode.setTypeface(heavyFont);

        TextView noSim = (TextView) findViewById(R.id.fifth4_upper);
        noSim.setTypeface(heavyFont);

        TextView lowRAMSubtext = (TextView) findViewById(R.id.third1_lower);
        lowRAMSubtext.setTypeface(bookFont);

        TextView airPlaneModeSubtext = (TextView) findViewById(R.id.fifth3_lower);
        airPlaneModeSubtext.setTypeface(bookFont);

        TextView noSimSubtext = (TextView) findViewById(R.id.fifth4_lower);
        noSimSubtext.setTypeface(bookFont);

        // Toggle binding and initial state share one try with an empty catch. If a step throws,
        // the toggles after it get no listener and no state image.
        try {
            lowRamToggle = (ImageView) findViewById(R.id.device_low_ram_notify);
            lowRamToggle.setOnClickListener(this);
            noSimToggle = (ImageView) findViewById(R.id.network_no_sim_notification);
            noSimToggle.setOnClickListener(this);
            airplaneToggle = (ImageView) findViewById(R.id.network_airplane_mode_off_notification);
            airplaneToggle.setOnClickListener(this);

            // Initial images come from the saved preferences, so reopening the screen shows the
            // last chosen states.
            if (settings.isLowRamNotify()) {
                lowRamToggle.setImageResource(R.drawable.on_button);
            } else {
                lowRamToggle.setImageResource(R.drawable.off_button);
            }

            if (settings.isNoSimNotify()) {
                noSimToggle.setImageResource(R.drawable.on_button);
            } else {
                noSimToggle.setImageResource(R.drawable.off_button);
            }

            if (settings.isAirplaneModeNotify()) {
                airplaneToggle.setImageResource(R.drawable.on_button);
            } else {
                airplaneToggle.setImageResource(R.drawable.off_button);
            }

        } catch (Exception ex) {
        }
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
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, not only after creation.
        ExitHelper.finishIfAlertPending(this);
        ExitHelper.exitApp(this);
    }
}
