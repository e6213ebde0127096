/*
 * Shows a permission prompt over an activity, styled with fonts from assets, and sends the user to
 * the system location settings. When the message is the location-permission text, OK opens those
 * settings and starts a ServiceToastManager that is kept in locationWatcher. Window focus then
 * drives three watchers through notifyPermissionListeners. They are active while the dialog is
 * unfocused and inactive once focus comes back. If location is on by then, the calling Wi-Fi
 * selection or connection settings screen is restarted.
 */
package com.briletia.singtel.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.briletia.android.diagnostic.TestCatalog;
import com.briletia.singtel.device_settings.Activity_Connection_Settings;
import com.briletia.singtel.utility.LogUtil;
import com.evdeza.singtelassist.R;

public class PermissionDialog extends Dialog implements View.OnClickListener {
    public static boolean dialogShown;
    /**
     * Static, so each constructor call replaces it and every instance acts on the activity passed
     * to the most recent one.
     */
    private static Activity activity;
    /**
     * Static like activity; onCreate and onClick compare it with the exact location-permission
     * text to choose their branch.
     */
    private static String message;
    /**
     * Set by onClick after opening location settings; notifyPermissionListeners switches it with
     * setActive.
     */
    public static ServiceToastManager locationWatcher = null;
    private static String TAG;

    static {
        TAG = PermissionDialog.class.getSimpleName();
        dialogShown = false;
        message = "";
    }

    private TextView cancelButton;
    private TextView messageView;
    private TextView okButton;

    public PermissionDialog(Activity activity, String message) {
        super(activity);
        this.activity = activity;
        this.message = message;
    }

    /**
     * Passes one on or off state to each of the three watchers: locationWatcher and the static
     * tasks of ActivityWifiSelection and Activity_Connection_Settings; any that is null is
     * skipped.
     */
    private static void notifyPermissionListeners(boolean state) {
        if (locationWatcher != null) {
            locationWatcher.setActive(state);
        }

        if (ActivityWifiSelection.locationSettingsTask != null) {
            ActivityWifiSelection.locationSettingsTask.setActive(state);
        }

        if (Activity_Connection_Settings.activeTask != null) {
            Activity_Connection_Settings.activeTask.setActive(state);
        }
    }

    public final void showDialog() {
        // Keeps an already visible dialog from being shown a second time.
        if (!isShowing()) {
            show();
        }
    }

    public final void closeDialog() {
        try {
            if (isShowing()) {
                // Watchers are set inactive before dismissal; any failure here is logged and
                // swallowed.
                notifyPermissionListeners(false);
                dismiss();
            }
        } catch (Exception e) {
            LogUtil.logEnd();
        }
    }

    /**
     * Back both cancels the dialog and finishes the activity beneath it.
     */
    public void onBackPressed() {
        super.onBackPressed();
        LogUtil.logStep();
        cancel();
        this.activity.finish();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // Only OK with the location message acts. It opens the system location settings under
            // request code 10001 and starts a ServiceToastManager held in locationWatcher. Cancel does
            // nothing here.
            case R.id.deny_alert_ok_button:
                LogUtil.logStep();
                LogUtil.logStep();
                if (message
                        .equals("Tap & Fix require your permission to determine your device location and access a list of WiFi networks in your area.")) {
                    LogUtil.logTrace();
                    LogUtil.logStep();
                    Intent intent = new Intent(
                            "android.settings.LOCATION_SOURCE_SETTINGS");
                    LogUtil.logStep();
                    intent.addFlags(0);
                    LogUtil.logStep();
                    // The result returns to the owning activity's onActivityResult with request
                    // code 10001.
                    this.activity.startActivityForResult(intent, 10001);
                    try {
                        // A failure to create or start the watcher is only printed; location
                        // settings have already been opened.
                        LogUtil.logStep();
                        locationWatcher = new ServiceToastManager(activity, TestCatalog.gpsEnableAccessTest);
                        locationWatcher.start();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                break;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // It must be requested before setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.myhiddenactivity_permission1);
            // createFromAsset throws if a font file is missing, and the catch below then leaves
            // the rest of the setup undone.
            Typeface boldFont = Typeface.createFromAsset(this.activity.getAssets(), "fonts/robotmedium.ttf");
            Typeface normalFont = Typeface.createFromAsset(this.activity.getAssets(), "fonts/robotnormal.ttf");
            TextView titleView = (TextView) findViewById(R.id.deny_alert_title_view);
            titleView.setTypeface(boldFont);
            TextView messageText = (TextView) findViewById(R.id.deny_alert_message_text_view);
            messageText.setTypeface(normalFont);
            TextView okText = (TextView) findViewById(R.id.deny_alert_ok_button);
            okText.setTypeface(normalFont);
            TextView cancelText = (TextView) findViewById(R.id.deny_alert_cancel_button);
            cancelText.setTypeface(normalFont);
            // The same three views are looked up again and kept in fields for the text and
            // visibility changes below.
            this.messageView = ((TextView) findViewById(R.id.deny_alert_message_text_view));
            this.okButton = ((TextView) findViewById(R.id.deny_alert_ok_button));
            this.cancelButton = ((TextView) findViewById(R.id.deny_alert_cancel_button));
            this.okButton.setOnClickListener(this);
            this.cancelButton.setOnClickListener(this);
            this.messageView.setText(message);
            LogUtil.logStep();
            if (message
                    .equals("Tap & Fix require your permission to determine your device location and access a list of WiFi networks in your area.")) {
                new StringBuilder("isLocationEnabled : ").append(Activity_Connection_Settings.isGpsEnabled(this.activity)).toString();
                LogUtil.logStep();
                // With location off, only OK is offered; INVISIBLE hides Cancel but keeps its
                // space in the layout.
                if (!Activity_Connection_Settings.isGpsEnabled(this.activity)) {
                    this.okButton.setText("OK");
                    this.cancelButton.setVisibility(View.INVISIBLE);
                }
            } else {
                this.okButton.setText("ALLOW");
                this.cancelButton.setVisibility(View.VISIBLE);
                cancel();
            }
        } catch (Exception e) {
            LogUtil.logEnd();
        }
    }

    /**
     * Losing focus, as when location settings open on top, turns the watchers on; regaining it
     * turns them off.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        LogUtil.logStep();
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            try {
                notifyPermissionListeners(false);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.logEnd();
            }
            // restart the calling screen once location has been turned on
            if (Activity_Connection_Settings.isGpsEnabled(this.activity)) {
                Intent mIntent;
                // A fresh instance of the same screen replaces the current one; an owner of any
                // other type is left as it is.
                if ((this.activity instanceof ActivityWifiSelection)) {
                    mIntent = new Intent(this.activity, ActivityWifiSelection.class);
                    activity.finish();
                    activity.startActivity(mIntent);
                } else if ((this.activity instanceof Activity_Connection_Settings)) {
                    mIntent = new Intent(this.activity, Activity_Connection_Settings.class);
                    activity.finish();
                    activity.startActivity(mIntent);
                }
            }
        } else {
            notifyPermissionListeners(true);
        }

    }
}
