/*
 * Defines the SSIDtable schema as public column-name fields and creates it; an upgrade drops and
 * recreates the table, discarding every stored log row.
 */
package com.briletia.broadband.db;

import android.database.sqlite.SQLiteDatabase;

import com.briletia.singtel.utility.LogUtil;

public final class LogTable {

    private static String tag;

    static {
        tag = "AppTable";
    }

    public static String tableName = "SSIDtable";
    public static String ssidColumn = "wifiname";
    public static String timeColumn = "time";
    public static String signalStatusColumn = "signalstrength";
    public static String internetColumn = "internet";
    public static String loggingTimeColumn = "loggingtime";
    public static String signalDbmColumn = "signaldbm";
    public static String speedColumn = "speed";
    public static String logSendStatusColumn = "log_send_status";


    /**
     * Built once from the fields above, which static initialisation sets first; reassigning a name
     * later leaves this SQL unchanged. time is the primary key, so two rows cannot share a time
     * string.
     */
    public static String createTableSql = "CREATE TABLE IF NOT EXISTS "+ tableName +"("+ssidColumn +" text,"
            +timeColumn+ " text primary key,"
            +loggingTimeColumn+ " text,"
            +signalDbmColumn +" integer,"
            +speedColumn +" integer,"
            +logSendStatusColumn+" integer,"
            +signalStatusColumn+" text,"
            +internetColumn+ " text"
            +");";

    public static void createTable(SQLiteDatabase db) {
        db.execSQL(createTableSql);
    }

    /**
     * oldVersion and newVersion are not used; every upgrade path drops the table.
     */
    public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.logStep();
        db.execSQL("DROP TABLE IF EXISTS " + tableName);
        createTable(db);
    }
}
