/*
 * Reads telephony and SIM details into public fields once, at construction. When the SIM state is
 * ABSENT only simState is filled; the other ints stay 0 and the strings stay null.
 */
package com.briletia.singtel.utility;

import android.content.Context;
import android.telephony.TelephonyManager;

public final class SimInfo {

	public int dataState;
	public String networkCountryIso;
	public String networkOperatorName;
	public int networkType;
	public int simState;
	public String simCountryIso;
	public String simOperatorName;
	public String simSerialNumber;
	public String subscriberId;
	private TelephonyManager telephonyManager = null;

	public SimInfo(Context context) {
		telephonyManager = (TelephonyManager)   context.getSystemService(Context.TELEPHONY_SERVICE);
		this.simState = telephonyManager.getSimState();
		// Every other read is skipped for an absent SIM, so callers must check simState before
		// relying on the remaining fields.
		if(simState != TelephonyManager.SIM_STATE_ABSENT) {
			this.dataState = telephonyManager.getDataState();
			this.networkCountryIso = telephonyManager.getNetworkCountryIso();
			this.networkOperatorName = telephonyManager.getNetworkOperatorName();
			this. networkType = telephonyManager.getNetworkType();
			this.simCountryIso = telephonyManager.getSimCountryIso();
			this.simOperatorName = telephonyManager.getSimOperatorName();
			this.simSerialNumber = telephonyManager.getSimSerialNumber();
			// Serial number and subscriber ID come from TelephonyManager calls that need the
			// phone-state permission.
			this.subscriberId = telephonyManager.getSubscriberId();
		}

	}
}
