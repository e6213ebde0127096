/*
 * Holds one SSID and its raw list of log entries; ssid starts empty, but infoList stays null until
 * setInfoList is called.
 */
package com.briletia.singtel.adapter;

import java.util.ArrayList;

public final class SsidHistoryEntry {
	
	private String ssid = "";
	 
	private ArrayList infoList;

	public final String getSsid() {
		return ssid;
	}
	public final void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public final void setInfoList(ArrayList infoList) {
		this.infoList = infoList;
	}
	public final ArrayList getInfoList() {
		return infoList;
	}
}
