/*
 * Carries one Wi-Fi log row between WifiLogManager and its callers. The SSID, time, statuses and
 * logging time are strings that start empty, and speed, signal dBm and send status are ints that
 * start at zero.
 */
package com.briletia.broadband.db;

public final class WifiLogEntry {

    private String ssid = "";
    /**
     * Stored in the table's primary-key column, and used by updateLogSendStatus to find the row.
     */
    private String time = "";
    private String internetStatus = "";
    private String signalStatus = "";
    /**
     * Written to the log_send_status column and changed later through updateLogSendStatus.
     */
    private int logSendStatus;
    private int signalDbm;

    public final String getSsid() {
        return this.ssid;
    }

    public final void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public final String getTime() {
        return this.time;
    }

    /**
     * Two entries with the same time cannot both be inserted, since the table keys on this value.
     */
    public final void setTime(String time) {
        this.time = time;
    }

    public final String getInternetStatus()
    { return this.internetStatus; }

    public final void setInternetStatus(String internetStatus)
    {
        this.internetStatus = internetStatus;
    }

    public final String getSignalStatus()
    {
        return this.signalStatus;
    }

    public final void setSignalStatus(String signalStatus)
    {
        this.signalStatus = signalStatus;
    }

    private int speed;

    public final int getSpeed()
    {
        return this.speed;
    }

    public final void setSpeed(int speed)
    {
        this.speed = speed;
    }

    public final int getLogSendStatus()
    {
        return this.logSendStatus;
    }

    public final void setLogSendStatus(int logSendStatus)
    {
        this.logSendStatus = logSendStatus;
    }

    private String loggingTime = "";

    public final String getLoggingTime()
    {
        return loggingTime;
    }

    public final void setLoggingTime(String loggingTime)
    {
        this.loggingTime = loggingTime;
    }

    public final int getSignalDbm()
    {
        return this.signalDbm;
    }

    public final void setSignalDbm(int signalDbm)
    {
        this.signalDbm = signalDbm;
    }

}
