/*
 * Drives the device's "enterprise_policy" service for two jobs: installing and uninstalling
 * packages through its ApplicationPolicy, and managing the data APN through its ApnSettingsPolicy.
 * createApn first tries to make an existing "e-ideas" entry the preferred APN, and builds a new
 * entry only when that fails. isPreferredApnSet and hasConfiguredApn read APN state without
 * changing it. The constructor fetches the service and its ApplicationPolicy at once, so it needs
 * a device where that service exists.
 */
package com.briletia.android.enterprise;

import android.app.enterprise.ApnSettings;
import android.app.enterprise.ApnSettingsPolicy;
import android.app.enterprise.ApplicationPolicy;
import android.app.enterprise.EnterpriseDeviceManager;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.briletia.singtel.utility.LogUtil;

import java.util.Iterator;
import java.util.List;

public class EnterpriseDeviceController {
	private static final String tag = EnterpriseDeviceController.class
			.getSimpleName();

	Context context = null;
	EnterpriseDeviceManager enterpriseManager = null;
	TelephonyManager telephonyManager = null;
	private ApplicationPolicy applicationPolicy;
	/**
	 * APN names accepted by isPreferredApnSet. Entries are trimmed and compared ignoring case, so
	 * " E-IDEAS " counts as "e-ideas".
	 */
	private final String defaultApnName = "e-ideas";
	private final String internetApnName = "internet";
	private String hicardApnName = "hicard";

	// Get instance of EnterpriseDeviceManager
	public EnterpriseDeviceController(Context context) {
		this.context = context;
		this.enterpriseManager = (EnterpriseDeviceManager) context
				.getSystemService("enterprise_policy");

		applicationPolicy = enterpriseManager.getApplicationPolicy();

		telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

	}

	/**
	 * Looks the service up again instead of using enterpriseManager. Returns the preferred entry's
	 * apn, or an empty string when there is no preferred entry or any call throws.
	 */
	private String getPreferredApnName() {
		String name = "";
		try {
			LogUtil.logStep();
			EnterpriseDeviceManager edm = null;
			edm = (EnterpriseDeviceManager) context
					.getSystemService("enterprise_policy");
			LogUtil.logStep();

			// Get APN Policy to retrieve list of configured APNs or know which
			// is preferred.
			ApnSettingsPolicy onap = edm.getApnSettingsPolicy();

			if (onap.getPreferredApnSettings() == null)
				name = "";
			else
				name = onap.getPreferredApnSettings().apn;

		} catch (Exception ex) {
			LogUtil.logStep();
			name = "";
		}
		return name;
	}

	/**
	 * Makes the first list entry whose trimmed apn equals "e-ideas", ignoring case, the preferred
	 * APN, and returns setPreferredApn's result. Returns false when the list is null, nothing
	 * matches, or a SecurityException is thrown. createApn reads any false, including a failed
	 * select, as the signal to create a new entry.
	 */
	private boolean selectExistingApn() {
		EnterpriseDeviceManager mEDM = enterpriseManager;
		ApnSettingsPolicy onap = mEDM.getApnSettingsPolicy();
		try {
			// List of APNs available on the device
			List<ApnSettings> listofSettings = onap.getApnList();

			if (listofSettings != null) {
				for (Iterator<ApnSettings> iterator = listofSettings.iterator(); iterator
						.hasNext();) {
					ApnSettings apnSettings = (ApnSettings) iterator.next();
					if (apnSettings != null
							&& defaultApnName.equalsIgnoreCase(apnSettings.apn
									.trim())) {
						// select as prefer Apn

						boolean result = onap
								.setPreferredApn(apnSettings.id);
						Log.d(tag, "Apn Exsists And set it has prefer result ="
								+ result);
						return result;
					}
				}

			}
		} catch (SecurityException ex) {
			LogUtil.logStep();
		}
		return false;
	}

	// Install an application
	public final void installApplication(String path) {

		// The outcome is only logged: a failure or a SecurityException still returns normally, so
		// callers cannot tell whether the package was installed.
		Log.d(tag, "installation path: " + path);
		try {

			boolean result = applicationPolicy.installApplication(path, false);

			if (result) {
				Log.d(tag, "Installing an application package has been successful!");
			} else {
				Log.w(tag, "Installing an application package has failed.");
			}

		} catch (SecurityException e) {
			Log.e(tag, "SecurityException: " + e);
		}
	}

	/**
	 * The existing-entry search always looks for "e-ideas", whatever apn is passed. apn_name and
	 * apn therefore take effect only when no such entry exists or it cannot be made preferred. Any
	 * exception thrown in here is swallowed by the outer catch.
	 */
	public final void createApn(String apn_name, String apn) {

		try {
			if (!selectExistingApn()) {
				Log.d(tag, "Creating New APN");
				// Get ApnsettingsPolicy
				EnterpriseDeviceManager mEDM = enterpriseManager;
				ApnSettingsPolicy onap = mEDM.getApnSettingsPolicy();

				// ****** Create an APN setting ******
				ApnSettings apnSettings_set = new ApnSettings();
				apnSettings_set.name = apn_name;
				apnSettings_set.apn = apn;
				apnSettings_set.password = "00000000";
				apnSettings_set.server = "aa";
				apnSettings_set.mmsc = "ss";
				apnSettings_set.mmsProxy = "0.0.0.0";
				apnSettings_set.mmsPort = "00";

				try {
					// Splits the SIM operator code into its first three characters and the rest;
					// for example "52501" gives mcc "525" and mnc "01". A null value, or one
					// shorter than three characters, throws, and the fixed 525/01 pair is used
					// instead.
					apnSettings_set.mcc = telephonyManager.getSimOperator()
							.substring(0, 3);
					apnSettings_set.mnc = telephonyManager.getSimOperator()
							.substring(3);
				} catch (Exception ex) {
					apnSettings_set.mcc = "525";
					apnSettings_set.mnc = "01";
				}

				apnSettings_set.type = "default";

				try {
					// Create APN
					long apnIdLong = onap.createApnSettings(apnSettings_set);
					// A result of -1 is treated as no entry created; only a real id is made
					// preferred.
					if (apnIdLong != -1) {
						LogUtil.logStep();
						boolean setAsPrefer = onap.setPreferredApn(apnIdLong);
						LogUtil.logStep();
					} else {
						LogUtil.logStep();

					}

				} catch (SecurityException ex) {
					LogUtil.logStep();
				}
			}
		} catch (Exception ex) {
		}

	}

	public final boolean isPreferredApnSet() {
		// An empty name, which comes back when nothing is preferred or the lookup fails, matches
		// none of the three names, so the result is then false.
		String preferAPN = getPreferredApnName();
		if (preferAPN != null) {
			preferAPN = preferAPN.trim();
		}
		LogUtil.logStep();
		if (defaultApnName.equalsIgnoreCase(preferAPN)
				|| internetApnName.equalsIgnoreCase(preferAPN)
				|| hicardApnName.equalsIgnoreCase(preferAPN))
			
			return true;

		return false;
	}

	// Uninstall an application
	public final void uninstallApplication(String pkgName) {
		// As in installApplication, failures are only logged and the method returns normally.
		try {
			boolean result = applicationPolicy.uninstallApplication(pkgName,
					false);

			if (result) {
				Log.d(tag, "Uninstallation of an application package " + pkgName + " "
						+ "has been successful!");
			} else {
				Log.d(tag, "Uninstallation of an application package " + pkgName + " "
						+ "has failed");
			}
		} catch (SecurityException e) {
			Log.e(tag, "SecurityException: " + e);
		}
	}

	/**
	 * Runs the same search as selectExistingApn but only reads: it returns true as soon as an
	 * "e-ideas" entry exists, whether or not that entry is preferred.
	 */
	public final boolean hasConfiguredApn() {
		EnterpriseDeviceManager mEDM = enterpriseManager;

		ApnSettingsPolicy onap = mEDM.getApnSettingsPolicy();
		try {
			// List of APNs available on the device
			List<ApnSettings> listofSettings = onap.getApnList();

			if (listofSettings != null) {
				for (Iterator<ApnSettings> iterator = listofSettings.iterator(); iterator
						.hasNext();) {
					ApnSettings apnSettings = (ApnSettings) iterator.next();
					if (apnSettings != null
							&& defaultApnName.equalsIgnoreCase(apnSettings.apn
									.trim())) {
						
						return true;
					}
				}

			}
		} catch (SecurityException ex) {
			LogUtil.logStep();
		}
		return false;
	}

}
