/*
 * Mutable holder for one network's name, security strings, signal readings and connection state.
 * It has plain getters and setters with no validation.
 */
package com.briletia.singtel.model;

/**
 * A Wi-Fi network with the details shown for it.
 */
public final class WifiNetwork {

	/**
	 * String fields start as "" rather than null. rssi and signalStrength start at 0, and
	 * connected starts false.
	 */
	private String ssid = "";
	private String capabilities = "";
	private String securityFlags = "";
	private String displayName = "";
	private int rssi;
	/**
	 * Kept separately from rssi; nothing here derives one from the other. ScanResultComparator
	 * orders networks by this value.
	 */
	private int signalStrength;
	private boolean connected;
	

	public final String getSsid() {
		return ssid;
	}

	public final void setRssi(int rssi) {
		this.rssi = rssi;
	}

	public final void setCapabilities(String capabilities) {
		this.capabilities = capabilities;
	}

	public final void setConnected(boolean connected) {
		this.connected = connected;
	}

	public final int getRssi() {
		return rssi;
	}

	public final int getSignalStrength() {
		return signalStrength;
	}

	public final void setSignalStrength(int signalStrength) {
		this.signalStrength = signalStrength;
	}

	/**
	 * The setters accept null, which replaces the "" default, so the getters can return null after
	 * such a call.
	 */
	public final void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public final String getSecurityFlags() {
		return securityFlags;
	}

	public final void setSecurityFlags(String securityFlags) {
		this.securityFlags = securityFlags;
	}

	public final void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public final String getDisplayName() {
		return displayName;
	}

	public final boolean isConnected() {
		return connected;
	}
}
