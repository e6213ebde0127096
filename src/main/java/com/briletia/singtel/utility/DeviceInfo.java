/*
 * Collects device, SIM, network, battery and app details through Android system services and Build
 * constants. Most reads fall back to "NA", 0 or "" when a value is missing or a call throws. The
 * operator-code getters split the operator string into a three-digit MCC followed by the MNC.
 * isSimAllowed and isNetworkAllowed compare those codes with the lists stored in
 * NetworkCodePreferences. The TelephonyManager is fetched once in the constructor and reused,
 * although getDeviceId and getCellId fetch their own.
 */
package com.briletia.singtel.utility;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.briletia.singtel.activity.StorageInfo;
import com.evdeza.prefs.NetworkCodePreferences;

import java.util.ArrayList;

public class DeviceInfo {

	//-------------------------------
	// Fields
	//-------------------------------
	private Context context;
	private TelephonyManager telephonyManager;
	private String TAG = DeviceInfo.class.getSimpleName();

	//-------------------------------
	// Constructor
	//-------------------------------
	public DeviceInfo(Context context) {
		super();

		this.context = context;
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	//-------------------------------
	// public property accessors
	//-------------------------------
	public static String getBrand() {
		return Build.BRAND;
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getTotalMemoryText() {
		// readTotalMemoryMb already divides by 1024, so the value is in MB. It is 0 when the read
		// fails.
		String totalMemory = String.valueOf(MemoryReader.readTotalMemoryMb());

		return (totalMemory + " MB");
	}

	/**
	 * The first three characters of the SIM operator string are the MCC, so "52501" gives 525. A
	 * string shorter than five characters after trimming gives 0. A non-numeric string makes
	 * parseInt throw NumberFormatException, which is not caught here.
	 */
	public final int getSimMcc() {
		String networkOperator = telephonyManager.getSimOperator();

		int mcc = 0;
		if (networkOperator != null) {
			networkOperator = networkOperator.trim();
			if (networkOperator.length() >= 5)
				mcc = Integer.parseInt(networkOperator.substring(0, 3));
		}

		return mcc;
	}

	/**
	 * Everything after the first three characters is the MNC, parsed as an int. "52501" gives 1,
	 * because the leading zero is lost, and "310260" gives 260.
	 */
	public final int getSimMnc() {
		String networkOperator = telephonyManager.getSimOperator();

		int mnc = 0;
		if (networkOperator != null) {
			networkOperator = networkOperator.trim();
			if (networkOperator.length() >= 5)
				mnc = Integer.parseInt(networkOperator.substring(3));
		}

		return mnc;
	}

	/**
	 * Same split as getSimMcc, but it reads the operator of the network the phone is registered on
	 * rather than the SIM's operator.
	 */
	public final int getNetworkMcc() {
		String networkOperator = telephonyManager.getNetworkOperator();

		int mcc = 0;
		if (networkOperator != null) {
			networkOperator = networkOperator.trim();
			if (networkOperator.length() >= 5)
				mcc = Integer.parseInt(networkOperator.substring(0, 3));
		}

		return mcc;
	}

	public final int getNetworkMnc() {
		String networkOperator = telephonyManager.getNetworkOperator();

		int mnc = 0;
		if (networkOperator != null) {
			networkOperator = networkOperator.trim();
			if (networkOperator.length() >= 5)
				mnc = Integer.parseInt(networkOperator.substring(3));
		}

		return mnc;
	}

	public String getOsVersion() {
		return (Build.VERSION.RELEASE);
	}

	/**
	 * Returns versionName of this app's own package. It returns "" when there is no PackageManager
	 * or the package lookup throws NameNotFoundException.
	 */
	public final String getAppVersion() {
		String result = "";

		PackageManager pm = this.context.getPackageManager();
		if (pm != null)
			try {
				PackageInfo pi = pm.getPackageInfo(this.context.getPackageName(), 0);
				result = pi.versionName;
			} catch (NameNotFoundException e) {
			}

		return result;
	}

	/**
	 * A null or blank operator name becomes "NA"; any other name is returned trimmed.
	 */
	public final String getNetworkOperatorName() {
		String result = telephonyManager.getNetworkOperatorName();

		if (result == null)
			result = "NA";

		if (result != null)
			if (result.trim().length() == 0)
				result = "NA";
			else
				result = result.trim();

		return result;
	}

	/**
	 * Maps the radio type to a display label. Any type not listed here, and any exception thrown
	 * by getNetworkType, leaves the result as "NA".
	 */
	public final String getNetworkTypeName() {
		String result = "NA";

		try {
			switch (telephonyManager.getNetworkType()) {

			case TelephonyManager.NETWORK_TYPE_LTE:
				result = "LTE";
				break;
			case TelephonyManager.NETWORK_TYPE_GPRS:
				result = "GPRS";
				break;
			case TelephonyManager.NETWORK_TYPE_EDGE:
				result = "EDGE";
				break;
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
				result = "EVDO rev. A";
				break;
			case TelephonyManager.NETWORK_TYPE_1xRTT:
				result = "1xRTT";
				break;
			case TelephonyManager.NETWORK_TYPE_HSDPA:
				result = "HSDPA";
				break;
			case TelephonyManager.NETWORK_TYPE_HSPA:
				result = "HSPA";
				break;
			case TelephonyManager.NETWORK_TYPE_HSUPA:
				result = "HSUPA";
				break;
			case TelephonyManager.NETWORK_TYPE_EHRPD:
				result = "eHRPD";
				break;
			case TelephonyManager.NETWORK_TYPE_HSPAP:
				result = "HSPA+";
				break;
			case TelephonyManager.NETWORK_TYPE_IDEN:
				result = "iDen";
				break;
			case TelephonyManager.NETWORK_TYPE_UMTS:
				result = "UMTS";
				break;
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
				result = "EVDO rev. 0";
				break;
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
				result = "EVDO rev. B";
				break;
			case TelephonyManager.NETWORK_TYPE_CDMA:
				result = "CDMA";
				break;
			case TelephonyManager.NETWORK_TYPE_UNKNOWN:
				result = "NA";
			}
		} catch (Exception e) {
		}

		return result;
	}

	public final String getTotalRamText() {
		String totalRam = "";

		try {
			String ramMessage = "Alex ----- :: " + StorageInfo.getTotalStorageGb() + " GB";
			LogUtil.logStep();
			// Reads the value from StorageInfo and gives "0 GB" if that throws.
			totalRam = String.valueOf(StorageInfo.getTotalStorageGb())+" GB";
			
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.logStep();
			totalRam = "0 GB";
		}

		return totalRam;
	}

	/**
	 * Prefers the telephony device ID. When that is null or empty it falls back to
	 * Settings.Secure.ANDROID_ID.
	 */
	public final String getDeviceId() {
		String deviceId;

		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm != null)
			deviceId = tm.getDeviceId();
		else
			deviceId = null;

		if (deviceId == null || deviceId.length() == 0)
			deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

		return deviceId;
	}

	/**
	 * Returns "NA" both when the subscriber ID is null and when reading it throws.
	 */
	public final String getSubscriberId() {

		String subscriberId = "NA";

		try {
			subscriberId = telephonyManager.getSubscriberId();
			if (subscriberId == null)
				subscriberId = "NA";
		} catch (Exception ex) {

			LogUtil.logEnd();
			subscriberId = "NA";
		}

		return subscriberId;
	}

	/**
	 * Registering a null receiver for ACTION_BATTERY_CHANGED returns the last sticky battery
	 * intent without leaving a receiver registered.
	 */
	public final String getBatteryLevel() {
		Intent batteryIntent = this.context.registerReceiver(null, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));

		// The raw "level" extra is printed as is, without being divided by the "scale" extra. A
		// missing extra prints "-1%".
		int rawlevel = batteryIntent.getIntExtra("level", -1);
		return (String.valueOf(rawlevel) + "%");

	}

	

	/**
	 * Only GSM phones are queried. A location of null, a cid of -1, or any exception all give
	 * "NA".
	 */
	public final String getCellId() {

		String cellId = "NA";

		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (telephonyManager.getPhoneType() == (TelephonyManager.PHONE_TYPE_GSM)) {
				GsmCellLocation location = (GsmCellLocation) telephonyManager
						.getCellLocation();
				if (location != null) {
					int cellIdNum = location.getCid();
					if (cellIdNum != -1)
						cellId = String.valueOf(cellIdNum);
				}
			}

		} catch (Exception ex) {
			cellId = "NA";
			LogUtil.logEnd();
		}

		return cellId;
	}

	/**
	 * Returns true when the SIM MCC equals any saved MCC and the SIM MNC equals any saved MNC. The
	 * two lists are checked separately, not as pairs: MCC 525 with MNC 3 passes if 525 is in one
	 * list and 3 is anywhere in the other. The break leaves only the inner loop, but result stays
	 * true once set. An empty MCC list gives false, and every element is cast to Integer.
	 */
	public final boolean isSimAllowed() {
		boolean result = false;

		NetworkCodePreferences prefs = new NetworkCodePreferences(this.context);
		ArrayList mccs = prefs.getNetworkMccs();
		for (int i = 0; i < mccs.size(); i++) {
			String checkMccMessage = "CHECK MCC : " + this.getSimMcc();
			LogUtil.logTrace();
			String savedMccMessage = "SAVE MCC : " + mccs.get(i);
			LogUtil.logTrace();
			if (this.getSimMcc() == ((Integer) mccs.get(i)).intValue()) {
				ArrayList mncs = prefs.getNetworkMncs();
				for (int j = 0; j < mncs.size(); j++) {
					String checkMncMessage = "CHECK MNC : " + this.getSimMnc();
					LogUtil.logTrace();
					String savedMncMessage = "SAVE MNC : " + mncs.get(j);
					LogUtil.logTrace();
					if (this.getSimMnc() == ((Integer) mncs.get(j)).intValue()) {
						result = true;
						break;
					}
				}
			}
		}

		return result;
	}

	/**
	 * Same matching as isSimAllowed, but it uses the registered network's MCC and MNC. Each
	 * comparison re-reads the operator string.
	 */
	public final boolean isNetworkAllowed() {
		boolean result = false;

		NetworkCodePreferences prefs = new NetworkCodePreferences(this.context);
		ArrayList saveMccs = prefs.getNetworkMccs();
		for (int i = 0; i < saveMccs.size(); i++) {
			String checkMccMessage = "CHECK MCC : " + this.getNetworkMcc();
			LogUtil.logTrace();
			String savedMccMessage = "SAVE MCC : " + saveMccs.get(i);
			LogUtil.logTrace();
			if (this.getNetworkMcc() == ((Integer) saveMccs.get(i)).intValue()) {
				ArrayList saveMncs = prefs.getNetworkMncs();
				for (int j = 0; j < saveMncs.size(); j++) {
					String checkMncMessage = "CHECK MNC : " + this.getNetworkMnc();
					LogUtil.logTrace();
					String savedMncMessage = "SAVE MNC : " + saveMncs.get(j);
					LogUtil.logTrace();
					if (this.getNetworkMnc() == ((Integer) saveMncs.get(j)).intValue()) {
						result = true;
						break;
					}
				}
			}
		}

		return result;
	}
}
