/*
 * Checks whether an SSID, trimmed and compared ignoring case, is one of the Wireless@SG network
 * names, quoted or unquoted; null gives false.
 */
package com.briletia.singtel.utility;

public final class WirelessSsidMatcher {

	/**
	 * Quoted entries match SSIDs reported in quotes; for example "\"wireless@sgx\"" matches the
	 * fourth entry.
	 */
	private final String[] wirelessSsids = {"Wireless@SG", "Wireless@SGx", "\"Wireless@SG\"", "\"Wireless@SGx\""};
	private String tag = "SSIDConnection";

	public final boolean matchesWirelessSsid(final String ssid) {
		if (ssid != null) {
			final String ss = ssid.trim();
			LogUtil.printDebug();
			for (int index = 0; index < wirelessSsids.length; index++) {
				LogUtil.printDebug();
				if (ss.equalsIgnoreCase(wirelessSsids[index])) {
					return true;
				}
			}
			return false;
		}
		return false;
	}

}
