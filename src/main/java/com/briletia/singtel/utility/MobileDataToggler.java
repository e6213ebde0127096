/*
 * Switches mobile data on or off by reflection into hidden telephony or connectivity internals,
 * choosing the route by API level. It returns true only when the reflective calls finish without
 * throwing; any exception on either path gives false.
 */
package com.briletia.singtel.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class MobileDataToggler {

	public static boolean setMobileDataEnabled(boolean isDataEnabled, Context context) {
		boolean statusSet = false;
		try {
			// API level 8 uses TelephonyManager's hidden getITelephony and then
			// enableDataConnectivity or disableDataConnectivity; every other level reads
			// ConnectivityManager's private mService field and calls its
			// setMobileDataEnabled(boolean).
			if (Build.VERSION.SDK_INT == 8) {
				TelephonyManager telephonyService = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

				// Class.forName on the runtime class name yields the object's own class, and
				// getDeclaredMethod finds only methods declared directly on it, not inherited
				// ones.
				Method getITelephonyMethod = Class.forName(telephonyService.getClass().getName()).getDeclaredMethod("getITelephony");
				getITelephonyMethod.setAccessible(true);
				Object ITelephonyStub = getITelephonyMethod.invoke(telephonyService);

				Class ITelephonyClass = Class.forName(ITelephonyStub.getClass().getName());

				Method dataConSetMethod;

				if (isDataEnabled) {
					dataConSetMethod = ITelephonyClass.getDeclaredMethod("enableDataConnectivity");
				} else {
					dataConSetMethod = ITelephonyClass.getDeclaredMethod("disableDataConnectivity");
				}
				dataConSetMethod.setAccessible(true);
				dataConSetMethod.invoke(ITelephonyStub);
				// True here means the invocation returned normally, not that the data state was
				// confirmed to change.
				statusSet = true;
			} else {
				ConnectivityManager dataManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				final Class conmanClass = Class.forName(dataManager.getClass().getName());
				final Field iConnectivityManagerField = conmanClass.getDeclaredField("mService");
				iConnectivityManagerField.setAccessible(true);
				final Object iConnectivityManager = iConnectivityManagerField.get(dataManager);
				final Class iConnectivityManagerClass = Class.forName(iConnectivityManager.getClass().getName());
				// Boolean.TYPE selects the primitive boolean parameter; isDataEnabled is autoboxed
				// when passed to invoke.
				final Method setMobileDataEnabledMethod = iConnectivityManagerClass.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
				setMobileDataEnabledMethod.setAccessible(true);
				setMobileDataEnabledMethod.invoke(iConnectivityManager, isDataEnabled);
				statusSet = true;
			}
		} catch (final Exception e) {
			statusSet = false;
		}
		return statusSet;
	}
}
