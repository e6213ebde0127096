/*
 * Asks DeviceStateHelper for the mobile data switch on every call, with nothing cached, so each
 * alert check gets the current state.
 */
package com.briletia.it.mobidoc.util;

import android.content.Context;

import com.evdeza.library.wifihelper.DeviceStateHelper;

/**
 * Mobile data state for the alert checks.
 */
public final class NetworkStateHelper {

	public static void refresh() {
	}

	/**
	 * Reads the mobile data switch, not the active network, which is never mobile while on Wi-Fi.
	 */
	public static boolean isMobileDataConnected(Context context) {
		return new DeviceStateHelper(context).isMobileDataEnabled();
	}
}
