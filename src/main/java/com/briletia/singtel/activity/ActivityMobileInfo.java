/*
 * Shows a list of device facts through MobileInfoAdapter, with each label paired by index with a
 * value. populateDeviceInfo fills the values array from a new DeviceInfo. It runs in onCreate and
 * again whenever location permission is found to be granted, each time followed by
 * adapter.notifyDataSetChanged. On API levels above 22 the screen requests location permission
 * when it is created. A refusal opens a prompt activity, and the static permissionPending flag
 * makes onResume check again and refill the list once the user comes back.
 */
package com.briletia.singtel.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.briletia.settings.PhoneNumberPreferences;
import com.briletia.settings.ExitHelper;
import com.briletia.singtel.adapter.MobileInfoAdapter;
import com.briletia.singtel.utility.DeviceInfo;
import com.briletia.singtel.utility.LogUtil;
import com.briletia.singtel.utility.PermissionChecker;
import com.evdeza.singtelassist.R;

public class ActivityMobileInfo extends Activity implements View.OnClickListener {

    /**
     * Read and cleared in this class. While it is true, each onResume on API 23 and above either
     * shows the prompt again or refills the list once permission exists.
     */
    public static boolean permissionPending = false;

    /* --- Context --- */
    private Activity activity;
    private String tag = ActivityMobileInfo.class.getSimpleName();

    /* --- Static data --- */
    private final String title = "Device Information";

    /* --- Dynamic Text --- */
    private String[] labels = { "Brand", "Model", "OS Version",
            "Mobile Number", "Carrier", "Network Type", "RAM",
            "Storage Capacity", "IMEI", "IMSI", "Battery Level", "Cell ID" };

    /**
     * Placeholders kept in step with labels by index. populateDeviceInfo overwrites all twelve
     * slots in place before the adapter is built.
     */
    private String[] values = { "Brand", "Model", "OS Version",
            "Mobile Number", "Carrier", "Unknown", "RAM", "Storage Capacity",
            "IMEI", "IMSI", "Battery Level", "Cell ID" };

    /* --- Dynamic Views --- */
    private ListView listView;
    private TextView headerTextView;

    /* --- Fonts --- */
    private Typeface typeface;

    /* --- Listener/Adapters --- */
    private MobileInfoAdapter adapter;

    /* --- Device Info --- */
    private DeviceInfo deviceInfo;

    /* --- Buttons --- */
    private ImageView backButton;

    private void populateDeviceInfo() {
        // A new DeviceInfo is created on every refill, so the values show the state at that
        // moment, for example right after permission is granted.
        deviceInfo = new DeviceInfo(this);

        values[0] = DeviceInfo.getBrand();
        values[1] = DeviceInfo.getModel();
        values[2] = deviceInfo.getOsVersion();
        // autoDiagnose
        values[3] = new PhoneNumberPreferences(this).getPhoneNumber();
        // MCC 525 with MNC 1, 2 or 7 is also shown under this operator name
        String operatorText = deviceInfo.getNetworkOperatorName();
        // A case-insensitive name match is replaced with the standard capitalisation. Otherwise
        // the codes are checked only when both are nonzero: MCC 525 with MNC 2 also gives that
        // name, while MNC 3 keeps whatever name the device reported.
        if (operatorText.equalsIgnoreCase("singtel")) {
            operatorText = "Singtel";
        } else if (deviceInfo.getNetworkMcc() != 0 && deviceInfo.getNetworkMnc() != 0) {
            int mcc = deviceInfo.getNetworkMcc();
            int mnc = deviceInfo.getNetworkMnc();
            if (mcc == 525 && (mnc == 1 || mnc == 2 ||
                    mnc == 7)) {
                operatorText = "Singtel";
            }
        }

        values[4] = operatorText;
        values[5] = deviceInfo.getNetworkTypeName();
        values[6] = DeviceInfo.getTotalMemoryText();
        values[7] = deviceInfo.getTotalRamText();
        values[8] = deviceInfo.getDeviceId();
        values[9] = deviceInfo.getSubscriberId();
        values[10] = deviceInfo.getBatteryLevel();
        values[11] = deviceInfo.getCellId();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View v) {

        // Clicks on deny_ok_button are ignored; the back header view and any other id close the
        // screen with the left-to-right slide.
        switch (v.getId()) {
        case R.id.deny_ok_button:
            break;
        case R.id.header_back_view:
        default:
            finish();
            overridePendingTransition(R.anim.slide_in_left,
                    R.anim.slide_out_right);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Must come before setContentView, because Android rejects a window feature request
            // once content has been set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.activity_mobile_info);

            activity = this;

            // Default Fonts
            typeface = Typeface.createFromAsset(getApplicationContext()
                    .getAssets(), "fonts/avenir_book.ttf");

            // Populate device info
            populateDeviceInfo();

            headerTextView = (TextView) findViewById(R.id.application_header_textview);
            headerTextView.setText(title);
            headerTextView.setTypeface(typeface);
            backButton = (ImageView) findViewById(R.id.header_back_view);

            listView = (ListView) findViewById(R.id.mobileinfo_listview);

            adapter = new MobileInfoAdapter(this, labels, values);

            listView.setAdapter(adapter);
            backButton.setOnClickListener(this);

            // Runtime permission requests apply from API 23, hence the SDK_INT > 22 test.
            if(Build.VERSION.SDK_INT > 22) {
                if (!PermissionChecker.hasLocationPermission(activity)) {
                    PermissionChecker.requestLocationPermission(activity);
                }
            }
        } catch (Exception e) {
            // Any failure during setup is only logged, which can leave the screen partly built.
            LogUtil.logEnd();
        }
    }
    

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only request code 52502 is handled. A grant is checked again before the list is
        // refilled, and if that check fails the request is repeated. A denial or an empty result
        // opens the explanation prompt instead.
        switch (requestCode) {
            case 52502: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    LogUtil.logTrace();

                    if (PermissionChecker.hasLocationPermission(this)) {
                        LogUtil.logTrace();
                        permissionPending = false;
                        populateDeviceInfo();
                        adapter.notifyDataSetChanged();
                    } else {
                        PermissionChecker.requestLocationPermission(this);
                    }
                } else {
                    LogUtil.logTrace();
                    MyHiddenActivityForPermissionDeny
                            .startPermissionPrompt(
                                    this,
                                    "Tap & Fix requires your permission to determine your device location Cell ID.");
                }
            }
        }
    }

    @Override
    protected void onResume() {
        LogUtil.logTrace();
        super.onResume();

        // After the user returns from the prompt, a granted permission clears the flag and
        // refreshes the list; a still-missing permission shows the prompt again.
        if (Build.VERSION.SDK_INT > 22) {
            if (permissionPending) {

                if (!PermissionChecker.hasLocationPermission(activity)) {
                    LogUtil.logMark();
                    MyHiddenActivityForPermissionDeny
                            .startPermissionPrompt(
                                    this,
                                    "Tap & Fix requires your permission to determine your device location Cell ID.");
                } else {
                    LogUtil.logMark();
                    permissionPending = false;
                    populateDeviceInfo();
                    adapter.notifyDataSetChanged();

                }
            }
        }

        // Both exit checks run on every resume, whatever the permission state.
        ExitHelper.finishIfAlertPending(this);
        ExitHelper.exitApp(this);
    }
}
