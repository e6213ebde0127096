package com.briletia.singtel.model;

import com.briletia.singtel.utility.LogUtil;

/** Utilities related to wireless security types. */
public final class SecurityTypes extends WifiSecurityBase {

	/**
	 * Detect the used security type from the ScanResult.flags string:
	 * 0 open, 1 WEP, 2 PSK, 3 EAP.
	 */
	private static int detectSecurityType(String flags) {
		// Order matters: a flags string containing both "PSK" and "EAP" counts as PSK (2). flags
		// must be non-null.
		if (flags.contains("WEP"))
			return 1;
		if (flags.contains("PSK"))
			return 2;
		if (flags.contains("EAP"))
			return 3;
		return 0;
	}

	/**
	 * Detect the exact PSK mode from ScanResult.flags string. EAP security keys
	 * should not be passed into this method.
	 */
	private static SecurityMode detectPskSecurityMode(String flags) {
		final boolean hasWpa = flags.contains("WPA-PSK");
		// "WPA2-PSK" does not contain "WPA-PSK", so the two checks are independent.
		final boolean hasWpa2 = flags.contains("WPA2-PSK");
		if (hasWpa2 && hasWpa) {
			return SecurityMode.WPA_WPA2;
		} else if (hasWpa2) {
			return SecurityMode.WPA2;
		} else if (hasWpa) {
			return SecurityMode.WPA;
		} else {
			LogUtil.logStepTag();
			return SecurityMode.UNKNOWN;
		}
	}

	private static int[] typeOrdinalMap;

	/**
	 * Lazily builds and caches a table from SecurityMode ordinal to UNKNOWN 1, WPA 2, WPA2 3,
	 * WPA_WPA2 4. Concurrent builds produce identical arrays.
	 */
	private static int[] buildOrdinalMap() {
		int[] ordinalMap = typeOrdinalMap;
		if (ordinalMap == null) {
			ordinalMap = new int[SecurityMode.values().length];
			try {
				ordinalMap[SecurityMode.UNKNOWN.ordinal()] = 1;
			} catch (NoSuchFieldError e) {
			}
			try {
				ordinalMap[SecurityMode.WPA.ordinal()] = 2;
			} catch (NoSuchFieldError e) {
			}
			try {
				ordinalMap[SecurityMode.WPA2.ordinal()] = 3;
			} catch (NoSuchFieldError e) {
			}
			try {
				ordinalMap[SecurityMode.WPA_WPA2.ordinal()] = 4;
			} catch (NoSuchFieldError e) {
			}

			typeOrdinalMap = ordinalMap;
		}
		return ordinalMap;
	}

	/** Returns the detected security type of ScanResult.flags as a string. */
	public static String getSecurityCode(String flags) {
		// Returns one of "0" open, "1" WEP, "2" PSK or "3" EAP.
		return String.valueOf(detectSecurityType(flags));
	}

	/** Print out a simple security flag description string. */
	public static String getSecurityLabel(String flags) {
		final String label;

		switch (detectSecurityType(flags)) {
		case 1:
			label = "WEP";
			break;
		case 0:
			label = "Open";
			break;
		case 2:
			// WPA_WPA2 maps to 4 and is labelled "WPA2". UNKNOWN maps to 1 and falls to "?".
			final int ordinal = buildOrdinalMap()[detectPskSecurityMode(flags)
					.ordinal()];
			switch (ordinal) {
			case 2:
				label = "WPA";
				break;
			case 3:
			case 4:
				label = "WPA2";
				break;
			default:
				label = "?";
				break;
			}
			break;
		case 3:
			label = "EAP";
			break;
		default:
			label = "?";
		}
		return label;
	}
}
