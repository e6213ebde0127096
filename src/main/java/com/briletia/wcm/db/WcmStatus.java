/*
 * Holds one row of the WCM status table: a status value, the logging time that keys the row, and a
 * log-send status. loggingTime starts as an empty string.
 */
package com.briletia.wcm.db;

public final class WcmStatus {

	private String loggingTime = "";
	private int logSendStatus;
	private int status;
	
	public final String getLoggingTime() {
		return loggingTime;
	}

	public final void setStatus(int status) {
		this.status = status;
	}	

	public final void setLoggingTime(String loggingTime) {
		this.loggingTime = loggingTime;
	}

	public final int getStatus() {
		return status;
	}	

	public final void setLogSendStatus(int logSendStatus) {
		this.logSendStatus = logSendStatus;
	}

	public final int getSendStatus() {
		return logSendStatus;
	}
}
