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
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getBssid() {
		return bssid;
	}

	public void setBssid(String bssid) {
		this.bssid = bssid;
	}

	private String ssid;
	private String bssid;
	private String key;
}
