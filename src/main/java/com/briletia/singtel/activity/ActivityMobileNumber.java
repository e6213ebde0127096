/*
 * Lets the user enter or change a mobile number, checks that it is eight characters starting with
 * 8 or 9, and stores it in PhoneNumberPreferences. An intent extra read in onCreate sets the mode.
 * In first-run mode, a number that is already stored sends the user straight on through
 * saveAndNavigate and closes this screen. In update mode the back button is shown, and a valid
 * entry is only saved before the screen finishes. onCreate must find the error views before
 * onClick runs, because the invalid-input path writes to them.
 */
package com.briletia.singtel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.briletia.settings.PhoneNumberPreferences;
import com.briletia.settings.ExitHelper;
import com.briletia.singtel.device_settings.Activity_All_SingTelSetting;
import com.briletia.singtel.utility.LogUtil;
import com.evdeza.singtelassist.R;

/**
 * Collects the mobile number kept in PhoneNumberPreferences. The same screen serves first run and
 * updating the number from the About screen.
 */
public class ActivityMobileNumber extends Activity implements View.OnClickListener {

    /**
     * Key for the mode flag, written by createIntent and read in onCreate.
     */
    public static String EXTRA_FROM_ABOUT_SCREEN = "isfromsplashscreen";
    /**
     * Fallback used when the intent has extras but lacks this key.
     */
    public static boolean defaultFromAboutScreen = false;

    /* --- Context --- */

    private Intent nextIntent;

    /* --- Default UI --- */
    private TextView headerTextView;

    /* --- Phone number --- */
    EditText phoneNumberField;

    /* --- Submit button --- */
    Button submitButton;

    /* --- Error Views --- */
    LinearLayout errorLayout;
    /**
     * errorLayout and errorMessage are set near the end of onCreate and are shown only when the
     * entered text is not eight characters long.
     */
    TextView errorMessage;

    /* --- Buttons --- */
    private ImageView backButton;

    /* --- preferences --- */
    private PhoneNumberPreferences phoneNumberStore;

    /* --- Logging --- */
    private String tag = ActivityMobileNumber.class.getName();

    /* --- Static text --- */
    private final String title = "Mobile Number";
    /**
     * Shown in the inline error area; the toast path in onClick uses an identical literal.
     */
    private final String invalidNumberMessage = "Please enter a valid Singtel mobile number.";

    /* --- Opened from about screen --- */
    boolean fromAboutScreen = false;

    /**
     * Pass true when coming from the About screen to get update mode; false gives first-run mode.
     */
    public static Intent createIntent(Context c, boolean fromAboutScreen) {
        return new Intent(c, ActivityMobileNumber.class).putExtra(
                EXTRA_FROM_ABOUT_SCREEN, fromAboutScreen);
    }

    /**
     * Stores the number without navigating. It is used in update mode, where onClick then finishes
     * the screen.
     */
    final void saveNumber(String phoneNumber) {
        phoneNumberStore.setPhoneNumber(phoneNumber);
    }

    /**
     * Stores the number and starts the next screen chosen by the flag: true opens
     * Activity_All_SingTelSetting and false opens SplashScreen. onClick passes true after a valid
     * first-run entry, and onCreate passes false when a number is already stored. The caller
     * finishes this activity afterwards.
     */
    void saveAndNavigate(String mobileNumber, boolean fromAboutScreen) {
        phoneNumberStore.setPhoneNumber(mobileNumber);
        if (fromAboutScreen)
            nextIntent = new Intent(this, Activity_All_SingTelSetting.class);
        else
            nextIntent = new Intent(this, SplashScreen.class);

        startActivity(nextIntent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.phonenumber_submit) {
            // Save the number and initiate Auto Diagnose
            String phoneNumber = phoneNumberField.getText().toString().trim();
            // The input is trimmed first. For example, "91234567" passes; "71234567" has eight
            // characters but the wrong first digit, so it gets a toast; "9123" turns the field red
            // and shows the inline error.
            if (phoneNumber.length() == 8 && (phoneNumber.startsWith("8") || phoneNumber.startsWith("9"))) {
                if (fromAboutScreen) {
                    saveNumber(phoneNumber);
                } else {
                    saveAndNavigate(phoneNumber, true);
                }
                // Both successful branches close this screen; in first-run mode the next screen
                // has already been started.
                finish();
            } else if (phoneNumber.length() == 8) {
                Toast.makeText(getApplicationContext(),
                        "Please enter a valid Singtel mobile number.",
                        Toast.LENGTH_LONG).show();
            } else {
                phoneNumberField.setBackground(getResources().getDrawable(
                        R.drawable.error_edit_field));
                errorLayout.setVisibility(View.VISIBLE);
                errorMessage.setText(invalidNumberMessage);
            }

            // The slide runs after every submit, valid or not.
            overridePendingTransition(R.anim.slide_in_left,
                    R.anim.slide_out_right);
        } else if (v.getId() == R.id.header_back_view) {
            finish();
            overridePendingTransition(R.anim.slide_in_left,
                    R.anim.slide_out_right);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception stops the rest of setup and is only logged, so later views may be left
        // without listeners.
        try {
            setContentView(R.layout.activity_phone_number);

            LogUtil.logStep();

            // Fonts
            Typeface avenir_book_ttf = Typeface.createFromAsset(
                    getApplicationContext().getAssets(),
                    "fonts/avenir_book.ttf");

            LogUtil.logStep();

            ((TextView) findViewById(R.id.text_header))
                    .setTypeface(avenir_book_ttf);
            ((Button) findViewById(R.id.phonenumber_submit))
                    .setTypeface(avenir_book_ttf);
            ((TextView) findViewById(R.id.invalid_error_message))
                    .setTypeface(avenir_book_ttf);

            LogUtil.logStep();

            // Views
            submitButton = (Button) findViewById(R.id.phonenumber_submit);

            headerTextView = (TextView) findViewById(R.id.application_header_textview);
            headerTextView.setText(title);
            headerTextView.setTypeface(avenir_book_ttf);

            LogUtil.logStep();

            backButton = (ImageView) findViewById(R.id.header_back_view);

            /* --- Initialize raw preferences --- */
            phoneNumberStore = new PhoneNumberPreferences(this);
            // Intent from navigating from About App screen
            try {
                // With no extras, getExtras returns null and this call throws; the catch falls
                // back to first-run mode.
                fromAboutScreen = getIntent().getExtras().getBoolean(
                        EXTRA_FROM_ABOUT_SCREEN, defaultFromAboutScreen);
            } catch (Exception e) {
                fromAboutScreen = false;
                LogUtil.logEnd();
            }

            LogUtil.logStep();

            // EditText
            phoneNumberField = (EditText) findViewById(R.id.activity_phone_number_phoneNumber);

            // Prefills the stored number, so update mode starts from the current value.
            phoneNumberField.setText(phoneNumberStore
                    .getPhoneNumber());
            LogUtil.logStep();

            phoneNumberField.setTypeface(avenir_book_ttf);
            LogUtil.logStep();

            // First-run mode hides the back button. If a non-blank number is already stored, the
            // user is sent on to SplashScreen and this screen finishes, so it stays visible only
            // while no number is stored.
            if (!fromAboutScreen) {
                backButton.setVisibility(View.GONE);
                phoneNumberField.setImeActionLabel("Submit",
                        EditorInfo.IME_ACTION_DONE);
                LogUtil.logStep();
                String phoneNumber = phoneNumberStore
                        .getPhoneNumber();
                // autoDiagnose
                boolean gotoMain = phoneNumber.trim().length() != 0;

                if (gotoMain)
                    saveAndNavigate(phoneNumber, false);

                if (gotoMain)
                    finish();
                LogUtil.logStep();
            } else {
                LogUtil.logStep();

                backButton.setVisibility(View.VISIBLE);
                submitButton.setText("Update");
                phoneNumberField.setImeActionLabel("Update",
                        EditorInfo.IME_ACTION_DONE);
                LogUtil.logStep();
            }
            // Submit starts enabled only when a number is already stored; an empty store greys it
            // out and disables it.
            if (phoneNumberStore.getPhoneNumber().length() > 0) {
                LogUtil.logStep();

                submitButton.setBackground(getResources().getDrawable(
                        R.drawable.fixed_button_selector));
                submitButton.setClickable(true);
                submitButton.setFocusable(true);
                submitButton.setEnabled(true);
                LogUtil.logStep();
            } else {
                LogUtil.logStep();
                submitButton.setBackground(getResources().getDrawable(
                        R.drawable.fixed_grey_button));
                submitButton.setClickable(false);
                submitButton.setFocusable(false);
                submitButton.setEnabled(false);
                LogUtil.logStep();
            }
            LogUtil.logStep();
            // Keyboard actions and text changes go to MobileNumberEditorListener and
            // MobileNumberTextWatcher, each given this activity.
            phoneNumberField
                    .setOnEditorActionListener(new MobileNumberEditorListener(
                            this));

            LogUtil.logStep();
            phoneNumberField
                    .addTextChangedListener(new MobileNumberTextWatcher(this));

            LogUtil.logStep();
            // Found before the click listeners are assigned, so the invalid-length branch in
            // onClick has these views to write to.
            errorLayout = (LinearLayout) findViewById(R.id.error_layout);
            errorMessage = (TextView) findViewById(R.id.invalid_error_message);

            /* --- Assign listeners --- */
            submitButton.setOnClickListener(this);
            backButton.setOnClickListener(this);
            LogUtil.logStep();
        } catch (Exception e) {
            LogUtil.logEnd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only in update mode may a pending alert close this screen on resume.
        if (fromAboutScreen) {
            ExitHelper.finishIfAlertPending(this);
        }
    }
}
