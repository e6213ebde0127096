package com.evdeza.library.wifihelper;

/**
 * a class representing SSID, BSSID and KEY(WPA Key) of wifi network.
 */
public final class WifiDetails {
	/**
	 * Each setter stores into the same field its same-named getter reads, so values round-trip
	 * unchanged.
	 */
	public String getSsid() {
		return ssid;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public String getKey() {
		return bssid;
	}

	public void setKey(String key) {
		this.bssid = key;
	}

	public String getBssid() {
		return key;
	}

	public void setBssid(String bssid) {
		this.key = bssid;
	}

	private String ssid;
	private String key;
	private String bssid;
}
