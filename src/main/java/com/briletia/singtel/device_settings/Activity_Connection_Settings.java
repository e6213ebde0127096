/*
 * Screen that turns the WiFi connection manager on or off and keeps its prerequisites in place:
 * usage-stats access, location permission and an enabled GPS provider. onCreate and onResume check
 * usage access on API 21 and later. Without it, the switching preference is forced off, and
 * onResume also stops the QoS alarm and the two background services unless
 * CommandDispatcher.qosRunning is set. Tapping the toggle flips the QosPreferences switching flag,
 * schedules or cancels the repeating alarm with request code 52501, restarts or stops the
 * services, and records the change as a WcmStatus row before starting ConnectionStatusLogTask.
 * Static fields (instance, activeTask and several one-shot flags) are shared with static helpers
 * and outlive any one instance, which is why onCreate resets the flags.
 */
package com.briletia.singtel.device_settings;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.briletia.android.diagnostic.SettingsIntentLauncher;
import com.briletia.android.diagnostic.TestCatalog;
import com.briletia.settings.ExitHelper;
import com.briletia.singtel.activity.ActivityMobileInfo;
import com.briletia.singtel.activity.MyHiddenActivityForPermissionDeny;
import com.briletia.singtel.activity.PermissionDialog;
import com.briletia.singtel.activity.ServiceToastManager;
import com.briletia.singtel.utility.LogUtil;
import com.briletia.singtel.utility.PermissionChecker;
import com.briletia.wcm.db.WcmStatus;
import com.briletia.wcm.db.WcmStatusDao;
import com.evdeza.library.pushservice.CommandDispatcher;
import com.evdeza.library.wifihelper.AlarmScheduler;
import com.evdeza.library.wifihelper.ConnectivityChangeService;
import com.evdeza.library.wifihelper.QosReceiver;
import com.evdeza.library.wifihelper.ScreenOnOffService;
import com.evdeza.prefs.QosPreferences;
import com.evdeza.singtelassist.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own click listener and as the callback target of the GoogleApiClient built in
 * buildGoogleApiClient, so onConnected, onConnectionSuspended and onConnectionFailed all run
 * against this instance's client.
 */
public class Activity_Connection_Settings extends Activity implements
        View.OnClickListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    String logTag = Activity_Connection_Settings.class.getSimpleName();
    private final String connectionManagerTitle = "WiFi Connection Manager";
    private TextView headerTitle;
    private ImageView backButton;
    private String toggleLabel = "Enable WiFi Connection Manager";
    private ImageView toggleButton;
    private QosPreferences wifiSettings;
    /**
     * Time of the latest toggle tap in epoch milliseconds; it is formatted into the WcmStatus
     * logging time.
     */
    private long toggleTimestamp;
    private TextView statusText;
    private SettingsIntentLauncher settingsLauncher;
    /**
     * Set in onCreate; openLocationSettings and several lifecycle checks use it as their Context,
     * so it points at the most recently created screen.
     */
    public static Activity_Connection_Settings instance;
    /**
     * Helper toast task started whenever a settings screen is opened for the user;
     * setActiveTaskEnabled switches it from the lifecycle callbacks.
     */
    public static ServiceToastManager activeTask;
    /**
     * Intent extra key read in onCreate; a true value marks a launch from a command, which
     * onResume treats as a request to enable switching.
     */
    public static String fromCommandKey = "is_from_command";
    /**
     * Static, so it keeps the last value read; when the launch intent has no extras, the lookup in
     * onCreate throws and the previous value stays.
     */
    private static boolean isFromCommand = false;
    protected Location mLastLocation;
    /**
     * One-shot flag: the first missing-permission check in onResume requests location permission,
     * and later ones show the denial prompt instead; onCreate resets it.
     */
    private static boolean locationPromptShown = false;
    /**
     * Set once the location-settings check has been issued or after returning from request 10001;
     * from then on onWindowFocusChanged shows gpsDialog instead of checking again.
     */
    private static boolean gpsRequested = false;
    protected GoogleApiClient googleApiClient;
    /**
     * Static and never cleared here, so onConnectionFailed reacts only to the first failure in the
     * process.
     */
    private static boolean connectionErrorHandled = false;
    private PermissionDialog gpsDialog;
    LocationRequest locationRequest;



    /**
     * Does nothing until a helper task has been started. onPause enables it and onResume and
     * onDestroy disable it, so the helper is active only while this screen is paused.
     */
    public static void setActiveTaskEnabled(boolean enabled) {

        if (activeTask != null) {
            activeTask.setActive(enabled);
        }
    }

    /**
     * Checks only the GPS provider, so a device with network location on but GPS off counts as
     * disabled.
     */
    public static boolean isGpsEnabled(Context context) {
        LocationManager lm = (LocationManager) context
                .getSystemService(LOCATION_SERVICE);
        if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Opens the system location settings and shows the GPS helper toast.
     */
    static void openLocationSettings() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 10001 routes the return to the GPS branch of onActivityResult, which sets
        // gpsRequested.
        instance.startActivityForResult(intent, 10001);
        try {
            // A failure creating or starting the helper is printed and ignored; by then the
            // settings screen has already been launched.
            activeTask = new ServiceToastManager(instance, TestCatalog.gpsEnableAccessTest);
            activeTask.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Creates a new client on every call, with this activity as both connection and failure
     * listener, and starts connecting at once; the outcome arrives later in onConnected or
     * onConnectionFailed.
     */
    private synchronized void buildGoogleApiClient() {

            googleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(com.google.android.gms.location.LocationServices.API)
                    .build();
            googleApiClient.connect();

    }


    @Override
    public void onConnected(Bundle connectionHint) {
       // Caches the fused provider's last known fix, which is null when no fix is available.
       mLastLocation = com.google.android.gms.location.LocationServices.FusedLocationApi.getLastLocation(googleApiClient);// For Fused Library
    }

    /**
     * Treats any daily usage stats from epoch 0 until now as proof of usage-access permission: an
     * empty list means not granted.
     */
    @TargetApi(21)
    private static boolean hasUsageAccess(Context context) {
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService
                (Context.USAGE_STATS_SERVICE);
        List<UsageStats> stats = usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, 0,
                System.currentTimeMillis());
        if (stats.isEmpty() == true) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Calls googleApiClient.connect() again, the same call made right after the client is built.
     */
    @Override
    public void onConnectionSuspended(int cause) {
        LogUtil.logTrace();
        googleApiClient.connect();

    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        LogUtil.logTrace();

        // Only the first failure is handled. With a resolution, the resolution activity starts
        // with request code 1001; without one, the failure is only logged.
        if (!connectionErrorHandled) {
            if (result.hasResolution()) {
                try {
                    connectionErrorHandled = true;
                    // Start an Activity that tries to resolve the error
                    result.startResolutionForResult(Activity_Connection_Settings.this, 1001);
                } catch (IntentSender.SendIntentException e) {
                    // Thrown if Google Play services canceled the original PendingIntent
                    googleApiClient.connect();
                }
            } else {
                LogUtil.logStep();
                connectionErrorHandled = true;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {

            // Clears the shared prompt flags so a new instance runs the permission and GPS flows
            // from the start.
            MyHiddenActivityForPermissionDeny.permissionPromptShowing = false;
            locationPromptShown = false;
            gpsRequested = false;
            //Set Screen of Activity
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.activity_connection_manager);
            instance = this;
            Typeface bookFont = Typeface.createFromAsset(getAssets(), "fonts/avenir_book.ttf");
            Typeface heavyFont = Typeface.createFromAsset(getAssets(), "fonts/avenir_heavy.ttf");

            settingsLauncher = new SettingsIntentLauncher(this);

            try {
                // getExtras() is null when the launch intent carries no extras; the exception is
                // caught and isFromCommand keeps its prior value.
                isFromCommand = getIntent().getExtras().getBoolean(fromCommandKey);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            LogUtil.logEnd();
            // A command launch clears CommandDispatcher.qosRunning, which onResume checks before
            // stopping the alarm and services.
            if (isFromCommand) {
                CommandDispatcher.qosRunning = false;
            }
            headerTitle = (TextView) findViewById(R.id.application_header_textview);
            headerTitle.setText(connectionManagerTitle);
            headerTitle.setTypeface(bookFont);
            backButton = (ImageView) findViewById(R.id.header_back_view);

            statusText = (TextView) findViewById(R.id.first1_upper);
            toggleButton = (ImageView) findViewById(R.id.radio_button);
            toggleButton.setOnClickListener(this);

            TextView statusHeading = (TextView) findViewById(R.id.first1_upper);
            statusHeading.setTypeface(heavyFont);

            TextView subText = (TextView) findViewById(R.id.first1_lower);
            subText.setTypeface(bookFont);

            wifiSettings = new QosPreferences(this);

            LogUtil.logStep();
            LogUtil.logStep();
            // Usage access exists only on API 21 and later. Without it, switching is saved as off
            // before the toggle image is chosen below, so the screen opens showing off.
            if (Build.VERSION.SDK_INT > 20) {
                if (hasUsageAccess(Activity_Connection_Settings.this) == false) {
                    wifiSettings.setSwitchingEnabled(false);
                    boolean usageAccessOpen = false;
                    // The launcher is tried first. Only if it reports that nothing opened does the
                    // code fall back to the platform usage-access settings intent, with extras
                    // asking for that fragment without headers.
                    usageAccessOpen = settingsLauncher.startTest(TestCatalog.wifiConnectionManagerTest);
                    if (!usageAccessOpen) {
                        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                        intent.putExtra(":android:show_fragment", "com.android.settings.UsageAccessSettings");
                        intent.putExtra(":android:no_headers", true);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        try {
                            LogUtil.logStep();
                            startActivity(intent);
                            usageAccessOpen = true;
                        } catch (Exception ex) {
                            usageAccessOpen = false;
                            LogUtil.logStep();
                        }
                    }
                    // The helper toast task starts only when some settings screen was actually
                    // opened.
                    if (usageAccessOpen) {
                        try {
                            activeTask = new ServiceToastManager(instance, TestCatalog.wifiConnectionManagerTest);
                            activeTask.start();
                        } catch (Exception ex) {
                            LogUtil.logEnd();
                        }
                    }
                }
            }

            // Both branches set the same label; only the toggle image shows the state.
            boolean switchingOn = wifiSettings.isSwitchingEnabled();
            LogUtil.logStep();
            if (switchingOn) {
                toggleButton.setImageResource(R.drawable.on_button);
                statusText.setText(toggleLabel);
            } else {
                toggleButton.setImageResource(R.drawable.off_button);
                statusText.setText(toggleLabel);
            }

            backButton.setOnClickListener(this);

        } catch (Exception ex) {
            // Any failure during setup is logged, and the screen keeps whatever was set up before
            // it.
            LogUtil.logEnd();
        }
    }

    /**
     * On click for all listeners of activity
     */
    @Override
    public void onClick(View v) {
        LogUtil.logStep();
        Intent intent = null;
        switch (v.getId()) {
            case R.id.radio_button:
                LogUtil.logStep();
                // Each tap builds one WcmStatus row: logSendStatus 0, the tap time as logging
                // time, and status 1 for on or 0 for off; the row is inserted after the branch.
                WcmStatusDao wcDao = new WcmStatusDao(this);
                WcmStatus wcs = new WcmStatus();
                wcs.setLogSendStatus(0);
                toggleTimestamp = System.currentTimeMillis();
                // Millisecond pattern, formatted in the device's default time zone.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                wcs.setLoggingTime(sdf.format(new Date(toggleTimestamp)));
                // Off to on: the on image is shown first, then usage access is checked on API 20
                // and later; the alarm, services and saved flag below are set up in either case.
                if (wifiSettings.isSwitchingEnabled() == false) {
                    LogUtil.logStep();
                    toggleButton.setImageResource(R.drawable.on_button);
                    if (android.os.Build.VERSION.SDK_INT > 19) {
                        if (hasUsageAccess(Activity_Connection_Settings.this) == false) {
                            boolean usageAccessOpen = settingsLauncher.startTest(TestCatalog.wifiConnectionManagerTest);
                            LogUtil.logStep();
                            if (!usageAccessOpen) {
                                intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                                intent.putExtra(":android:show_fragment", "com.android.settings.UsageAccessSettings");
                                intent.putExtra(":android:no_headers", true);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                                try {
                                    LogUtil.logStep();
                                    startActivity(intent);
                                    usageAccessOpen = true;
                                } catch (Exception ex) {
                                    usageAccessOpen = false;
                                    LogUtil.logStep();
                                }
                            }
                            if (usageAccessOpen) {
                                try {
                                    activeTask = new ServiceToastManager(this, TestCatalog.wifiConnectionManagerTest);
                                    activeTask.start();
                                } catch (Exception ex) {
                                    LogUtil.logEnd();
                                }
                            }
                        } else {
                                LogUtil.logStep();
                        }
                    }
                    // Repeating alarm for QosReceiver with request code 52501 at the stored QoS
                    // test frequency; cancellation uses the same code to match it.
                    AlarmScheduler.scheduleRepeating(this, QosReceiver.class, 52501, wifiSettings.getQosTestFrequency());
                    try {
                        // Stopping first means an already running ConnectivityChangeService is
                        // restarted rather than only sent another start.
                        stopService(new Intent(getApplicationContext(), ConnectivityChangeService.class));
                        startService(new Intent(getApplicationContext(), ConnectivityChangeService.class));
                        startService(new Intent(getApplicationContext(), ScreenOnOffService.class));
                    } catch (Exception ex) {
                        LogUtil.logEnd();
                    }
                    statusText.setText(toggleLabel);
                    // The saved flag turns on only after the alarm and services are set up;
                    // disableSecondSwitching is called on both paths.
                    wifiSettings.setSwitchingEnabled(true);
                    wifiSettings.disableSecondSwitching();
                    wcs.setStatus(1);
                } else {
                    LogUtil.logStep();
                    toggleButton.setImageResource(R.drawable.off_button);
                    // On to off: cancels the alarm by the same 52501 code, stops both services and
                    // resets the user-change flag and its counter to zero.
                    AlarmScheduler.cancelAlarm(this, QosReceiver.class, 52501);
                    try {
                        stopService(new Intent(getApplicationContext(), ConnectivityChangeService.class));
                        stopService(new Intent(getApplicationContext(), ScreenOnOffService.class));
                    } catch (Exception ex) {
                        LogUtil.logEnd();
                    }
                    statusText.setText(toggleLabel);
                    wifiSettings.setSwitchingEnabled(false);
                    wifiSettings.disableSecondSwitching();
                    wifiSettings.setStateChangedByUser(false);
                    wifiSettings.setStateChangedByUserCount(0);
                    wcs.setStatus(0);
                }
                // One status row is stored per tap, before ConnectionStatusLogTask starts.
                wcDao.insertStatus(wcs);
                ConnectionStatusLogTask connectionLog = new ConnectionStatusLogTask(this, getApplicationContext());
                connectionLog.execute("");
                break;

            case R.id.header_back_view:
                LogUtil.logStep();
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;

            // Any other view id also closes the screen, with the same slide animation as the back
            // view.
            default:
                LogUtil.logStep();
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
        }
    }


    /**
     * When Back press
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * OnDestroy activity work
     */
    @Override
    protected void onDestroy() {
        LogUtil.logTrace();
        super.onDestroy();
        // Disables the helper task. The client is disconnected only on API 23 and later, where
        // onWindowFocusChanged builds it, and only if it is connected; any exception, including
        // when no client was built, is logged.
        setActiveTaskEnabled(false);
        if (android.os.Build.VERSION.SDK_INT > 22) {
            try {
                if (googleApiClient.isConnected())
                    googleApiClient.disconnect();
            } catch (Exception ex) {
                LogUtil.logEnd();
            }
        }
    }

    /**
     * Marks the GPS request as done when returning from the location settings
     * and checks the current GPS status.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.logStep();
        LogUtil.logStep();
        switch (requestCode) {
            // Request 10001 comes from openLocationSettings. Setting gpsRequested makes
            // onWindowFocusChanged show the dialog instead of checking settings again if GPS is
            // still off.
            case 10001:// For GPS
                    gpsRequested = true;
                    boolean gpsEnabled = isGpsEnabled(instance);
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        LogUtil.logTrace();
        super.onPause();
        // Lets the helper task act while the user is away in a settings screen.
        setActiveTaskEnabled(true);
    }

    /**
     * On first request for Permission if user allows permission then take to
     * next step else show another popup
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            // Only request code 52502 is handled. A grant re-checks location permission and
            // requests it again if still missing; a denial or an empty result opens the denial
            // prompt.
            case 52502: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    LogUtil.logTrace();

                    if (PermissionChecker.hasLocationPermission(this)) {
                        LogUtil.logTrace();
                    } else {
                        PermissionChecker.requestLocationPermission(this);
                    }
                } else {
                    LogUtil.logTrace();
                    // Permission denied.
                    MyHiddenActivityForPermissionDeny.startPermissionPrompt(this, "Tap & Fix requires your permission to determine your device location and access a list of WiFi networks in your area.");
                }
                break;
            }
        }

    }

    /**
     * OnResume work This method is calling on activity resume, here  most of task like permission ,checking location
     * provider, updating UI on each condition
     */
    @Override
    protected void onResume() {
        LogUtil.logTrace();
        super.onResume();
        try {
            // Closes the dialog from onWindowFocusChanged once GPS is on; the catch also covers
            // the case where no dialog has been created yet.
            if (isGpsEnabled(instance)) {
                gpsDialog.closeDialog();
            }
        } catch (Exception ex) {
            LogUtil.logEnd();
        }
        // The user is back, so the helper task started for a settings screen is switched off.
        setActiveTaskEnabled(false);
        ExitHelper.finishIfAlertPending(this);
        ExitHelper.exitApp(this);

        LogUtil.logStep();
        LogUtil.logStep();
        if (Build.VERSION.SDK_INT > 20) {
            // Usage access missing: switching is saved as off and the off image shown. The alarm
            // and services are stopped only when CommandDispatcher.qosRunning is false.
            if (hasUsageAccess(instance) == false) {
                wifiSettings.setSwitchingEnabled(false);
                toggleButton.setImageResource(R.drawable.off_button);
                if (!CommandDispatcher.qosRunning) {
                    AlarmScheduler.cancelAlarm(this, QosReceiver.class, 52501);
                    try {
                        stopService(new Intent(getApplicationContext(), ConnectivityChangeService.class));
                        stopService(new Intent(getApplicationContext(), ScreenOnOffService.class));
                    } catch (Exception ex) {
                        LogUtil.logEnd();
                    }
                }

            } else {
                if (Build.VERSION.SDK_INT >= 23) {
                    LogUtil.logStep();
                    LogUtil.logStep();
                    // With ActivityMobileInfo.permissionPending set, a missing location permission
                    // goes straight to the denial prompt; otherwise the first miss requests it and
                    // later misses show the prompt.
                    if (ActivityMobileInfo.permissionPending) {
                        if (PermissionChecker.hasLocationPermission(instance)) {
                            LogUtil.logStep();
                        } else {
                            MyHiddenActivityForPermissionDeny.startPermissionPrompt(this, "Tap & Fix requires your permission to determine your device location and access a list of WiFi networks in your area.");
                        }
                    } else {
                        if (!PermissionChecker.hasLocationPermission(instance)) {
                            if (!locationPromptShown) {
                                locationPromptShown = true;
                                PermissionChecker.requestLocationPermission(instance);
                            } else {
                                MyHiddenActivityForPermissionDeny.startPermissionPrompt(this, "Tap & Fix requires your permission to determine your device location and access a list of WiFi networks in your area.");
                            }
                        }
                    }

                }

                // isFromCommand is not cleared here, so while it stays true, each resume
                // reschedules the alarm and restarts the services.
                if (isFromCommand) {// opened by a command: turn the WiFi manager on from here
                    toggleButton.setImageResource(R.drawable.on_button);
                    wifiSettings.setSwitchingEnabled(true);
                    AlarmScheduler.scheduleRepeating(this, QosReceiver.class, 52501, wifiSettings.getQosTestFrequency());

                    try {
                        stopService(new Intent(getApplicationContext(), ConnectivityChangeService.class));
                        startService(new Intent(getApplicationContext(), ConnectivityChangeService.class));
                        startService(new Intent(getApplicationContext(), ScreenOnOffService.class));
                    } catch (Exception ex) {
                        LogUtil.logEnd();
                    }
                    wifiSettings.setSwitchingEnabled(true);
                    wifiSettings.disableSecondSwitching();
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * When the window gains focus and the location provider is off, this requests the location
     * settings once, or else shows a dialog asking to turn location on.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        LogUtil.logEnd();

        // Runs only on API 23 and later and only when location permission is already granted;
        // without it, nothing happens here and onResume handles the request.
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            LogUtil.logTrace();
            if (PermissionChecker.hasLocationPermission(instance)) {
                if (!isGpsEnabled(instance)) {
                    LogUtil.logTrace();
                    LogUtil.logTrace();
                    if (!gpsRequested) {
                        buildGoogleApiClient();
                        // The request is configured by the three calls below and wrapped in a
                        // LocationSettingsRequest; the check result is delivered to
                        // LocationSettingsResultListener.
                        locationRequest = new LocationRequest();
                        locationRequest.b();
                        locationRequest.c();
                        locationRequest.a();
                        com.google.android.gms.location.LocationSettingsRequest.Builder builder = new com.google.android.gms.location.LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

                        // Begin by checking if the device has the necessary location settings.
                        com.google.android.gms.location.LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build()).setResultCallback(new LocationSettingsResultListener(this));

                        // Set right after the check is issued, so later focus gains with GPS still
                        // off show gpsDialog until onCreate resets the flag.
                        gpsRequested = true;
                    } else {
                        // A new dialog is made on each such focus gain and kept in gpsDialog so
                        // onResume can close it once GPS is on.
                        gpsDialog = new PermissionDialog(instance, "Tap & Fix require your permission to determine your device location and access a list of WiFi networks in your area.");
                        try {
                            gpsDialog.showDialog();
                        } catch (Exception ex) {
                            LogUtil.logEnd();
                        }
                    }
                }
            }
        }

        super.onWindowFocusChanged(hasFocus);


    }


}
