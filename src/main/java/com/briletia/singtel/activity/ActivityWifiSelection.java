/*
 * Builds a list of nearby Wi-Fi networks from scan results and lets the user pick one to connect
 * to, while pushing for location permission and GPS on Android 6.0 and later. onCreate reads
 * WifiManager.getScanResults once, drops blank and repeated SSIDs, marks the joined network
 * through isConnected, sorts the entries with ScanResultComparator and hands them to
 * WifiSsidListAdapter. A WifiScanReceiver listens for scan, signal and connectivity broadcasts and
 * is registered again on each onResume. Tapping a row passes that WifiNetwork to
 * MyHiddenActivity_WifiPassword. Static fields carry the prompt state between lifecycle callbacks:
 * onCreate resets the flags, the first focus gain with GPS off runs a location settings check, and
 * later gains show a PermissionDialog.
 */
package com.briletia.singtel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.LocationRequest;
import com.briletia.android.diagnostic.TestCatalog;
import com.briletia.singtel.adapter.WifiSsidListAdapter;
import com.briletia.singtel.model.ScanResultComparator;
import com.briletia.singtel.model.SecurityTypes;
import com.briletia.singtel.model.WifiNetwork;
import com.briletia.singtel.utility.ListViewHelper;
import com.briletia.singtel.utility.LogUtil;
import com.briletia.singtel.utility.PermissionChecker;
import com.evdeza.library.wifihelper.DeviceStateHelper;
import com.evdeza.library.wifihelper.WifiManagerHelper;
import com.evdeza.singtelassist.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActivityWifiSelection extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener,
		com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks, com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener {

	public static boolean redirectToMobileInfo = false;

	String tag = ActivityWifiSelection.class.getSimpleName();

	WifiManager wifiManager;

	/**
	 * Raw list of WifiNetwork entries in display order; onItemClick indexes it by the tapped row
	 * position, so it must keep the same order as the adapter's rows.
	 */
	ArrayList wifiNetworks;

	WifiSsidListAdapter wifiAdapter;
	ListView wifiListView;

	private WifiScanReceiver wifiReceiver;

	private LinearLayout broadbandLayout;
	private ImageView broadbandImage;
	private TextView broadbandText;
	private ImageView backButton;
	private TextView headerTitle;
	private Typeface typeface;
	private String title = "WiFi Network Selection";

	// TO CHECK ACTIVITY IS ACTIVE
	boolean isActive = false;

	/**
	 * Set to true only when onCreate launches MyHiddenWifiActivity because Wi-Fi is off.
	 */
	public static boolean wifiDisabledPrompt = false;
	public static boolean connectionFailed = false;

	// GooglePlayServiceLocation
	protected Location lastLocation;
	protected com.google.android.gms.common.api.GoogleApiClient apiClient;
	final int gpsRequestCode = 10001;
	LocationRequest locationRequest = null;
	/**
	 * Static reference to the instance that last ran onCreate; isConnected, connectApiClient,
	 * onClick and the adapter use it instead of this.
	 */
	public static ActivityWifiSelection activity;
	private static boolean locationPromptAppeared = false;
	public static ServiceToastManager locationSettingsTask = null;
	public static PermissionDialog permissionDialog;
	/**
	 * Stays false until the first settings check in onWindowFocusChanged or a return from location
	 * settings; once true, later focus gains with GPS off show the PermissionDialog instead of
	 * checking again.
	 */
	private static boolean gpsRequested = false;

	/**
	 * Set on the first connection failure whether or not a resolution exists, and never cleared in
	 * this class, so later failures are only logged.
	 */
	private static boolean connectionResolving = false;

	/**
	 * Only GPS_PROVIDER is checked, so a device using network location alone counts as disabled.
	 */
	public static boolean locationEnabled(Context context) {
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		return locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	/**
	 * The task exists only after openLocationSettings has run, hence the null check.
	 */
	private static void setLocationTaskEnabled(boolean isEnabled) {
		if (locationSettingsTask != null) {
			locationSettingsTask.setActive(isEnabled);
		}
	}

	/**
	 * Returns true only when Wi-Fi reports connected and the current SSID, once stripQuotes
	 * removes the quotes, equals ssid exactly; for example "\"Home\"" becomes Home and matches
	 * "Home". Any exception is printed and yields false.
	 */
	boolean isConnected(String ssid) {

		try {
			ConnectivityManager conMan = (ConnectivityManager) activity
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// getting network Info
			android.net.NetworkInfo netInfo = conMan
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// for getting Connection Status
			if (netInfo.isConnected()) {

				// for getting Wi-Fi Info
				WifiManager wifiMan = (WifiManager) activity
						.getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = wifiMan.getConnectionInfo();
				if (wifiInfo != null) {
					// An empty SSID gives nothing to compare, so the method falls through to
					// false.
					if (!wifiInfo.getSSID().equals("")) {
						// SSID is connected
						String toBeCheckSSID = wifiInfo.getSSID();
						// removing quote in SSID string
						WifiManagerHelper helper = new WifiManagerHelper(
								activity);
						toBeCheckSSID = helper.stripQuotes(toBeCheckSSID);
						LogUtil.logStep(
								tag,
								"TO BE CHECK SSID ::: "
										+ toBeCheckSSID);
						LogUtil.logStep(
								tag,
								"Check SSID ::: " + ssid);
						if (toBeCheckSSID.equals(ssid)) {
							return true;
						}

					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Builds a new GoogleApiClient on each call, with the static activity as both callback
	 * listeners, and connects asynchronously; onConnected later reads the last location. The field
	 * is replaced each time, so onDestroy only disconnects the newest client.
	 */
	private synchronized void connectApiClient() {
		apiClient = new com.google.android.gms.common.api.GoogleApiClient.Builder(activity)
				.addConnectionCallbacks(activity)
				.addOnConnectionFailedListener(activity)
				.addApi(com.google.android.gms.location.LocationServices.API).build();

		apiClient.connect();
	}

	// Opens the system location settings and keeps a helper running while they are shown
	static void openLocationSettings(ActivityWifiSelection selection) {
		// Uses gpsRequestCode, so its return goes through the GPS branch
		// of onActivityResult.
		Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		selection.startActivityForResult(intent, selection.gpsRequestCode);
		// The task is started after the settings screen is launched; onPause activates it and
		// onResume deactivates it, so it runs only while this screen is hidden.
		try {
			(locationSettingsTask = new ServiceToastManager(selection,
					TestCatalog.gpsEnableAccessTest)).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_wifi_selection);

		MyHiddenActivityForPermissionDeny.permissionPromptShowing = false;
		// Re-Initialize public variables
		this.locationPromptAppeared = false;
		this.gpsRequested = false;
		this.isActive = true;
		this.wifiDisabledPrompt = false;

		// Must be set before isConnected and the adapter below run, because they read the static
		// field and not this.
		this.activity = this;

		this.backButton = (ImageView) this.findViewById(R.id.header_back_view);
		this.backButton.setOnClickListener(this);

		this.typeface = Typeface.createFromAsset(this.getAssets(),
				"fonts/avenir_book.ttf");
		this.headerTitle = (TextView) this
				.findViewById(R.id.application_header_textview);
		this.headerTitle.setText(title);
		this.headerTitle.setTypeface(typeface);

		this.wifiManager = (WifiManager) this
				.getSystemService(Context.WIFI_SERVICE);

		// Check if the WiFi is enabled. If the WiFi is not enabled, directly
		// prompt user to enable it.
		DeviceStateHelper deviceHelper = new DeviceStateHelper(activity);
		if (!deviceHelper.isWifiEnabled()) {
			wifiDisabledPrompt = true;
			// Request code 26 sends the result to the second branch of onActivityResult.
			startActivityForResult(new Intent(activity,
					MyHiddenWifiActivity.class), 26);
		}

		try {
			// register receiver for ScanResults..
			this.wifiReceiver = new WifiScanReceiver(this);
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
			intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
			intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			// This registration is what the first onResume unregisters before registering again.
			this.registerReceiver(this.wifiReceiver, intentFilter);
		} catch (Exception recieverWifiException) {
			LogUtil.logEnd(tag,
					"receiverWifiException : "
							+ recieverWifiException.toString());
		}

		this.wifiNetworks = new ArrayList();

		// SSID ARRAY LIST
		try {
			// get Available wifi networks list
			List<ScanResult> scanResults = wifiManager.getScanResults();
			String brodCastSSId;
			WifiNetwork networkObject = null;
			int signalStrongLevel;
			boolean isConnected;
			String capability;
			String security;
			int frequencyround;

			// Hidden networks with a blank SSID are skipped, and only the first scan result per
			// SSID is kept, so a network seen on several access points or bands appears once, with
			// that first result's level.
			for (ScanResult scanResult : scanResults) {
				brodCastSSId = scanResult.SSID;
				if (!brodCastSSId.equals("")
						&& !containsSsid(wifiNetworks, brodCastSSId)) {

					networkObject = new WifiNetwork();
					networkObject.setSsid(brodCastSSId);
					// SETTING isConnected Based on conditions:
					isConnected = isConnected(brodCastSSId);
					networkObject.setConnected(isConnected);
					networkObject.setRssi(scanResult.level);
					// With 100 levels the RSSI in dBm is mapped to a bucket from 0 to 99.
					signalStrongLevel = wifiManager.calculateSignalLevel(
							scanResult.level, 100);
					networkObject
							.setSignalStrength((signalStrongLevel));
					networkObject.setCapabilities(scanResult.capabilities);

					capability = scanResult.capabilities;
					frequencyround = scanResult.frequency;

					// Open networks get the label "Open", others keep the raw capabilities
					security = new SecurityTypes()
							.getSecurityLabel(scanResult.capabilities);
					if (security.equalsIgnoreCase("open")) {
						security = "Open";
					} else {
						security = capability;
					}

					networkObject.setSecurityFlags(security);
					// The display name is set to the raw capabilities string, not to the SSID.
					networkObject.setDisplayName(capability);
					// add item to ssid list
					wifiNetworks.add(networkObject);

					LogUtil.logStep(
							tag,
							"SSID : " + brodCastSSId);
					LogUtil.logStep(
							tag,
							"frequency : " + frequencyround);

				}
			}

			Collections.sort(wifiNetworks, new ScanResultComparator());

		} catch (Exception e) {
			e.printStackTrace();
		}
		TextView title = (TextView) this.findViewById(R.id.title_wifi_textView);
		title.setTypeface(typeface);

		wifiListView = (ListView) this.findViewById(R.id.wifi_selector_list);
		wifiAdapter = new WifiSsidListAdapter(activity, wifiNetworks);

		wifiListView.setAdapter(wifiAdapter);
		ListViewHelper.setListViewHeightBasedOnChildren(wifiListView);

		// BROAD BAND LAYOUT
		broadbandLayout = (LinearLayout) this.findViewById(R.id.broadband_layout);
		broadbandLayout.setClickable(false);

		// BROAD BAND IMAGE IMPLEMENTATION
		broadbandImage = (ImageView) findViewById(R.id.broadband_imageview);
		broadbandImage.setImageResource(R.drawable.ic_footer_broadband_red);
		broadbandText = (TextView) findViewById(R.id.broadband_textview);
		broadbandText.setTextColor(Color.parseColor("#ED1A3D"));

		wifiListView.setOnItemClickListener(this);
		// LOCATION TIMER START
		this.scheduleLocationCheck();
	}

	@Override
	public void onClick(View v) {
		// The header back view closes the screen with a slide animation; any other view goes to
		// NavigationHelper under "Broadband", and on a Singtel network this screen finishes first.
		if (v.getId() == R.id.header_back_view) {
			activity.finish();
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
		} else {
			if (CarrierChecker.isSingtelNetwork(activity)) {
				activity.finish();
			}
			try {
				NavigationHelper.navigate(ActivityWifiSelection.this, v.getId(),
						"Broadband");
				overridePendingTransition(0, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		LogUtil.logEnd(tag,
				"localeAdapter-->onWindowFocusChanged()=id:hasFocus"+ hasFocus);
		if (hasFocus == true) {
			if (Build.VERSION.SDK_INT >= 23) {
				LogUtil.logTrace(tag);
				// Acts only when location permission is granted but GPS is off.
				if( PermissionChecker.hasLocationPermission(this) && !locationEnabled(this)) {

					LogUtil.logTrace(
							tag,
							"LocationEnabled : " + locationEnabled(this));

					LogUtil.logEnd(tag,"GPS is diabled, need to enable it! " + gpsRequested);

					// gpsRequested is set right after the check is sent, so the settings check
					// runs once and any later focus gain with GPS still off shows the dialog
					// instead.
					if (gpsRequested == false) {
						connectApiClient();
						locationRequest = new LocationRequest();
						locationRequest.b();
						locationRequest.c();
						locationRequest.a();

						com.google.android.gms.location.LocationSettingsRequest.Builder Requestbuilder = new com.google.android.gms.location.LocationSettingsRequest.Builder()
								.addLocationRequest(locationRequest);

						com.google.android.gms.location.LocationServices.SettingsApi.checkLocationSettings(apiClient, Requestbuilder.build())
								.setResultCallback(new LocationSettingsCallback(this));
						gpsRequested = true;
					} else {
						permissionDialog = new PermissionDialog(
								activity,
								"Tap & Fix require your permission to determine your device location and access a list of WiFi networks in your area.");
						try {
							permissionDialog.showDialog();
						} catch (Exception e) {
							LogUtil.logEnd(tag,
									"ShowDialogException : "
											+ e.toString());
						}
					}
				}
			}
		}
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public final void onConnected(Bundle bundle) {
		// getLastLocation can return null when no location is known yet.
		lastLocation = com.google.android.gms.location.LocationServices.FusedLocationApi.getLastLocation(this.apiClient);
	}

	@Override
	public final void onConnectionSuspended(int cause) {
		LogUtil.logTrace(tag);
		apiClient.connect();
	}

	@Override
	public final void onConnectionFailed(ConnectionResult connectionResult) {
		String logMessage = "Connection failed: ConnectionResult.getErrorCode() = "
				+ connectionResult.getErrorCode();
		LogUtil.logTrace(tag, logMessage);
		if (connectionResolving == false) {
			// A resolution is started at most once while the static flag stays set; if its intent
			// cannot be sent, the client simply reconnects.
			if (connectionResult.hasResolution()) {
				try {
					connectionResolving = true;
					// Start an Activity that tries to resolve the error
					connectionResult
							.startResolutionForResult(this, 1001);
				} catch (IntentSender.SendIntentException e) {
					apiClient.connect();
				}
			} else {
				connectionResult.getErrorCode();
				LogUtil.logStep(tag);
				connectionResolving = true;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.logStep(tag,"----------Aman--------------- : "
				+ requestCode);
		LogUtil.logStep(tag,"----------Aman--------------- : "
				+ resultCode);
		if (requestCode == gpsRequestCode) {

			LogUtil.logStep(tag,"----------GPS Request Code : "
					+ requestCode);
			LogUtil.logStep(tag,"----------GPS Result Code : "
					+ resultCode);
			if (requestCode == gpsRequestCode) {
				gpsRequested = true;
				locationEnabled(this);
			}
		} else if (requestCode == 26) {
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					try {
						// ENABLE defaults to 0 when absent; only 1 counts as enabled, and that
						// case only logs.
						int isEnabled = data.getIntExtra("ENABLE", 0);
						LogUtil.logStep(tag,
								"----------Aman---------------" + isEnabled);
						if (isEnabled == 1) {
							LogUtil.logStep(tag);
						}
					} catch (Exception e) {
						LogUtil.logEnd(tag,"WifiOnActivityResult Exception :->"
								+ e.toString());

					}
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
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
	 * Linear scan over the raw list, which is cast to WifiNetwork, so every entry must be a
	 * WifiNetwork with a non-null SSID.
	 */
	static boolean containsSsid(ArrayList wifiNetworks, String ssid) {
		for (WifiNetwork wifiNetwork : (ArrayList<WifiNetwork>) wifiNetworks) {
			if (wifiNetwork.getSsid().equals(ssid)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		WifiNetwork toBeConnectedSSID = (WifiNetwork) this.wifiNetworks
				.get(position);
		// SSID to be connected
		LogUtil.logStep(tag,
				"SSID to connect : " + toBeConnectedSSID.getSsid());
		LogUtil.logTrace(tag);
		MyHiddenActivity_WifiPassword.start(activity, toBeConnectedSSID);
		this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	@Override
	protected void onResume() {
		LogUtil.logStep(tag);
		super.onResume();

		try {
			if (locationEnabled(activity)) {
				// If no dialog has been created yet, this call throws and the exception is only
				// logged.
				permissionDialog.closeDialog();
			}
		} catch (Exception e) {
			LogUtil.logEnd(tag,"GPSDIALOGEXCEPTION :::: " + e.toString());
		}
		// Re register the receiver.
		this.wifiNetworks.clear();
		IntentFilter filterWifi = new IntentFilter();
		filterWifi.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		filterWifi.addAction(WifiManager.RSSI_CHANGED_ACTION);
		filterWifi.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Drops the registration made in onCreate or on the last resume before registering again.
		this.unregisterReceiver(this.wifiReceiver);
		this.registerReceiver(this.wifiReceiver, filterWifi);

		// Notify the wifiAdapter about change in the ssid list
		this.wifiAdapter.notifyDataSetChanged();

		// Kept inactive while this screen is in front; onPause turns it back on.
		setLocationTaskEnabled(false);
		if(Build.VERSION.SDK_INT >= 23) {
			LogUtil.logStep(tag,"isLocationSettingsOpenFlag : " + ActivityMobileInfo.permissionPending);
			LogUtil.logStep(tag,"isLocationPromptAppears : " + locationPromptAppeared);
			// With permissionPending set, no new request is made and only the deny prompt can
			// appear. Otherwise the first resume without permission requests it and sets
			// locationPromptAppeared, so a later resume still lacking it shows the deny prompt.
			if (ActivityMobileInfo.permissionPending == true) {
				if (PermissionChecker.hasLocationPermission(activity)) {
					LogUtil.logStep(tag);
				} else {
					String message = "Tap & Fix requires your permission to determine your device location and access a list of WiFi networks in your area.";
					MyHiddenActivityForPermissionDeny.startPermissionPrompt(this, message);
				}
			} else {
				// Android 6.0 runtime permission check
				if (PermissionChecker.hasLocationPermission(this)) {
				} else if (locationPromptAppeared == false) {
					// We dont have the permission, so need to prompt the user
					// to enable it.
					locationPromptAppeared = true;
					PermissionChecker.requestLocationPermission(this);
				} else {
					String message = "Tap & Fix requires your permission to determine your device location and access a list of WiFi networks in your area.";
					MyHiddenActivityForPermissionDeny.startPermissionPrompt(this, message);
				}
			}
		}
	}

	@Override
	protected void onPause() {
		LogUtil.logStep(tag);
		super.onPause();
		setLocationTaskEnabled(true);
	}

	@Override
	protected void onDestroy() {
		LogUtil.logStep(tag);
		isActive = false;
		try {
			this.unregisterReceiver(this.wifiReceiver);
		} catch (Exception wifiReceiverException) {
			wifiReceiverException.printStackTrace();
		}

		super.onDestroy();
		setLocationTaskEnabled(false);
		// Same level test as the version checks elsewhere; apiClient is built only on those
		// versions, and an exception from an unbuilt client is logged.
		if (Build.VERSION.SDK_INT > 22) {
			try {
				if (apiClient.isConnected()) {
					apiClient.disconnect();
				}
			} catch (Exception e) {
				LogUtil.logEnd(tag,
						"onDestroyException : " + e.toString());
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);
	}

	public final void scheduleLocationCheck() {
		// The Handler binds to the looper of the calling thread, which is the main thread when
		// onCreate calls this; WifiScanRunnable runs once after 10000 ms.
		new Handler().postDelayed(new WifiScanRunnable(this), 10000);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		// Only request code 52502 is handled; a cancelled request arrives with empty arrays and
		// goes to the deny prompt like a refusal.
		switch (requestCode) {
		// location permission request
		case 52502: {
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				LogUtil.logTrace(tag);
				// Now that permission is granted, recheck if the
				// permission was granted.
				if (PermissionChecker.hasLocationPermission(this)) {
					LogUtil.logTrace(tag);
				} else {
					PermissionChecker.requestLocationPermission(this);
				}
			} else {

				LogUtil.logTrace(tag);
				String message = "Tap & Fix requires your permission to determine your device location and access a list of WiFi networks in your area.";
				MyHiddenActivityForPermissionDeny.startPermissionPrompt(this, message);
			}
		}
		}
	}

}
