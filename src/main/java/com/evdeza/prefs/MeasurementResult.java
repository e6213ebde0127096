/*
 * Mutable bean for one network measurement: type, name, data state, signal strength and level,
 * latency and rank. The getters and setters copy values with no validation.
 */
package com.evdeza.prefs;

public final class MeasurementResult {

	private int networkType;
	private String networkName;
	private int dataState;
	private String label;
	/**
	 * Signal strength is a float and signal level an int; neither is range-checked.
	 */
	private float signalStrength;
	private int signalLevel;
	private float latency;
	private int rank;
	
	public final int getRank() {
		return this.rank;
	}
	
	public final int getDataState() {
		return this.dataState;
	}
	
	public final void setSignalLevel(int signalLevel) {
		this.signalLevel = signalLevel;
	}
	
	public final void setNetworkName(String networkName) {
		this.networkName = networkName;
	}
	
	public final void setRank(int rank) {
		this.rank = rank;
	}
	
	public final void setDataState(int dataState) {
		this.dataState = dataState;
	}
	
	public final void setNetworkType(int networkType) {
		this.networkType = networkType;
	}
	
	public final void setLatency(float latency) {
		this.latency = latency;
	}
	
	public final void setSignalStrength(float signalStrength) {
		this.signalStrength = signalStrength;
	}
	
	public final int getSignalLevel() {
		return this.signalLevel;
	}
	
	public final int getNetworkType() {
		return this.networkType;
	}
	
	public final float getSignalStrength() {
		return this.signalStrength;
	}
	
	public final float getLatency() {
		return this.latency;
	}
	
	public final String getLabel() {
		return this.label ;
	}
	
	public final String getNetworkName() {
		return this.networkName;
	}
	
}
