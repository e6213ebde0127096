/*
 * Shows a small in-app dialog that explains a missing runtime permission and walks the user toward
 * granting it. A static entry method records the calling activity and the message text, then
 * launches this activity in a new task; the exact message string then decides the button labels,
 * the OK action and when the dialog closes. OK either asks for the permission again or opens a
 * settings screen, both through the calling activity, while Cancel starts the uninstall flow. The
 * lifecycle callbacks re-check the permission, or the GPS state, on each resume and pause, and
 * close the dialog, and sometimes its caller, once the condition is met or abandoned.
 */
package com.briletia.singtel.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.briletia.android.diagnostic.TestCatalog;
import com.briletia.it.mobidoc.util.FileLogger;
import com.briletia.receiver.DeviceAdminSamplee;
import com.briletia.singtel.device_settings.Activity_Connection_Settings;
import com.briletia.singtel.utility.DeviceInfo;
import com.briletia.singtel.utility.LogUtil;
import com.briletia.singtel.utility.PermissionChecker;
import com.evdeza.singtelassist.R;

/**
 * A single instance at a time is assumed, because the entry method and the lifecycle callbacks
 * talk to each other through static fields.
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
@SuppressLint("DefaultLocale")
public class MyHiddenActivityForPermissionDeny extends Activity implements
		View.OnClickListener {
	/**
	 * Set in onCreate and used to finish the live dialog from callbacks and branches. It stays set
	 * after destruction until the next onCreate.
	 */
	public static MyHiddenActivityForPermissionDeny instance;
	/**
	 * The activity that asked for the prompt. Permission checks, permission requests and settings
	 * launches all go through it, so their results return to that activity rather than to this
	 * dialog.
	 */
	private static Activity hostActivity;
	/**
	 * Watcher created when location settings are opened. notifyPermissionListeners switches it on
	 * while the dialog is paused and off while it is visible.
	 */
	private static ServiceToastManager locationWatcher;
	private TextView okButton;
	private TextView cancelButton;
	/**
	 * Selects every branch in this class by exact string equality. The texts that differ only in
	 * "require" versus "requires" therefore lead to different flows.
	 */
	private static String message = "";
	/**
	 * True from onResume until onDestroy. startPermissionPrompt reads it to avoid stacking a
	 * second GPS prompt.
	 */
	public static boolean permissionPromptShowing = false;
	private static String TAG = MyHiddenActivityForPermissionDeny.class.getSimpleName();
	private TextView messageView;
	/**
	 * Same lifetime as permissionPromptShowing. It stops a repeat launch from the connection
	 * settings screen, and in onPause it keeps that screen open.
	 */
	private static boolean settingsOpened = false;
	/**
	 * Set when OK is tapped, so that the pause caused by the permission dialog or settings screen
	 * OK opens is not treated as the user leaving.
	 */
	private boolean okClicked = false;

	/**
	 * Does nothing below API 23, where permissions are granted at install time. It publishes the
	 * host and message in statics before starting the activity, because onCreate reads them back
	 * from there.
	 */
	public static void startPermissionPrompt(Activity activity, String message) {


		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            LogUtil.logStep();
			// GPS-only prompt: it is launched only while no prompt has resumed and not yet been
			// destroyed, so the flags are left untouched here.
			if (message.equals("Tap & Fix require your permission to determine your device location and access a list of WiFi networks in your area.")) {


                LogUtil.logStep();
				if (!permissionPromptShowing) {

					hostActivity = activity;
					MyHiddenActivityForPermissionDeny.message = message;
					Intent intent = new Intent(activity,
							MyHiddenActivityForPermissionDeny.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					activity.startActivity(intent);

				}
			} else {
				// For the connection settings host, a prompt that has already resumed
				// (settingsOpened true) blocks a relaunch. For example, a second call arriving
				// while the first prompt is still alive starts nothing.
				if (activity instanceof Activity_Connection_Settings) {
					if (!settingsOpened) {
						permissionPromptShowing = false;
						hostActivity = activity;
						MyHiddenActivityForPermissionDeny.message = message;
						Intent intent = new Intent(activity,
								MyHiddenActivityForPermissionDeny.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						activity.startActivity(intent);
					}

				} else {
					// Any other host resets both guards and always launches a new prompt.
					settingsOpened = false;
					permissionPromptShowing = false;
					hostActivity = activity;
					MyHiddenActivityForPermissionDeny.message = message;
					Intent intent = new Intent(activity,
							MyHiddenActivityForPermissionDeny.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					activity.startActivity(intent);
				}
			}
		}
	}

	/**
	 * Forwards one active flag to each watcher that currently exists: this class's location
	 * watcher and the tasks held statically by the Wi-Fi selection and connection settings
	 * screens. Null watchers are skipped.
	 */
	private static void notifyPermissionListeners(boolean active) {

		if (locationWatcher != null) {
			locationWatcher.setActive(active);
		}

		if (ActivityWifiSelection.locationSettingsTask != null) {
			ActivityWifiSelection.locationSettingsTask.setActive(active);
		}
		
		if (Activity_Connection_Settings.activeTask != null) {
	
			Activity_Connection_Settings.activeTask.setActive(active);
		}


	}

	/**
	 * Back closes both the dialog and the host, so the user cannot continue in the host without
	 * the permission.
	 */
	@Override
	public void onBackPressed() {


		super.onBackPressed();
		instance.finish();
		instance.finish();
		hostActivity.finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	/**
	 * OK dispatches on the message text. Cancel deactivates device admin, deletes the log file and
	 * asks the system to uninstall the app.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.deny_alert_ok_button:


            LogUtil.logStep();

            LogUtil.logStep();

			// Must be set before any request or settings launch, because those pause this activity
			// and onPause reads the flag.
			okClicked = true;
			if (message
					.equals("Tap & Fix requires your permission to save sending logs to an Internal/External storage.")) {

				// Ask again while the system may still show its dialog. If the permission is
				// permanently denied, the only remaining path is a settings screen.
				if (!PermissionChecker.hasStoragePermission(hostActivity)) {
					if (!PermissionChecker
							.isStoragePermissionPermanentlyDenied(hostActivity)) {

						PermissionChecker.requestStoragePermission(hostActivity);

					} else {


						// Marks the permission as handled before leaving for settings. It is set
						// whether or not the user later grants it.
						DeviceAdminSamplee.Controller.storageGranted = true;

						new DeviceInfo(hostActivity);
						// On devices whose brand contains the checked vendor string, that vendor's
						// security-center package is launched instead of the standard app details
						// page. Any failure is only printed, for example a null launch intent when
						// the package is absent.
						if (DeviceInfo.getBrand().toLowerCase()
								.contains("xiaomi")) {
							try {
								Intent intent = hostActivity
										.getPackageManager()
										.getLaunchIntentForPackage(
												"com.miui.securitycenter");
								intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
										| Intent.FLAG_ACTIVITY_NEW_TASK);
								hostActivity.startActivityForResult(intent,
										52501);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							// Standard app details page for this package, started from the host
							// with request code 52501, so the storage result reaches the host.
							Intent i = new Intent(
									Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
									Uri.parse("package:"
											+ hostActivity.getPackageName()));
							i.addCategory(Intent.CATEGORY_DEFAULT);
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							hostActivity.startActivityForResult(i,
									52501);
						}
					}
				}

				// The dialog closes right after OK in every case of this branch, and okClicked
				// keeps onPause from also closing the host.
				finish();
			}

			else if (message
					.equals("Tap & Fix requires your permission to access information and diagnose the status of your device.")) {

				// Same flow as storage, for phone-state permission, under request code 52503. Here
				// the non-vendor settings launch is also wrapped so that a failure is only
				// printed.
				if (!PermissionChecker.hasPhoneStatePermission(hostActivity)) {
					if (!PermissionChecker
							.isPhoneStatePermissionPermanentlyDenied(hostActivity)) {
						PermissionChecker
						.requestPhoneStatePermission(hostActivity);

					} else {
						DeviceAdminSamplee.Controller.phoneStateGranted = true;

						new DeviceInfo(hostActivity);
						if (DeviceInfo.getBrand().toLowerCase()
								.contains("xiaomi")) {
							try {
								Intent intent = hostActivity
										.getPackageManager()
										.getLaunchIntentForPackage(
												"com.miui.securitycenter");
								intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
										| Intent.FLAG_ACTIVITY_NEW_TASK);
								hostActivity.startActivityForResult(intent,
										52503);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							try {
								Intent i = new Intent(
										Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
										Uri.parse("package:"
												+ hostActivity.getPackageName()));
								i.addCategory(Intent.CATEGORY_DEFAULT);
								i.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
										| Intent.FLAG_ACTIVITY_NEW_TASK);
								hostActivity.startActivityForResult(i,
										52503);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					}
				}

				finish();
			} else if (message
					.equals("Tap & Fix requires your permission to determine your device location Cell ID.")
					|| message
							.equals("Tap & Fix requires your permission to determine your device location and access a list of WiFi networks in your area.")) {

                LogUtil.logStep();


                LogUtil.logStep();
				// Location flow for both location messages, under request code 52502.
				if (!PermissionChecker.hasLocationPermission(hostActivity)) {
					if (!PermissionChecker
							.isLocationPermissionPermanentlyDenied(hostActivity)) {

                        LogUtil.logTrace();
						PermissionChecker
								.requestLocationPermission(hostActivity);
					} else {

                        LogUtil.logTrace();


						// Sets the mobile-info screen's pending flag before leaving for settings.
						ActivityMobileInfo.permissionPending = true;

						new DeviceInfo(hostActivity);
						if (DeviceInfo.getBrand().toLowerCase()
								.contains("xiaomi")) {
							try {
								Intent intent = hostActivity
										.getPackageManager()
										.getLaunchIntentForPackage(
												"com.miui.securitycenter");
								intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
										| Intent.FLAG_ACTIVITY_NEW_TASK);
								hostActivity.startActivityForResult(intent,
										52502);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							Intent i = new Intent(
									Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
									Uri.parse("package:"
											+ hostActivity.getPackageName()));
							i.addCategory(Intent.CATEGORY_DEFAULT);
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							hostActivity.startActivityForResult(i,
									52502);
						}

					}
				}

				finish();

			} else if (message
					.equals("Tap & Fix require your permission to determine your device location and access a list of WiFi networks in your area.")) {

                LogUtil.logTrace();

                LogUtil.logStep();

				// GPS-only prompt: opens the system location source settings from this dialog
				// itself, so the result returns here under request code 10001. The dialog is not
				// finished here; onResume or focus regain closes it once GPS is on.
				Intent gpsOptionsIntent = new Intent(
						android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);

                LogUtil.logStep();


				gpsOptionsIntent.addFlags(0);

                LogUtil.logStep();

				instance.startActivityForResult(gpsOptionsIntent, 10001);
				try {

                    LogUtil.logStep();


					// Starts a watcher for the GPS-enable test using the host context. A failure
					// to create or start it is only printed.
					locationWatcher = new ServiceToastManager(hostActivity,
							TestCatalog.gpsEnableAccessTest);

					locationWatcher.start();

				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (message
					.equals("Accounts permission required to get configure accounts for Google cloud messaging. Press Allow to grant Accounts permission.")) {
				// The accounts request is relevant only on API 23 and above while GET_ACCOUNTS is
				// not granted. If the system may still show a rationale, the permission is
				// requested again with code 52504; otherwise app details are opened.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1
						&& hostActivity.checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
					// permanently denied: not granted and no rationale to show
					if (hostActivity.checkSelfPermission(Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED
							|| hostActivity.shouldShowRequestPermissionRationale(Manifest.permission.GET_ACCOUNTS)) {
						hostActivity.requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, 52504);
					} else {
						// Marks accounts as handled before sending the user to app details.
						DeviceAdminSamplee.Controller.accountsGranted = true;

						Intent i = new Intent(
								Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
								Uri.parse("package:"
										+ hostActivity.getPackageName()));
						i.addCategory(Intent.CATEGORY_DEFAULT);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						hostActivity.startActivityForResult(i, 52504);
					}
				}

				finish();
			}


            LogUtil.logTrace();
			break;

		case R.id.deny_alert_cancel_button:
			// The system does not allow an active device admin app to be uninstalled, so admin is
			// removed first.
			if (DeviceAdminSamplee.Controller
					.isAdminActive(MyHiddenActivityForPermissionDeny.this)) {
				ComponentName componentName = new ComponentName(
						MyHiddenActivityForPermissionDeny.this,
						DeviceAdminSamplee.class);
				((DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE))
						.removeActiveAdmin(componentName);
			}
			// A failure to delete the log file does not stop the uninstall step; both paths only
			// log the end.
			try {
				FileLogger
						.deleteFile(LogUtil.logFileName);

                LogUtil.logEnd();
			} catch (Exception e) {

                LogUtil.logEnd();
			}
			// ACTION_DELETE on this package shows the system uninstall confirmation, and the user
			// can still decline.
			Uri packageUri = Uri.parse("package:" + getPackageName());
			Intent uninstallIntent = new Intent(Intent.ACTION_DELETE,
					packageUri);
			startActivity(uninstallIntent);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		}

	}

	/**
	 * Builds the dialog and fits the buttons to the current permission state. Any exception during
	 * setup is caught and only logged, leaving the dialog in whatever state it had reached.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.myhiddenactivity_permission);
			// Outside touches must not dismiss the dialog, because dismissal would skip the
			// lifecycle checks that close the host.
			setFinishOnTouchOutside(false);
			// Published before any branch below can call instance.finish().
			instance = this;
			okClicked = false;

			Typeface mediumFont = Typeface.createFromAsset(getAssets(),
					"fonts/robotmedium.ttf");
			Typeface normalFont = Typeface.createFromAsset(getAssets(),
					"fonts/robotnormal.ttf");

			TextView titleView = (TextView) findViewById(R.id.deny_alert_title_view);
			titleView.setTypeface(mediumFont);
			messageView = (TextView) findViewById(R.id.deny_alert_message_text_view);
			messageView.setTypeface(normalFont);
			okButton = (TextView) findViewById(R.id.deny_alert_ok_button);
			okButton.setTypeface(normalFont);
			cancelButton = (TextView) findViewById(R.id.deny_alert_cancel_button);
			cancelButton.setTypeface(normalFont);
			messageView = (TextView) findViewById(R.id.deny_alert_message_text_view);
			okButton = (TextView) findViewById(R.id.deny_alert_ok_button);
			cancelButton = (TextView) findViewById(R.id.deny_alert_cancel_button);
			okButton.setOnClickListener(this);
			cancelButton.setOnClickListener(this);
			messageView.setText(message);

            LogUtil.logStep();

			// When the carrier check passes, storage is checked first and phone state only once
			// storage is held. Otherwise only phone state decides the buttons.
			if (message
					.equals("Tap & Fix requires your permission to save sending logs to an Internal/External storage.")
					|| message
							.equals("Tap & Fix requires your permission to access information and diagnose the status of your device.")) {
				// Example: storage not held and not permanently denied shows just OK. Once it is
				// permanently denied, the labels become SETTINGS and UNINSTALL and the text gains
				// the settings hint.
				if (CarrierChecker.isSingtelNetwork(hostActivity)) {
					if (!PermissionChecker.hasStoragePermission(hostActivity)) {
						if (!PermissionChecker
								.isStoragePermissionPermanentlyDenied(hostActivity)) {
							okButton.setText("OK");
							cancelButton.setVisibility(View.INVISIBLE);
						} else {
							okButton.setText("SETTINGS");
							cancelButton.setVisibility(View.VISIBLE);
							cancelButton.setText("UNINSTALL");
							messageView
									.setText("Tap & Fix requires your permission to save sending logs to an Internal/External storage. Tap on settings to allow Storage permission.");
						}
					} else {
						if (!PermissionChecker
								.hasPhoneStatePermission(hostActivity)) {
							if (!PermissionChecker
									.isPhoneStatePermissionPermanentlyDenied(hostActivity)) {
								okButton.setText("OK");
								cancelButton.setVisibility(View.INVISIBLE);
							} else {
								okButton.setText("SETTINGS");
								cancelButton.setVisibility(View.VISIBLE);
								cancelButton.setText("UNINSTALL");
								messageView
										.setText("Tap & Fix requires your permission to access information and diagnose the status of your device. Tap on settings to allow Phone permission.");
							}
						} else {
							PermissionChecker.hasStoragePermission(hostActivity);
						}
					}
				} else {
					if (!PermissionChecker.hasPhoneStatePermission(hostActivity)) {
						if (!PermissionChecker
								.isPhoneStatePermissionPermanentlyDenied(hostActivity)) {
							okButton.setText("OK");
							cancelButton.setVisibility(View.INVISIBLE);
						} else {
							okButton.setText("SETTINGS");
							cancelButton.setVisibility(View.VISIBLE);
							cancelButton.setText("UNINSTALL");
							messageView
									.setText("Tap & Fix requires your permission to access information and diagnose the status of your device. Tap on settings to allow Phone permission.");
						}
					}
				}
			} else if (message
					.equals("Tap & Fix requires your permission to determine your device location Cell ID.")
					|| message
							.equals("Tap & Fix requires your permission to determine your device location and access a list of WiFi networks in your area.")) {
				// For location the permission is checked first. When it is permanently denied,
				// SETTINGS appears with Cancel hidden, so uninstall is not offered. When the
				// permission is held but GPS is off, a plain OK is shown.
				if (!PermissionChecker.hasLocationPermission(hostActivity)) {
					if (!PermissionChecker
							.isLocationPermissionPermanentlyDenied(hostActivity)) {
						okButton.setText("OK");
						cancelButton.setVisibility(View.INVISIBLE);
					} else {
						okButton.setText("SETTINGS");
						cancelButton.setVisibility(View.INVISIBLE);

						if (message
								.equals("Tap & Fix requires your permission to determine your device location Cell ID.")) {
							messageView
									.setText("Tap & Fix requires your permission to determine your device location Cell ID. Tap on settings to allow Location permission.");
						} else if (message
								.equals("Tap & Fix requires your permission to determine your device location and access a list of WiFi networks in your area.")) {
							messageView
									.setText("Tap & Fix requires your permission to determine your device location and access a list of WiFi networks in your area. Tap on settings to allow Location permission.");
						}
					}
				} else if (!Activity_Connection_Settings
						.isGpsEnabled(hostActivity)) {
					okButton.setText("OK");
					cancelButton.setVisibility(View.INVISIBLE);
				}
			} else if (message
					.equals("Tap & Fix require your permission to determine your device location and access a list of WiFi networks in your area.")) {

				LogUtil.logStep();

				// GPS-only prompt: OK alone, since it simply opens location settings.
				if (!Activity_Connection_Settings.isGpsEnabled(hostActivity)) {

					okButton.setText("OK");
					cancelButton.setVisibility(View.INVISIBLE);
				}

			} else {
				// The accounts prompt shows ALLOW; any other message finishes the prompt straight
				// away.
				okButton.setText("ALLOW");
				cancelButton.setVisibility(View.VISIBLE);

				if (!message.equals("Accounts permission required to get configure accounts for Google cloud messaging. Press Allow to grant Accounts permission.")) {
					instance.finish();
					instance.finish();
				}
			}

		} catch (Exception e) {

            LogUtil.logEnd();
		}

	}

	/**
	 * Clears both guards and okClicked so the next startPermissionPrompt launches freely, and
	 * turns the watchers off.
	 */
	@Override
	protected void onDestroy() {

        LogUtil.logStep();

		super.onDestroy();
		permissionPromptShowing = false;
		settingsOpened = false;
		okClicked = false;
		notifyPermissionListeners(false);
	}

	/**
	 * Runs whenever the dialog is covered, for example by the system permission dialog, settings,
	 * or the user leaving. It re-checks the permission to decide whether to close.
	 */
	@Override
	protected void onPause() {
		
		
		LogUtil.logTrace();

		// Watchers run while the dialog is not in the foreground.
		notifyPermissionListeners(true);
		
		if (message
				.equals("Tap & Fix requires your permission to save sending logs to an Internal/External storage.")) {

			// If the permission was granted meanwhile, only the dialog closes. If it was not
			// granted and OK was not tapped, the user left without acting, so the host closes too.
			if (PermissionChecker.hasStoragePermission(hostActivity)) {
				DeviceAdminSamplee.Controller.storageGranted = true;
				instance.finish();
				instance.finish();

			} else {


                LogUtil.logEnd();
				if (!okClicked) {
					instance.finish();
					hostActivity.finish();
				}
			}

		}

		else if (message
				.equals("Tap & Fix requires your permission to access information and diagnose the status of your device.")) {

			if (PermissionChecker.hasPhoneStatePermission(hostActivity)) {
				DeviceAdminSamplee.Controller.phoneStateGranted = true;
				instance.finish();
				instance.finish();

			} else {


                LogUtil.logEnd();
				if (!okClicked) {
					instance.finish();
					hostActivity.finish();
				}
			}
		}

		else if (message
				.equals("Tap & Fix requires your permission to determine your device location Cell ID.")
				|| message
						.equals("Tap & Fix requires your permission to determine your device location and access a list of WiFi networks in your area.")) {
			if (PermissionChecker.hasLocationPermission(hostActivity)) {
				{


					ActivityMobileInfo.permissionPending = true;
					instance.finish();
					instance.finish();
				}

			} else {
				
				
				LogUtil.logEnd();
				

				// For the connection settings host, the host is closed only when neither
				// settingsOpened nor okClicked is set. Other hosts depend on okClicked alone.
				if (hostActivity instanceof Activity_Connection_Settings) {
					if (!(settingsOpened || okClicked)) {
						instance.finish();
						hostActivity.finish();
					}
				} else {
					if (!okClicked) {
						instance.finish();
						hostActivity.finish();
					}
				}

			}
		}

		else if (message
				.equals("Tap & Fix require your permission to determine your device location and access a list of WiFi networks in your area.")) {

			if (Activity_Connection_Settings.isGpsEnabled(hostActivity)) {

				instance.finish();
				instance.finish();
			} else {


                LogUtil.logEnd();
				
				if (!okClicked) {
					instance.finish();
					instance.finish();
					hostActivity.finish();
				}


			}
		}
		super.onPause();
	}

	/**
	 * Runs on first display and on every return from a permission dialog or settings. It closes
	 * the dialog as soon as the awaited permission or GPS state is present.
	 */
	@Override
	protected void onResume() {
		// Both guards are raised here rather than in onCreate, so they mark a prompt that has
		// actually become visible.
		permissionPromptShowing = true;
		settingsOpened = true;
		super.onResume();

		LogUtil.logEnd();
		

		LogUtil.logTrace();
		// Watchers pause while the user can see the dialog.
		notifyPermissionListeners(false);

		if (message
				.equals("Tap & Fix requires your permission to save sending logs to an Internal/External storage.")) {

			if (PermissionChecker.hasStoragePermission(hostActivity)) {
				DeviceAdminSamplee.Controller.storageGranted = true;
				instance.finish();
				instance.finish();
			}

		}

		else if (message
				.equals("Tap & Fix requires your permission to access information and diagnose the status of your device.")) {

			if (PermissionChecker.hasPhoneStatePermission(hostActivity)) {
				DeviceAdminSamplee.Controller.phoneStateGranted = true;
				instance.finish();
				instance.finish();
			}
		}

		else if (message
				.equals("Tap & Fix requires your permission to determine your device location Cell ID.")
				|| message
						.equals("Tap & Fix requires your permission to determine your device location and access a list of WiFi networks in your area.")) {

            LogUtil.logTrace();


			// When location permission is found on return, the mobile-info screen's pending flag
			// is set and the dialog closes.
			if (PermissionChecker.hasLocationPermission(hostActivity)) {


				ActivityMobileInfo.permissionPending = true;

				instance.finish();
				instance.finish();

                LogUtil.logTrace();
			}

            LogUtil.logTrace();
		}




		else if (message
				.equals("Tap & Fix require your permission to determine your device location and access a list of WiFi networks in your area.")) {

			if (Activity_Connection_Settings.isGpsEnabled(hostActivity)) {

				instance.finish();
				instance.finish();
			}
		}

        LogUtil.logTrace();

	}

	/**
	 * Catches the return from location settings when focus comes back without a full resume. For
	 * the GPS-only prompt it closes with a fade once GPS is on.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {

            LogUtil.logTrace();


			if (message
					.equals("Tap & Fix require your permission to determine your device location and access a list of WiFi networks in your area.")) {

				if (Activity_Connection_Settings.isGpsEnabled(instance)) {
					instance.finish();
					overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				}
			}
		}
		super.onWindowFocusChanged(hasFocus);
	}

}
